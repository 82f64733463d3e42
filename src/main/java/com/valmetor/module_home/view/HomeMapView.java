/*
 * Embeds an AMap TextureMapView on the home page that shows nearby sites as fixed, non-interactive
 * markers, plus a floating image that opens the nearby-sites map. initMap must run first: it
 * inflates the layout, creates the map from the saved Bundle and obtains the AMap object that
 * later calls use. The host forwards its lifecycle to pauseMap, resumeMap, saveMapState and
 * destroyMap, which pass straight to the map view. setMapData then redraws the markers or, with no
 * data, centres on the position stored in UserManager.
 */
package com.valmetor.module_home.view;

import app.util.AppRouter;
import app.util.AnalyticsUtils;
import app.util.MapUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.PagerList;
import com.valmetor.module_home.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import user.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 首页-地图
 */
public class HomeMapView extends RelativeLayout {
    public Activity activity;
    public Context context;

    public TextureMapView mapView;
    public ImageView floatingLayerView;
    /**
     * Cleared at the start of each addMarkers call and then receives only the first site's point.
     */
    public List<LatLng> markerPoints = new ArrayList<>();
    /**
     * Camera target: the first site's point shifted 0.01 degrees of latitude north.
     */
    public LatLng cameraLatLng;
    // 保存第一个应用的位置
    public LatLng firstLatLng;
    // 地图对象
    public AMap aMap;

    public MapInfo mapInfo;

    public HomeMapView(Context context) {
        this(context,null);
    }

    public HomeMapView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context =context;
    }



    public void initMap(Bundle bundle, Activity activity) {
        this.activity = activity;

        // Read once here; setMapData falls back to it when there are no sites, so by then its
        // latitude and longitude must be values Double.valueOf can parse.
        mapInfo = UserManager.getInstance().getMapInfo();


        LayoutInflater.from(getContext()).inflate(R.layout.view_home_map, this);

        mapView = findViewById(R.id.map);
        floatingLayerView =findViewById(R.id.ivFloatingLayer);

        // onCreate must receive the saved state before getMap is used.
        mapView.onCreate(bundle);
        // Keeps an existing map object if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // 设置地图样式
        MapUtils.applyCustomMapStyle(activity, aMap);



        //是否开启所有手势,关闭后不响应地图触屏事件及手势事件
        //设置地图不可移动;
        aMap.getUiSettings().setAllGesturesEnabled(false);
        //设置地图不显示缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //附近工地弹框
        floatingLayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onNearbyClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }






    public void destroyMap() {
        mapView.onDestroy();
    }

    public void pauseMap() {
        mapView.onPause();
    }

    public void resumeMap() {
        mapView.onResume();
    }

    public void saveMapState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void setMapData(final Activity activity, final MapBean model) {
        this.activity = activity;
        // Removes the earlier markers before redrawing.
        aMap.clear(true);
        // A null model, a null list or an empty list all take the fallback branch. It centres 0.01
        // degrees north of the stored user position at zoom 12 and adds no marker.
        if (model == null || model. getList() == null || model. getList().size() == 0) {
            Double lat = Double.valueOf(mapInfo.getLat());
            Double lng = Double.valueOf(mapInfo.getLng());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat + 0.01, lng), 12));
        } else {
            addMarkers(model.getList());
        }
    }

    public final void addMarkers(List<PagerList> models) {
        markerPoints.clear();
        for (int i = 0; i < models.size(); i++) {
            PagerList nearHome = models.get(i);
            LatLng latLng = new LatLng(nearHome.getLat(), nearHome.getLng());
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            // The title holds the list index as text and the snippet holds the address.
            markerOption.title(String. valueOf(i)).snippet(nearHome.getAddress());
            markerOption.draggable(false);
            markerOption.isInfoWindowEnable();

            // The first site is highlighted: it gets a label icon built from its address, becomes
            // the camera target and is recorded in firstLatLng and markerPoints. Every later site
            // uses the unselected icon with z-index -1, so it draws beneath the first.
            if (i == 0) {
                firstLatLng = latLng;
                markerOption.icon(createMarkerIcon(nearHome.getAddress()));
                aMap.addMarker(markerOption);
                cameraLatLng = new LatLng(nearHome.getLat() + 0.01, nearHome.getLng());
                markerPoints.add(latLng);
            } else {
                markerOption.zIndex(-1);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_map_unselected)));
                aMap.addMarker(markerOption);
            }
        }
        // A first site at 39.90, 116.40 centres the view at 39.91, 116.40, zoom 12.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraLatLng, 12));
    }


    public final BitmapDescriptor createMarkerIcon(String title) {
        // Inflates the label layout with the activity from initMap or setMapData and turns the
        // whole view into a marker bitmap.
        View view = View.inflate(activity, R.layout.v_home_mark_bg, null);
        TextView tvTitle= view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return BitmapDescriptorFactory.fromView(view);
    }

    //附近工地跳转
    public void onNearbyClick() {
        //首页运营
        Map<String, String> bannerParams = new HashMap<>();
        bannerParams.put("source_module", "首页");
        bannerParams.put("module_name", "附近工地");
        bannerParams.put("banner_name", "附近工地");
        bannerParams.put("track_path", "首页-附近工地");
        // Two analytics events go out before routing, a banner click and an icon click, each with
        // fixed labels.
        AnalyticsUtils.trackEvent("BannerClick", bannerParams);
        Map<String, String> iconParams = new HashMap<>();
        iconParams.put("icon_name", "附近工地");
        iconParams.put("page_type", "首页");
        AnalyticsUtils.trackSensorsEvent(iconParams, "IconClick");
        AppRouter.openMap("首页-附近工地");
    }


    /**
     * 设置自定义样式
     */
    public void setMapStyle(final Activity context) {
        // Loads the asset files style.data and style_extra.data into byte arrays sized by
        // available() and applies them as a custom map style. If opening or reading throws, the
        // stack trace is printed and the arrays as they stand, possibly null, are still passed to
        // the style options.
        InputStream styleData = null;
        InputStream styleExtraData = null;
        byte[] stylePicNdPhoneData = null;
        byte[] stylePicNdPhoneExtraData = null;
        try {
            styleData = context.getAssets().open("style.data");
            stylePicNdPhoneData = new byte[styleData.available()];
            styleData.read(stylePicNdPhoneData);
            styleExtraData = context.getAssets().open("style_extra.data");
            stylePicNdPhoneExtraData = new byte[styleExtraData.available()];
            styleExtraData.read(stylePicNdPhoneExtraData);
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (styleData != null) {
                    styleData.close();
                }
                if (styleExtraData != null) {
                    styleExtraData.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(stylePicNdPhoneData);
        customMapStyleOptions.setStyleExtraData(stylePicNdPhoneExtraData);
        aMap.setCustomMapStyle(customMapStyleOptions);
    }



}
