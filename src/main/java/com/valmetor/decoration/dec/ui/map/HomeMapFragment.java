/*
 * Shows construction-site cases on an AMap map around a location and keeps a horizontal pager and
 * the map markers in step. A paged list of the city's cases sits in a sliding bottom panel. A
 * location string goes through the view model into homeMapLiveData, whose observer fills the pager
 * and rebuilds every marker; bottomMapLiveData feeds the grid list in the same way. Marker clicks
 * and pager swipes both run through markerClickListener, which swaps the chosen marker for a large
 * icon and moves the camera. When the user pans more than 3000 m from the focus point, a reverse
 * geocode decides whether to reload around the new centre or fly back. MapView lifecycle,
 * back-press and city-picker result handling are public methods for the host to call.
 */
package com.valmetor.decoration.dec.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.base.frame.ui.IFragment;
import com.base.utils.SpUtils;
import com.base.utils.ToastUtils2;
import com.domain.model.HomeMapBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.domain.model.JavaCityListBean;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.LocationLogger;
import com.valmetor.decoration.util.MeiqiaUtils;
import com.valmetor.widget.slidinguppanel.SlidingUpPanelLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页地图
 */


public class HomeMapFragment extends IFragment<HomeMapViewModel> implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Created in initMap; the lifecycle methods near the end forward to it.
     */
    private MapView mapView;
    private AMap aMap;
    private SlidingUpPanelLayout slidingLayout;            //滑动面板
    private LinearLayout moreButton;                       //更多按钮
    private RelativeLayout returnButton;                   //返回按钮
    private RelativeLayout cityButton;                     //城市按钮
    private TextView cityText;                             //城市文字
    private RelativeLayout locationButton;                //定位按钮
    private RecyclerView recyclerView;                    //案例
    private MapHousePagerView housePagerView;           //案例view
    private TextView advisoryText;                         //在线咨询
    private TextView constructionCountText;                //当前工地数量提醒
    public TextView tipText;                               //滑动面板提醒
    public ImageView tipIcon;                               //滑动面板提醒图标
    public SmartRefreshLayout refreshLayout;                //刷新控件
    /**
     * 1-based page of the bottom list: reset to 1 each time the panel opens fully and raised by
     * one on each load-more. The list observer replaces the list on page 1 and appends on any
     * later page.
     */
    public int pageIndex = 1;
    /**
     * Starts at 0, so the first finished camera move always counts as a zoom change. It is updated
     * at the end of each onCameraChangeFinish, so during that call it still holds the previous
     * level.
     */
    private float currentZoom;                             //上一次的地图缩放等级
    /**
     * Set in moveToMarker from iconCache; updateSnippetIcon uses it to reset the previously
     * selected marker when zoom is 15 or less.
     */
    private BitmapDescriptor previousIcon;                 //上一次的地图mark图标
    /**
     * Point that pans are measured against: the first marker after each load, the last clicked
     * marker, or an accepted pan centre. A rejected pan flies back here.
     */
    private LatLng targetPosition;                         //地图重点位置
    /**
     * Kept as strings and joined as longitude then latitude for loadHomeMap; they come from
     * LocationLogger or from the city-picker result.
     */
    private String lng, lat;                               //首次定位经纬度
    /**
     * cityCode is the key for the bottom list; while it is empty, opening the panel loads nothing.
     */
    private String cityName, cityCode;                     //定位城市信息
    /**
     * The marker drawn with the large icon; it is skipped when labels are shown or hidden on zoom.
     */
    private Marker selectedMarker;                         //选中的mark
    /**
     * Last marker that replaceMarker added; it is removed together with selectedMarker before the
     * markers are rebuilt.
     */
    Marker lastMarker;                                     //replaceMarker()的缓存
    public CaseAdapter caseAdapter;                      //案例适配器
    /**
     * Keyed by marker index as a string; each entry is a small icon with its label hidden, built
     * from the full address.
     */
    private Map<String, BitmapDescriptor> iconCache = new HashMap<>();    //地图mark图标缓存
    /**
     * A marker's position in this list equals its title and its pager page, which is how clicks,
     * swipes and replacements find one another.
     */
    private List<Marker> markers = new ArrayList<>();      //所有预览mark集合
    public MutableLiveData<HomeMapBean> homeMapLiveData = new MutableLiveData<>();        //地图数据
    public MutableLiveData<HomeMapBean> bottomMapLiveData = new MutableLiveData<>();      //地图底部列表数据
    /**
     * Its area list holds the zone codes that onRegeocodeSearched accepts; it is filled only from
     * the CityCode argument, otherwise it stays the default bean made here.
     */
    public JavaCityListBean cityInfo = new JavaCityListBean();
    /**
     * Set to true only inside onRegeocodeSearched and reset to false at its end, so it never
     * carries over from one geocode to the next.
     */
    boolean cityInArea = false;
    /**
     * Replaced by a new instance on every reverseGeocode call.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Consumed by the first geocode result to arrive. If another pan overwrites it first, that
     * earlier result handles the newer centre, and the later result finds null and does nothing.
     */
    private LatLng pendingTarget;                          //等待逆地理编码结果的地图中心
    public List<HomeMapBean.PagerList> caseList = new ArrayList<>();

    /**
     * 地图mark点击事件
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        // Marker titles are their indexes, so the title picks both the pager page and the entry in
        // markers. Above zoom 15 the camera only pans to the marker and keeps the zoom; at 15 or
        // below it also zooms to 15. Returning true marks the click as handled.
        @Override
        public boolean onMarkerClick(Marker marker) {
            //viewpager 跟随mark
            housePagerView.selectPage(Integer.valueOf(marker.getTitle()));
            if (currentZoom > 15) { //地图界面显示范围过大
                //把点击的mark传入替换的方法
                moveToMarker(markers.get(Integer.valueOf(marker.getTitle())), false);
            } else {
                moveToMarker(markers.get(Integer.valueOf(marker.getTitle())), true);
            }
            return true;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_map;
    }

    /**
     * Order matters: initMap sets aMap and initViews finds the views, and initListeners attaches
     * listeners to both, so calling it earlier would use null fields.
     */
    @Override
    public void onViewInitWithArgs(View view, Bundle savedInstanceState) {
        //初始化地图
        initMap(view, savedInstanceState);
        //初始化view
        initViews(view);
        //监听
        initListeners();
    }

    /**
     * lng and lat were read from LocationLogger in initMap; the request passes them with the fixed
     * argument 5000.
     */
    @Override
    public void lazyLoad() {
        //首次进入地图，根据定位地址定位相关案例
        mViewModel.loadHomeMap(lng + "," + lat, "5000", homeMapLiveData);
    }

    @Override
    public void initSubViews() {
        super.initSubViews();
        //地图案例，回调
        homeMapLiveData.observe(this, new Observer<HomeMapBean>() {
            // Every map load ends here, whether it came from startup, the locate button, the city
            // picker or an accepted pan. The count is the number of cases plus 个, so 12 cases show
            // 12个.
            @Override
            public void onChanged(HomeMapBean homeMapBean) {
                //地图view展示
                housePagerView.setData(homeMapBean.getList());
                constructionCountText.setText(homeMapBean.getList().size() + "个");
                //设置mark标点数据
                showHomeMarkers(homeMapBean.getList());
            }
        });

        //地图底部列表案例联网，回调
        bottomMapLiveData.observe(this, new Observer<HomeMapBean>() {
            @Override
            public void onChanged(HomeMapBean homeMapBean) {
                // Runs first so the load-more footer stops on every result, whether the list is
                // replaced or appended.
                refreshLayout.finishLoadMore();
                //案例列表
                if (pageIndex == 1) {
                    caseAdapter.setData(homeMapBean.getList());
                } else {
                    caseAdapter.addData(homeMapBean.getList());
                }
            }
        });

        // Only pull-up loading is enabled; page 1 is loaded by opening the panel fully.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent.
                pageIndex++;
                //底部列表详情联网数据
                mViewModel.loadBottomHomeMap(String.valueOf(pageIndex), cityCode, bottomMapLiveData);
            }
        });

    }


    /**
     * Reads the stored location first so that lazyLoad has coordinates.
     */
    private void initMap(View view, Bundle savedInstanceState) {
        //获取定位信息
        lat = LocationLogger.getLat();
        lng = LocationLogger.getLng();

        mapView = view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // aMap is fetched from the MapView only once.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(this); // 设置地图加载好的监听回调
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置地图缩放按钮

    }

    private void initViews(View view) {
        slidingLayout = view.findViewById(R.id.sliding_layout);
        moreButton = view.findViewById(R.id.lvMore);
        returnButton = view.findViewById(R.id.rvReturn);
        cityButton = view.findViewById(R.id.rvCity);
        cityText = view.findViewById(R.id.tvCity);
        locationButton = view.findViewById(R.id.rvLocation);
        recyclerView = view.findViewById(R.id.recyclerView);
        housePagerView = view.findViewById(R.id.HorizontalRecyclerView);
        advisoryText = view.findViewById(R.id.tvAdvisory);
        constructionCountText = view.findViewById(R.id.tvConstruction);
        tipText = view.findViewById(R.id.tvTip);
        tipIcon = view.findViewById(R.id.ivTip);
        refreshLayout = view.findViewById(R.id.sr_base);
        // cityCode and cityName start from the stored location and change later through the locate
        // button or the city picker.
        cityCode = LocationLogger.getCityCode();
        cityName = LocationLogger.getCityName();
        cityText.setText(cityName);
        //获取城市定位信息
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("CityCode"))) {
            // A JSON string under the CityCode key is parsed into cityInfo, whose area list is
            // what a pan is checked against.
            cityInfo = JSON.parseObject(getArguments().getString("CityCode"), JavaCityListBean.class);
        }
        //地图底部案例列表view
        initCaseList();
    }

    /**
     * 展示地图mark点
     *
     * @param targetMarker 将要被选中的mark
     */
    public void moveToMarker(Marker targetMarker, boolean isMove) {
        //记录以前被选中的mark
        previousIcon = iconCache.get(targetMarker.getTitle());
        // previousIcon and targetPosition are read from the target before replaceMarker removes
        // it. Later pan checks then measure from the clicked marker, and the camera move below
        // gives a distance near zero.
        targetPosition = targetMarker.getPosition();
        //被选中地图标志
        Marker markerNow = replaceMarker(targetMarker);
        // markerNow keeps the target's title and snippet, so its key is title plus snippet.
        // updateSnippetIcon compares that key with the still-old selectedMarker to decide whether
        // to shrink it, which is why selectedMarker is reassigned only afterwards.
        updateSnippetIcon(markerNow.getTitle() + targetMarker.getSnippet());
        //切换选中新mark
        selectedMarker = markerNow;
        if (isMove) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerNow.getOptions().getPosition(), 15));
        } else {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(markerNow.getOptions().getPosition()));
        }
    }

    /**
     * 展示地图mark点
     *
     * @param marker 将要被选中的mark
     */
    private Marker replaceMarker(Marker marker) {
        // The old marker is removed and a copy with the same position, title and snippet but the
        // large icon is added. Writing it back into markers at the title's index keeps index
        // lookups valid; for example, clicking marker 3 replaces markers[3].
        marker.remove();
        //在传递过来的marker基础上改变
        MarkerOptions markerOptions = marker.getOptions();
        LatLng postion = markerOptions.getPosition();
        MarkerOptions newMarker = new MarkerOptions();
        newMarker.position(postion); //设置新的mark也是原来的位置
        newMarker.title(markerOptions.getTitle()).snippet(markerOptions.getSnippet());
        newMarker.draggable(false);
        newMarker.isInfoWindowEnable();
        newMarker.icon(createBigMarkerIcon(marker.getSnippet()));
        lastMarker = aMap.addMarker(newMarker);
        markers.set(Integer.valueOf(marker.getTitle()), lastMarker);
        return lastMarker;
    }

    /**
     * 展示所有地图mark标志
     */
    private void showHomeMarkers(List<HomeMapBean.PagerList> markerDataList) {
        // An empty result shows a toast and clears the map, then returns without touching markers
        // or iconCache.
        if (markerDataList.size() == 0) {
            ToastUtils2.show(getActivity(), "此地暂无案例");
            aMap.clear(true);
            return;
        }
        //清理所有缓存
        iconCache.clear();
        markers.clear();
        if (selectedMarker != null) {
            selectedMarker.remove();//清除选中的标志
        }
        if (lastMarker != null) {
            lastMarker.remove();//清除选中的标志
        }
        aMap.clear(true);
        for (int i = 0; i < markerDataList.size(); i++) {
            HomeMapBean.PagerList markerData = markerDataList.get(i);
            LatLng latLng = new LatLng(markerData.getLat(), markerData.getLng());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng); //设置初始位置
            String address = markerData.getAddress();
            // Addresses longer than 10 characters are cut for the marker text. A 14-character
            // address becomes its first 10 characters plus ..., giving a snippet of that text,
            // then " | ", then the stage name.
            if (address.length() > 10) {
                address = markerData.getAddress().substring(0, 10) + "...";
            }
            markerOptions.title(String.valueOf(i)).snippet(address + " | " + markerData.getProjectProcessName());
            markerOptions.draggable(false); //不可拖动地图
            markerOptions.isInfoWindowEnable(); //能否点击地图信息窗口
            // Item 0 becomes the selected marker and the focus point, with the large icon. Every
            // other item gets a small icon with its label hidden and zIndex -1, so it draws
            // beneath.
            if (i == 0) {
                //地图重点标志
                targetPosition = latLng;
                markerOptions.icon(createBigMarkerIcon(address + " | " + markerData.getProjectProcessName()));
            } else {
                markerOptions.icon(createSmallMarkerIcon(address + " | " + markerData.getProjectProcessName(), false));
                markerOptions.zIndex(-1);
            }
            // The cached icon uses the untruncated address without the stage name and always hides
            // its label.
            iconCache.put(String.valueOf(i), createSmallMarkerIcon(markerData.getAddress(), false));
            Marker endMarker = aMap.addMarker(markerOptions);
            if (i == 0) {
                selectedMarker = endMarker;
            }
            markers.add(endMarker);
        }
        // Flies to item 0 at zoom 15. When the previous level was different, onCameraChangeFinish
        // treats this as a zoom change and hides the labels.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(targetPosition, 15));
    }

    //根据选中的mark，判断是否更新(拟保存的)快照图标。
    private void updateSnippetIcon(String snippetText) {
        // With no selection there is nothing to reset. When the keys differ, the old selected
        // marker gets a small icon: labelled above zoom 15 to match the others, or previousIcon
        // with a hidden label at 15 or below. Equal keys mean the same marker was picked again, so
        // nothing changes.
        if (selectedMarker == null) {
            return;
        }
        String preSnippetText = selectedMarker.getTitle() + selectedMarker.getSnippet();
        if (!TextUtils.equals(snippetText, preSnippetText)) {
            if (currentZoom > 15) {
                selectedMarker.setIcon(createSmallMarkerIcon(selectedMarker.getSnippet(), true));
            } else {
                selectedMarker.setIcon(previousIcon);
            }
        }
    }

    /**
     * 初始化案例列表
     */
    private void initCaseList() {
        // Two-column grid; a tap opens ConstructionDetailsActivity with the tapped item's id as
        // the id extra.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        caseAdapter = new CaseAdapter(getActivity());
        recyclerView.setAdapter(caseAdapter);
        caseAdapter.setOnItemClickListener(new CaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //工地详情h5界面
                Intent intent = new Intent(getActivity(), ConstructionDetailsActivity.class);
                intent.putExtra("id", caseAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 创建选中的mark
     *
     * @param text 要显示的地址
     * @return mark图标
     */
    private BitmapDescriptor createBigMarkerIcon(String text) {
        // fromView renders the inflated layout into a bitmap, so each call builds a fresh icon;
        // the large layout always shows its text.
        View inflate = View.inflate(getActivity(), R.layout.mark_big_layout, null);
        TextView title = inflate.findViewById(R.id.tvTitle);
        title.setText(text);
        return BitmapDescriptorFactory.fromView(inflate);
    }

    /**
     * 创建默认的mark
     *
     * @param text 要显示的地址
     * @return mark图标
     */
    private BitmapDescriptor createSmallMarkerIcon(String text, boolean isSelected) {
        // isSelected only decides whether the label is VISIBLE or GONE; callers pass true to label
        // markers when zoomed in past 15.
        View inflate = View.inflate(getActivity(), R.layout.mark_layout, null);
        TextView title = inflate.findViewById(R.id.tvTitle);
        title.setText(text);
        if (isSelected) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        return BitmapDescriptorFactory.fromView(inflate);
    }


    public void initListeners() {
        //底部滑动面板监听
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Opening the panel fully reloads page 1 of the bottom list unless cityCode is
                // empty. Every other state only swaps the hint text and arrow.
                if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {//当前面板完全展开状态
                    tipText.setText("下拉收起列表");
                    tipIcon.setBackgroundResource(R.mipmap.home_down);
                    if (TextUtils.isEmpty(cityCode)) {
                        return;
                    }
                    pageIndex = 1;
                    //底部列表详情联网数据
                    mViewModel.loadBottomHomeMap(String.valueOf(pageIndex), cityCode, bottomMapLiveData);
                } else {
                    tipText.setText("上滑查看更多");
                    tipIcon.setBackgroundResource(R.mipmap.home_top);
                }
            }
        });

        //底部列表点击更多
        moreButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Any state other than EXPANDED, ANCHORED included, opens the panel fully;
                // EXPANDED collapses it.
                if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                } else {
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //返回按钮
        returnButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //回到定位
        locationButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                //获取选择城市定位信息
                lng = LocationLogger.getLng();
                // Drops any city picked earlier and reloads around the stored location.
                lat = LocationLogger.getLat();
                cityName = LocationLogger.getCityName();
                cityCode = LocationLogger.getCityCode();

                cityText.setText(cityName);

                //根据定位地址定位相关案例
                mViewModel.loadHomeMap(lng + "," + lat, "5000", homeMapLiveData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //地图的一些监听
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //缩放等级未变化时，判断是否需要重新加载数据
                if (currentZoom == cameraPosition.zoom) {
                    // An unchanged zoom means the camera only panned. The distance from the new
                    // centre to targetPosition decides whether to check the area; with no focus
                    // point the distance is 0 and nothing happens.
                    LatLng target = getCenterLatLng();
                    //地图中心与重点位置的实际距离
                    double space = targetPosition == null ? 0 : distanceBetween(target, targetPosition);
                    // 3000 m is about 0.027° of latitude, since 3000 / 6371000 is about 0.00047
                    // rad.
                    if (space > 3000) { //超出阀值
                        // The reload decision is made in onRegeocodeSearched once the reverse
                        // geocode for this centre has returned.
                        pendingTarget = target;
                        reverseGeocode(new LatLonPoint(target.latitude, target.longitude));
                    }
                } else if (cameraPosition.zoom > 15) {//放大时显示mark文字
                    // A zoom change that ends above 15 rebuilds every icon except the selected
                    // one's with its label shown; the branch below hides the labels again. The
                    // selected marker keeps its large icon.
                    for (int i = 0; i < markers.size(); i++) { //遍历所有mark点
                        Marker marker = markers.get(i);
                        if (!selectedMarker.getId().equals(marker.getId())) {
                            //若不是选中的mark，则显示文字
                            marker.setIcon(createSmallMarkerIcon(marker.getSnippet(), true));
                        }
                    }
                } else {//缩小时隐藏mark文字
                    for (int i = 0; i < markers.size(); i++) { //遍历所有mark点
                        Marker marker = markers.get(i);
                        if (!selectedMarker.getId().equals(marker.getId())) {
                            //若不是选中的mark，则隐藏文字
                            marker.setIcon(createSmallMarkerIcon(marker.getSnippet(), false));
                        }
                    }
                }
                // Stored last so the checks above compare against the level before this move.
                currentZoom = cameraPosition.zoom;
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }
        });


        //点击在线咨询
        advisoryText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) { //美洽在线聊天
                openOnlineConsult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //选择城市
        cityButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                // Collapses the panel, tracks the click, then opens the picker with request code
                // 1011, which handleActivityResult matches.
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

                HashMap<String, String> map = new HashMap<>();
                map.put("page_type", "附近工地");
                map.put("banner_belong_area", "工地地图");
                map.put("banner_name", "选择城市");
                EventTracker.track(map, "BannerClick");

                ARouter.getInstance().build("/select/city")
                        .withString("city_name", cityText.getText().toString())//当前城市
                        .withInt("city_from_type", 3)
                        .navigation(getActivity(), 1011);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //案例详情更新的监听
        housePagerView.setMapHousePagerViewListener(new MapHousePagerView.PageSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // A pager swipe selects the marker at the same index through the click path;
                // before any markers exist, swipes are ignored.
                if(markers.size()!=0) {
                    markerClickListener.onMarkerClick(markers.get(position));
                }
            }
        });

    }

    /**
     * 处理选择城市页面的返回事件
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1011 with RESULT_OK and a result_ok extra of true changes anything. The
        // picked name, code and coordinates then replace the current ones and the map reloads,
        // while cityInfo stays as it was.
        switch (requestCode) {
            case 1011:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        boolean isOk = data.getBooleanExtra("result_ok", false);
                        if (isOk) {
                            cityName = data.getStringExtra("city_name");//城市名字
                            cityCode = data.getStringExtra("city_code");//城市code
                            lng = data.getStringExtra("city_lng");//城市经度
                            lat = data.getStringExtra("city_lat");//城市纬度
                            //根据选择城市定位相关案例
                            mViewModel.loadHomeMap(lng + "," + lat, "5000", homeMapLiveData);
                            cityText.setText(cityName);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * These forward the host's lifecycle calls to the MapView created in initMap; nothing in this
     * class calls them.
     */
    public void destroyMap() {
        mapView.onDestroy();
    }

    public void resumeMap() {
        mapView.onResume();
    }

    public void pauseMap() {
        mapView.onPause();
    }

    @Override
    public void onMapLoaded() {
    }

    public void saveMapState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void handleBackPressed() {
        // An EXPANDED or ANCHORED panel is collapsed; any other state, or no panel, lets back
        // finish the activity.
        if (slidingLayout != null
                && (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            getActivity().finish();
        }
    }

    /**
     * 获取当前屏幕的中心点
     * 地图中心点坐标
     */
    public LatLng getCenterLatLng() {
        //获取地图可视区域
        int left = mapView.getLeft();
        // The centre in pixels is the view's x and y plus half its width and height, using integer
        // halves: x 0, left 0 and right 1080 give 540. The projection then turns that pixel into a
        // LatLng.
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        //获取地图中心位置坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        //像素转成经纬度
        Point center = new Point(x, y);
        LatLng centerPoint = aMap.getProjection().fromScreenLocation(center);
        return centerPoint;
    }

    /**
     * Math.min(1.0, …) below clamps rounding above 1 for identical points, where acos would return
     * NaN, so identical points give 0.
     */
    public double distanceBetween(LatLng latLngA, LatLng latLngB) {
        double rad = Math.PI / 180; //角度转弧度
        double lngA = latLngA.longitude * rad;
        double lngB = latLngB.longitude * rad;
        double latA = latLngA.latitude * rad;
        double latB = latLngB.latitude * rad;
        // Spherical law of cosines with an Earth radius of 6371 km; the result is in metres. Two
        // points 0.01° of latitude apart on the same meridian give about 1112 m.
        double angle = Math.acos(Math.min(1.0, Math.sin(latA) * Math.sin(latB) + Math.cos(latA) * Math.cos(latB) * Math.cos(lngB - lngA)));
        return angle * 6371.0 * 1000.0; //地球半径乘以弧度，即可得到两点距离（单位为米）
    }

    /**
     * 响应逆地理编码
     */
    public void reverseGeocode(LatLonPoint point) {
        //准备 query。latLonPoint 参数表示一个 Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(point, 25f, "autonavi");
        // 25f is the search range in metres and the string is the coordinate type, as the comment
        // above says. If creating the search throws, the failure goes straight to
        // onRegeocodeSearched, which flies the camera back.
        try {
            geocodeSearch = new GeocodeSearch(getActivity());
        } catch (AMapException e) {
            //无法逆地理编码时按失败结果处理，等待中的平移不会悬空
            onRegeocodeSearched(null, e.getErrorCode());
            return;
        }
        geocodeSearch.setOnGeocodeSearchListener(this); //设置监听
        geocodeSearch.getFromLocationAsyn(query); //发送请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The adcode from the reverse geocode is compared with the zone codes of the chosen city's
        // areas; a match sets cityInArea, which then decides the pan that requested this geocode.
        LatLng target = pendingTarget;
        // No pending centre means this result is stale or was already handled.
        if (target == null) {
            return;
        }
        pendingTarget = null;
        // A failed or empty result leaves cityInArea false, which sends the camera back.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null
                && regeocodeResult.getRegeocodeAddress() != null) {
            String adcode = regeocodeResult.getRegeocodeAddress().getAdCode();
            for (int i = 0; i < cityInfo.getAreaList().size(); i++) {
                // A centre whose adcode equals the zone code of any area in cityInfo is accepted;
                // the first match stops the loop.
                if (cityInfo.getAreaList().get(i).getZoneCode().equals(adcode)) {
                    cityInArea = true;
                    break;
                }
            }
        }
        if (cityInArea) {
            // Accepting moves the focus point to the new centre so later pans are measured from
            // there; the reload sends longitude first, then latitude.
            targetPosition = target;
            //按地图中心重新加载案例
            mViewModel.loadHomeMap(target.longitude + "," + target.latitude, "5000", homeMapLiveData);
        } else {
            //不在城市区域内，返回重点位置
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(targetPosition, 15));
        }
        // Reset so the next geocode starts from false.
        cityInArea = false;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * 在线咨询
     */
    private void openOnlineConsult() {
        // The click is tracked even when no chat URL is stored; the page opens only when props
        // holds a non-empty url_meiqia.
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", "在线咨询");
        map.put("source_module", "附近工地");
        map.put("page_name", "附近工地-列表");
        EventTracker.track(map, "IMClick");
        //打开在线聊天
        String meiQiaUrl = SpUtils.getString(getActivity(), "props", "url_meiqia", "");
        if (!TextUtils.isEmpty(meiQiaUrl)) {
            MobclickAgent.onEvent(getActivity(), "house_case_detail_bottom_designer");
            //切换为美洽
            MeiqiaUtils.openWebPage(meiQiaUrl, "H5");
        }
    }

    @Override
    public String getPageName() {
        return "地图详情";
    }

}
