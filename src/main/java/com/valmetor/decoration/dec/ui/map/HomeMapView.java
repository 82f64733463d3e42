/*
 * Shows a non-interactive AMap preview of nearby construction sites, with a card for the first
 * site, and opens the full map screen from the floating-layer button once location permission is
 * granted. The host must call init first, because it inflates the layout, creates the MapView and
 * fetches the AMap instance that every later method uses. setData redraws the markers: with sites
 * it fills the card from the first one, marks it as selected and centres on it; with none it hides
 * the card and centres on the logged user location. The host forwards its lifecycle and saved
 * state through onResume, onPause, saveState and onDestroy.
 */
package com.valmetor.decoration.dec.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.ToastUtils2;
import com.base.utils.permission.Permission;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;
import com.domain.model.HomeMapBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.LocationLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近工地
 */
public class HomeMapView extends RelativeLayout {

    public Context context;
    public Activity activity;
    private MapView mapView;
    private AMap aMap;
    /**
     * Kept from setData and passed to the full map screen as the "CityCode" extra; stays empty
     * until setData runs.
     */
    private String cityCode = "";
    /**
     * Positions of the markers from the last addMarkers call, in list order; cleared at the start
     * of each call.
     */
    private List<LatLng> markerLatLngs = new ArrayList<>();
    /**
     * Position of the first site, which gets the selected icon and the camera focus.
     */
    private LatLng selectedLatLng;
    private ImageView coverImage;
    private TextView titleView;
    private RelativeLayout imageContainer;
    private TextView constructionCountView;
    private ImageView floatingLayerButton;

    public HomeMapView(@NonNull Context context) {
        this(context, null);
    }

    public HomeMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context; the layout and map are built later in init.
     */
    public HomeMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must run before setData, openMapWithPermission or any lifecycle method, since those use the
     * map, the views and the activity set here; savedInstanceState goes to MapView.onCreate so the
     * map can restore its state.
     */
    public void init(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_home_map, this);

        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        coverImage = findViewById(R.id.ivImage);
        titleView = findViewById(R.id.ivTitle);
        imageContainer = findViewById(R.id.rvImage);
        constructionCountView = findViewById(R.id.tvConstructionNumber);
        floatingLayerButton = findViewById(R.id.ivFloatingLayer);

        // All gestures and zoom buttons are off, so the embedded map cannot be panned or zoomed
        // here.
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        floatingLayerButton.setOnClickListener(v -> {
            openMapWithPermission();
        });
    }

    /**
     * data.getList() must not be null; the total is shown with a 个 suffix, so a total of 8 reads
     * "8个".
     */
    public void setData(HomeMapBean data, String cityCode) {
        this.cityCode = cityCode;
        constructionCountView.setText(data.getTotal() + "个");

        // Removes markers from any earlier call so repeated setData calls do not stack them.
        aMap.clear(true);
        if (data.getList().size() != 0) {
            imageContainer.setVisibility(VISIBLE);
            // The card always shows the first list entry, the same site addMarkers marks as
            // selected.
            ImageLoader.getInstance().loadImage(context, coverImage, 6.0F,
                    new ImageOptions(R.drawable.icon_list_default_small,
                            R.drawable.icon_list_default_small, data.getList().get(0).getIndexImg(),
                            null, null, null));
            titleView.setText(data.getList().get(0).getAddress());

            addMarkers(data.getList());
        } else {
            imageContainer.setVisibility(GONE);

            // With no sites, the camera centres on the location LocationLogger holds at zoom 12,
            // wider than the zoom 15 used around a selected site.
            Double lat = Double.valueOf(LocationLogger.getLat());
            Double lon = Double.valueOf(LocationLogger.getLng());
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(lat, lon), 12));
        }
    }

    /**
     * Needs activity from init. The callback checks the granted state again with isGranted instead
     * of reading the result map; on success it opens HomeMapActivity with the city code and tracks
     * a BannerClick event whose banner fields are empty, otherwise it shows a toast asking for
     * permission.
     */
    public void openMapWithPermission() {
        PermissionHelper.with(activity)
                .permissions(Permission.Group.LOCATION)
                .request(new PermissionCallback() {
                    @Override
                    public void onResult(Map<String, ? extends PermissionResult> map) {
                        if (PermissionHelper.isGranted(activity, Permission.Group.LOCATION)) {
                            Intent intent = new Intent(context, HomeMapActivity.class);
                            intent.putExtra("CityCode", cityCode);
                            context.startActivity(intent);

                            Map properties = new HashMap();
                            properties.put("page_type", "首页");
                            properties.put("banner_belong_area", "附近工地");
                            properties.put("banner_name", "");
                            properties.put("banner_id", "");
                            properties.put("banner_url", "");
                            properties.put("url_page_name", "");
                            EventTracker.track(properties, "BannerClick");
                        } else {
                            ToastUtils2.show(activity, "缺少必要权限，请先授权");
                        }
                    }
                });
    }

    /**
     * Called only with a non-empty list, so selectedLatLng is set before the final camera move.
     * Each marker's title is its list index as text ("0", "1", …), and its snippet joins address
     * and user name, e.g. "Road 5 | Li".
     */
    private void addMarkers(List<HomeMapBean.PagerList> list) {
        markerLatLngs.clear();
        for (int i = 0; i < list.size(); i++) {
            HomeMapBean.PagerList pager = list.get(i);
            LatLng latLng = new LatLng(pager.getLat(), pager.getLng());

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(i + "").snippet(pager.getAddress() + " | " + pager.getUserName());
            markerOptions.draggable(false);
            markerOptions.isInfoWindowEnable();
            if (i == 0) {
                selectedLatLng = latLng;
                markerOptions.icon(BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_map_selected)));
            } else {
                // The unselected markers get zIndex -1, so they draw beneath the selected one
                // where they overlap.
                markerOptions.zIndex(-1);
                markerOptions.icon(BitmapDescriptorFactory.
                        fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_map_unselected)));
            }
            markerLatLngs.add(latLng);
            aMap.addMarker(markerOptions);
        }

        // Zooms to 15 around the first site rather than fitting every marker into view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15));
    }

    /**
     * Fits the camera around every given point with 100 px padding; LatLngBounds.Builder needs at
     * least one point to build.
     */
    private void setMapBounds(List<LatLng> latlngs) {

        LatLngBounds.Builder latlngBounds = LatLngBounds.builder();
        for (LatLng ll : latlngs) {
            latlngBounds.include(ll);
        }
        LatLngBounds bounds = latlngBounds.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * This method and the three below must be called from the host's matching lifecycle callbacks
     * after init, because MapView has its own lifecycle.
     */
    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void saveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
