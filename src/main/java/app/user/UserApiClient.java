/*
 * Serialises the event id and its parameter map with Gson into one JSON object and posts it to a
 * path on RemoteApi's host. The call is enqueued on a shared OkHttpClient, so the caller never
 * waits, and the answer is ignored.
 */
package app.user;

import com.base.http.RemoteApi;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reports tracked events to the app's own server (POST phoenix-server/api/v1/event/report), in the
 * background; a failed report is dropped.
 */
public class UserApiClient {
    /**
     * One client for all reports, so connections and dispatcher threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void reportEvent(String eventId, Map<String, String> params) {
        Map<String, Object> body = new HashMap<>();
        body.put("eventId", eventId);
        body.put("params", params);
        Request request = new Request.Builder()
                .url(RemoteApi.INSTANCE.getHOST() + "phoenix-server/api/v1/event/report")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed without being read so its connection is released.
                response.close();
            }
        });
    }
}
