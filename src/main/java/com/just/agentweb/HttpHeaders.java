package com.just.agentweb;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class HttpHeaders {


    /**
     * The outer key comes from getOrigin, and getHeaders returns this same map, so callers can
     * edit it directly.
     */
    public final Map<String,Map<String,String>> mHeaders = new androidx.collection.ArrayMap<>();
    public static HttpHeaders create() {

        return new HttpHeaders();
    }

    public void add(String url, String key, String value) {

        if (url == null) {
            return;
        }
        String origin = getOrigin(url);
        Map<String,Map<String,String>> headers = getHeaders();
        // Parsing an origin again gives the same origin, so this lookup matches the key written
        // below; when no entry exists, a new map is started.
        Map<String,String> cacheHeaders = headers.get(getOrigin(origin));

        if (cacheHeaders == null) {
            cacheHeaders = new androidx.collection.ArrayMap<>();
        }

        cacheHeaders.put(key, value);

        headers.put(origin, cacheHeaders);
    }

    public void set(String url, Map<String, String> headers) {

        if (url == null) {
            return;
        }

        String origin = getOrigin(url);
        Map<String,Map<String,String>> allHeaders = getHeaders();
        // A null map is stored as an empty one, and in either case it replaces any headers already
        // kept for that origin.
        if (headers == null) {
            headers = new androidx.collection.ArrayMap<>();
        }
        allHeaders.put(origin, headers);
    }

    public Map<String, Map<String, String>> getHeaders() {
        return mHeaders;
    }

    public Map<String, String> ensureHeaders(String url) {

        String origin = getOrigin(url);
        if (mHeaders.get(origin) == null) {
            Map<String,String> headers = new androidx.collection.ArrayMap<>();
            mHeaders.put(origin, headers);
            return headers;
        }
        return mHeaders.get(origin);
    }


    public boolean isHeadersEmpty(String url) {

        Map<String, String> headers = ensureHeaders(getOrigin(url));

        if (headers == null || headers.isEmpty()) {
            return true;
        }
        return false;
    }

    public void remove(String url, String key) {
        if (url == null) {
            return;
        }
        String origin = getOrigin(url);
        Map<String, String> headers = getHeaders().get(origin);

        if (headers != null) {
            headers.remove(key);
        }
    }

    public final String getOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" +
                "mHeaders=" + mHeaders +
                '}';
    }
}
