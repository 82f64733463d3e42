/*
 * Map helpers: a great-circle distance between two coordinates, three launchers that build a
 * deep-link URI for a map app and start it with an intent, and a loader that applies a custom AMap
 * style from two asset files. The launchers share one pattern: fall back to the destination
 * coordinates when the passed ones are empty, append them to the URI, and ignore any failure to
 * start the activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.valmetor.library_base.base_api.res_data.MapInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * 地图工具类
 */

public class MapUtils {
    //根据经纬度计算 两个点的 直线距离
    public static double calculateDistance(LatLng latLng1, LatLng latLng2) {
        // Degrees are converted to radians because Math.sin and Math.cos take radians.
        double lon1 = latLng1.longitude * (Math.PI / 180);
        double lon2 = latLng2.longitude * (Math.PI / 180);
        double lat1 = latLng1.latitude * (Math.PI / 180);
        double lat2 = latLng2.latitude * (Math.PI / 180);

        // Spherical law of cosines on a 6371 km sphere, scaled to metres. Rounding can push the
        // cosine slightly above 1 for identical points, and the min clamp keeps acos from
        // returning NaN. Two points one degree of latitude apart on one meridian give 6371 *
        // 0.01745 * 1000, about 111,195 m.
        double distance = 6371 * Math.acos(Math.min(1.0, Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1))) * 1000; // m
        return distance;
    }

    /**
     * 调起高德导航
     */
    public static void openAmapNavigation(Context context, MapInfo mapInfo, String sourceLat, String sourceLng) {
        // 实际项目的目的地信息
        String lat = mapInfo.getLat();
        String lng = mapInfo.getLng();
        String dName = "示例公司旗舰店";
        // 源位置信息
        if (TextUtils.isEmpty(sourceLat)) {
            // The passed source coordinates, or the destination's when they are empty, are what
            // goes into the dlat and dlon fields below.
            sourceLat = lat;
        }
        if (TextUtils.isEmpty(sourceLng)) {
            sourceLng = lng;
        }
        StringBuilder uri = new StringBuilder();
        uri.append("androidamap://route?");
        uri.append("sourceApplication=").append("{示例公司}");
        // 目的地信息
        uri.append("&dlat=").append(sourceLat);
        uri.append("&dlon=").append(sourceLng);
        uri.append("&dname=").append(dName);
        uri.append("&dev=").append(0);
        uri.append("&m=0");
        uri.append("&t=0");
        // If no app handles the URI, startActivity throws and the exception is ignored, so the
        // call has no visible effect.
        try {
            Uri uri2 = Uri.parse(uri.toString());
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
            intent2.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent2);
        } catch (Exception ignored) {
        }
    }

    /**
     * 调起百度地图
     */
    public static void openBaiduNavigation(Context context, MapInfo mapInfo, String sourceLat, String sourceLng) {
        // 实际项目的目的地信息
        String lat = mapInfo.getLat();
        String lng = mapInfo.getLng();
        String dName = "示例公司旗舰店";
        // 源位置信息
        if (TextUtils.isEmpty(sourceLat)) {
            sourceLat = lat;
        }
        if (TextUtils.isEmpty(sourceLng)) {
            sourceLng = lng;
        }
        StringBuilder uri = new StringBuilder();
        // The location is written as latitude,longitude, and coord_type=gcj02 tells the receiving
        // app which datum those numbers use.
        uri.append("baidumap://").append("map/")
                .append("geocoder?")
                .append("location=")
                .append(sourceLat).append(",")
                .append(sourceLng).append("&name=")
                .append(dName)
                .append("&coord_type=gcj02");
        try {
            Uri uri2 = Uri.parse(uri.toString());
            Intent intent2 = new Intent();
            // Restricting the intent to this package means it fails, and the failure is ignored,
            // when that app is not installed.
            intent2.setPackage("com.baidu.BaiduMap");
            intent2.setData(uri2);
            context.startActivity(intent2);
        } catch (Exception ignored) {
        }
    }

    /**
     * 调起腾讯地图
     */
    public static void openQqNavigation(Context context, MapInfo mapInfo, String sourceLat, String sourceLng) {
        // 实际项目的目的地信息
        String lat = mapInfo.getLat();
        String lng = mapInfo.getLng();
        String dName = "示例公司旗舰店";
        // 源位置信息
        if (TextUtils.isEmpty(sourceLat)) {
            sourceLat = lat;
        }
        if (TextUtils.isEmpty(sourceLng)) {
            sourceLng = lng;
        }
        StringBuilder uri = new StringBuilder();
        // Requests a driving route to the tocoord pair, given as latitude,longitude.
        uri.append("qqmap://").append("map/")
                .append("routeplan?")
                .append("type=drive")
                .append("&to=").append(dName)
                .append("&tocoord=")
                .append(sourceLat).append(",").append(sourceLng)
                .append("&referer={你的应用名称}");
        try {
            Uri uri2 = Uri.parse(uri.toString());
            Intent intent2 = new Intent();
            intent2.setData(uri2);
            context.startActivity(intent2);
        } catch (Exception ignored) {
        }
    }

    //自定义地图样式框架
    public static void applyCustomMapStyle(Activity activity, AMap aMap) {
        byte[] buffer = null;
        byte[] buffer2 = null;
        InputStream inputStream = null;
        InputStream inputStream2 = null;
        try {
            // Each asset is read in one call into a buffer sized by available(). If an IOException
            // occurs it is printed, any buffer not yet filled stays null, and that null is still
            // handed to the style options below.
            inputStream2 = activity.getAssets().open("style.data");
            int lenght2 = inputStream2.available();
            buffer2 = new byte[lenght2];
            inputStream2.read(buffer2);
            inputStream = activity.getAssets().open("style_extra.data");
            int lenght = inputStream.available();
            buffer = new byte[lenght];
            inputStream.read(buffer);
            inputStream2.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whichever streams were opened, covering the case where the try block threw
            // before its own close calls.
            try {
                if (inputStream2 != null) {
                    inputStream2.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(buffer2);
        customMapStyleOptions.setStyleExtraData(buffer);
        // Style data and extra style data go into one options object applied to the given map.
        aMap.setCustomMapStyle(customMapStyleOptions);
    }
}
