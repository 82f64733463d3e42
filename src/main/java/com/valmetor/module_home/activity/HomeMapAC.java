/*
 * Shows nearby construction sites on an AMap map, with a bottom card for the focused site and a
 * sliding-up panel that lists them in a grid. initData loads the saved map position and city list
 * from UserManager, and onCreate reads them, sets up the map and listeners, then calls loadPagers
 * with "lng,lat". Each successful load refills pagers and filteredPagers, rebuilds the phase and
 * sort menu entries, binds the first result to the card and redraws the markers through
 * addMarkers. Menu taps open one of two MapPopView popups, the one over the map or the one in the
 * expanded panel, and a chosen row flows through applyMenuSelection to filter or sort the lists.
 * Each marker's title is its list index, which ties marker clicks to markedPagers and markers,
 * while camera events either load more sites or swap marker icons.
 */
package com.valmetor.module_home.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter2.HouseListAdapter;

import androidx.annotation.Nullable;

import api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import app.network.ResultCallback;
import app.network.ToastObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.PagerList;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_home.view.MapPopView;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.valmetor.widget.slidinguppanel.SlidingUpPanelLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import app.recycler.SpaceItemDecoration;

import com.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import user.UserManager;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import util.DrawableUtils;
import app.util.ImageLoader2;
import app.util.ListUtils;
import app.util.MapUtils;
import app.util.SafeClickListener;

/**
 * 首页-工地列表
 */
@SensorsDataFragmentTitle(title = "附近工地列表")
@Route(path = "/module_home/map")
public class HomeMapAC extends BaseInfoAc implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R2.id.lvOpen)
    LinearLayout lvOpen;
    @BindView(R2.id.ivReturn)
    ImageView ivReturn;
    @BindView(R2.id.ivLocation)
    ImageView ivLocation;
    @BindView(R2.id.lvMenuOne)
    LinearLayout lvMenuOne;
    @BindView(R2.id.lvMenuTwo)
    LinearLayout lvMenuTwo;
    @BindView(R2.id.lvMenuThree)
    LinearLayout lvMenuThree;
    @BindView(R2.id.lvDownMenuOne)
    LinearLayout lvDownMenuOne;
    @BindView(R2.id.lvDownMenuTwo)
    LinearLayout lvDownMenuTwo;
    @BindView(R2.id.lvMenuCount)
    LinearLayout lvMenuCount;
    @BindView(R2.id.sliding_layout)
    SlidingUpPanelLayout mLayout;
    @BindView(R2.id.vPopMap)
    MapPopView vPopMap;
    @BindView(R2.id.vDownPopMap)
    MapPopView vDownPopMap;
    @BindView(R2.id.map)
    MapView mapView;
    @BindView(R2.id.ivDownPopBg)
    ImageView ivDownPopBg;
    @BindView(R2.id.ivPopBg)
    ImageView ivPopBg;
    @BindView(R2.id.tvCity)
    TextView tvCity;
    @BindView(R2.id.tvDownCity)
    TextView tvDownCity;
    @BindView(R2.id.tvPhase)
    TextView tvPhase;
    @BindView(R2.id.tvSort)
    TextView tvSort;
    @BindView(R2.id.tvDownSort)
    TextView tvDownSort;
    //底部工地信息
    @BindView(R2.id.rvBottom)
    RelativeLayout rvBottom;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.tvChat)
    TextView tvChat;
    @BindView(R2.id.iv)
    ImageView iv;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tvHousType)
    TextView tvHousType;
    @BindView(R2.id.tvArea)
    TextView tvArea;
    @BindView(R2.id.tvLook)
    TextView tvLook;
    @BindView(R2.id.tvDownTitle)
    TextView tvDownTitle;

    /**
     * One handler serves every bound view. Each id is tested in its own if, and a view has a
     * single id, so one click runs at most one branch.
     */
    @OnClick({R2.id.ivReturn, R2.id.ivLocation, R2.id.lvOpen, R2.id.lvMenuOne, R2.id.lvMenuTwo, R2.id.lvDownMenuOne,
            R2.id.lvDownMenuTwo, R2.id.lvMenuThree, R2.id.ivPopBg, R2.id.ivDownPopBg, R2.id.rvBottom})
    public void onViewClick(final View v) {
        if (v.getId() == R.id.ivReturn) {
            finish();
        }

        if (v.getId() == R.id.ivLocation) {
            // Moves the query back to the saved map info, drops the city choice and every phase
            // and sort choice, then reloads with isFirst true, which replaces the lists and resets
            // selectedIndex to 0.
            lng = mapInfo.getLng();
            lat = mapInfo.getLat();
            cityName = mapInfo.getCity();
            cityCode = mapInfo.getCityCode();
            bindCityData();
            cityIndex = -1;
            clearPhaseAndSort();
            // The location string puts longitude first, as "lng,lat", the same order
            // applyMenuSelection and the camera listener use.
            loadPagers(lng + "," + lat, true);
        }

        // markedPagers starts empty, so a tap on the card before any markers are drawn fails this
        // size check and does nothing.
        if (v.getId() == R.id.rvBottom && selectedIndex < markedPagers.size()) {
            // The view count is raised locally and shown at once before opening the details.
            // selectedIndex indexes markedPagers, the list the markers were built from.
            markedPagers.get(selectedIndex).setViewCount(markedPagers.get(selectedIndex).getViewCount()+1);
            tvLook.setText(String.valueOf(markedPagers.get(selectedIndex).getViewCount()));
            AppRouter.openConstruction(String.valueOf(markedPagers.get(selectedIndex).getId()),buildTrackKey(markedPagers.get(selectedIndex).getAddress()));
        }
        // Any panel state other than EXPANDED, collapsed or anchored for example, expands the
        // panel, and only an expanded panel collapses.
        if (v.getId() == R.id.lvOpen) {
            Map<String, String> properties = new HashMap<>();
            properties.put("source_module", trackTitle);
            properties.put("button_name", "列表查看");
            properties.put("track_path", getTrackPath());
            AnalyticsUtils.trackEvent("ButtonClick", properties);
            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        }
        // Tapping the dim backdrop closes the upper popup without choosing anything, so no filter
        // changes.
        if (v.getId() == R.id.ivPopBg) {
            vPopMap.setVisibility(View.GONE);
            // selectedPosition NO_POSITION clears the popup's highlighted row when it is closed by
            // tapping the backdrop.
            vPopMap.selectedPosition = RecyclerView.NO_POSITION;
            ivPopBg.setVisibility(View.GONE);
            updateMenuArrows(false, -1);
        }
        if (v.getId() == R.id.ivDownPopBg) {
            vDownPopMap.setVisibility(View.GONE);
            ivDownPopBg.setVisibility(View.GONE);
            vDownPopMap.selectedPosition = RecyclerView.NO_POSITION;
            updateMenuArrows(false, -1);
        }

        // Popup ids: 1001 city, 1002 phase and 1003 sort belong to the upper bar, while 1011 phase
        // and 1012 sort belong to the panel bar. The current index is passed so the popup can mark
        // the chosen row, and -1 marks none.
        if (v.getId() == R.id.lvMenuOne) {
            showMenuPopup(cityIndex, 1001);
        }
        if (v.getId() == R.id.lvMenuTwo) {
            showMenuPopup(phaseIndex, 1002);
        }
        if (v.getId() == R.id.lvMenuThree) {
            showMenuPopup(sortIndex, 1003);
        }
        if (v.getId() == R.id.lvDownMenuOne) {
            showMenuPopup(downCityIndex, 1011);
        }
        if (v.getId() == R.id.lvDownMenuTwo) {
            showMenuPopup(downSortIndex, 1012);
        }

    }

    /**
     * Set to true by onRegeocodeSearched when a listed city's name contains the reverse-geocoded
     * city name.
     */
    public boolean inCity = false;

    public String cityName;
    /**
     * Coordinates are kept as strings because they only feed the "lng,lat" query string.
     */
    public String lng;
    public String lat;
    public String cityCode;
    //地图相关
    public AMap aMap;
    public Animation animation;
    /**
     * Index of the focused site in markedPagers and in markers. loadPagers resets it to 0 on a
     * first load, and a marker click sets it from that marker's title.
     */
    public int selectedIndex;
    public Marker focusMarker;//聚焦的图标
    public Marker highlightedMarker;//高亮的图标
    /**
     * Runs parallel to markedPagers: entry i holds the marker for item i, whose title is the
     * string of i. highlightMarker swaps an entry in place, which keeps that pairing.
     */
    public List<Marker> markers = new ArrayList<>();
    /**
     * Keyed by the index string and holding a title-less icon built from the full address.
     * selectMarker reads it into defaultIcon for resetPreviousIcon.
     */
    public Map<String, BitmapDescriptor> markerIcons = new HashMap<>();
    public LatLng centerLatLng;
    public GeocodeSearch geocodeSearch;//逆地理编码
    /**
     * Zoom of the last finished camera move. Comparing it with the new zoom tells a pan from a
     * zoom, and above 15 the markers show text labels.
     */
    public float zoomLevel;//判断缩放后要用的
    public BitmapDescriptor defaultIcon;
    //弹框
    public List<CityInfo> cities = new ArrayList<>();
    /**
     * -1 means nothing is chosen in that menu.
     */
    public int cityIndex = -1;
    public int phaseIndex = -1;
    public int sortIndex = -1;
    public int downCityIndex = -1;
    public int downSortIndex = -1;
    public List<String> cityNames = new ArrayList<>();
    public List<String> phaseNames = new ArrayList<>();
    public List<String> sortNames = new ArrayList<>();
    /**
     * Kept in step with the panel state, so showMenuPopup knows whether to open the panel's popup
     * or the upper one.
     */
    public boolean panelExpanded;

    public int pageNo = 1;
    /**
     * pagers holds everything loaded, filteredPagers the current phase filter and sort order, and
     * markedPagers a copy of the list last drawn as markers.
     */
    public List<PagerList> pagers = new ArrayList<>();
    public List<PagerList> filteredPagers = new ArrayList<>();//过滤后的列表
    public List<PagerList> markedPagers = new ArrayList<>();//地图标记所用的列表

    public MapInfo mapInfo;
    public HouseListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ac_map;
    }

    /*绑定城市数据*/
    private void bindCityData() {
        tvCity.setText(cityName);
    }

    /*绑定选中工地信息*/
    public void bindPagerInfo(PagerList pager) {
        if (pager == null) {
            return;
        }
        tvChat.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", trackTitle);
                properties.put("track_path", buildTrackKey("在线咨询"));
                AnalyticsUtils.trackEvent("IMClick", properties);
                AppRouter.openChat(HomeMapAC.this);
            }
        });
        // The index image is loaded center-cropped with rounded corners of radius 6.
        ImageLoader2.getInstance().loadCenterCropRounded(iv, pager.getIndexImg(), 6);
        tvHousType.setText(pager.getHouseType() + "·");
        // Spans 1 to 2 cover only the "2", which is raised and drawn at half size, so an area of
        // 89 shows as "89" followed by m with a small superscript 2.
        SpannableString spannableString = new SpannableString("m2");
        spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new SuperscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(pager.getArea()));
        spannableStringBuilder.append(spannableString);
        tvArea.setText(spannableStringBuilder);
        tvTitle.setText(pager.getAddress() + " | " + pager.getProjectProcessName());
        tvLook.setText(String.valueOf(pager.getViewCount()));
    }

    /*初始化*/
    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // These reads expect mapInfo to be set by the time super.onCreate returns. initData is the
        // method that assigns it.
        lng = mapInfo.getLng();
        lat = mapInfo.getLat();
        cityCode = mapInfo.getCityCode();
        cityName = mapInfo.getCity();
        bindCityData();
        // initMap has to run before setupListeners, because aMap stays null until initMap assigns
        // it and setupListeners registers its listeners on aMap.
        initMap(saveInstanceState);
        setupListeners();
        initListeners();
        setupListeners();
        // Loading comes after initListeners, because the success callback calls adapter.setHouses
        // and the adapter is created there.
        loadPagers(lng + "," + lat, true);

        Map<String, String> properties = new HashMap<>();
        properties.put("page_type", trackTitle);
        properties.put("page_name", trackTitle);
        AnalyticsUtils.trackSensorsEvent(properties, "PageView");
    }

    /*初始化基础数据*/
    @Override
    public void initData() {
        super.initData();
        trackTitle = "附近工地";
        mapInfo = UserManager.getInstance().getMapInfo();
        // cityNames is built in the same order as cities, so a row position in the city popup
        // indexes cities directly in applyMenuSelection.
        cities = UserManager.getInstance().getList(CityInfo.class);
        for(CityInfo info:cities){
            cityNames.add(info.getName());
        }

    }

    public final void initMap(@Nullable final Bundle saveInstanceState) {
        // MapView needs onCreate with the saved state before getMap. The other lifecycle calls are
        // forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(saveInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMapLoadedListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放控件
        MapUtils.applyCustomMapStyle(this, aMap);
    }

    public final void initListeners() {
        // Both popups send their choice to applyMenuSelection. The popup and its backdrop are
        // hidden first, then every arrow is reset.
        vPopMap.initView(this);
        vDownPopMap.initView(this);
        vPopMap.setListener(new MapPopView.SelectListener() {
            @Override
            public void onSelect(int position, int popId) {
                vPopMap.setVisibility(View.GONE);
                ivPopBg.setVisibility(View.GONE);
                applyMenuSelection(position, popId);
                updateMenuArrows(false, -1);//重置箭头
            }
        });
        vDownPopMap.setListener(new MapPopView.SelectListener() {
            @Override
            public void onSelect(int position, int popId) {
                vDownPopMap.setVisibility(View.GONE);
                ivDownPopBg.setVisibility(View.GONE);
                applyMenuSelection(position, popId);
                updateMenuArrows(false, -1);//重置箭头
            }
        });
        // Two-column grid with a 7.5dp item spacing. Without an item animator, setHouses redraws
        // the list without change animations.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        /*设置竖直间距*/
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(this, 7.5f));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new HouseListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setHouseClickListener(new HouseListAdapter.OnHouseClickListener() {
            @Override
            public void onHouseClick(int position, String title) {
                adapter.notifyItemChanged(position);
                Map<String, String> properties = new HashMap<>();
                properties.put("page_type", trackTitle);
                properties.put("banner_belong_area", "工地列表");
                properties.put("banner_name", title);
                AnalyticsUtils.trackSensorsEvent(properties, "BannerClick");
                // The id is read from the adapter's current list at that position, so it matches
                // whatever list setHouses last received.
                AppRouter.openConstruction(String.valueOf(adapter.getHouses().get(position).getId()),getTrackPath());
            }
        });
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * The row names are rebuilt on every call from the list matching popId, and an unknown id
     * gives an empty list. Case 1011 uses phaseNames even though it opens from the panel's first
     * menu, whose label is tvDownCity.
     */
    public void showMenuPopup(int position, int popId) {
        List<String> names = new ArrayList<>();
        names.clear();
        switch (popId) {
            case 1001:
                names.addAll(cityNames);
                break;
            case 1002:
                names.addAll(phaseNames);
                break;
            case 1003:
                names.addAll(sortNames);
                break;
            case 1011:
                names.addAll(phaseNames);
                break;
            case 1012:
                names.addAll(sortNames);
                break;
            default:
                break;
        }
        if (panelExpanded) {
            // toggleSelection returns true when this popup should open, so a second tap on the
            // same menu closes it. setData runs in both cases, so the rows stay current.
            if (vDownPopMap.toggleSelection(popId)) {
                vDownPopMap.setVisibility(View.VISIBLE);
                ivDownPopBg.setVisibility(View.VISIBLE);
                updateMenuArrows(true, popId);//点击打开的时候
            } else {
                vDownPopMap.setVisibility(View.GONE);
                ivDownPopBg.setVisibility(View.GONE);
                updateMenuArrows(false, popId);//重置箭头
            }
            vDownPopMap.setData(names, position, popId);
        } else {
            if (vPopMap.toggleSelection(popId)) {
                vPopMap.setVisibility(View.VISIBLE);
                ivPopBg.setVisibility(View.VISIBLE);
                updateMenuArrows(true, popId);//点击打开的时候
            } else {
                vPopMap.setVisibility(View.GONE);
                ivPopBg.setVisibility(View.GONE);
                updateMenuArrows(false, popId);//重置箭头
            }
            vPopMap.setData(names, position, popId);
        }
    }

    /**
     * Every label is first reset to the down arrow. The switch then changes only the label for
     * currentCheckedId, and only when opening, so passing false or -1 leaves all five labels
     * pointing down.
     */
    public void updateMenuArrows(boolean isOpening, int currentCheckedId) {
        // 先全部重置为向下箭头
        tvCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
        tvDownCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
        tvPhase.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
        tvDownSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
        tvSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
        switch (currentCheckedId) {
            case 1001:
                if (isOpening) {
                    tvCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.popdow), null);
                } else {
                    tvCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
                }
                break;
            case 1002:
                if (isOpening) {
                    tvPhase.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.popdow), null);
                } else {
                    tvPhase.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
                }
                break;
            case 1003:
                if (isOpening) {
                    tvSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.popdow), null);
                } else {
                    tvSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
                }
                break;
            case 1011:
                if (isOpening) {
                    tvDownCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.popdow), null);
                } else {
                    tvDownCity.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
                }
                break;
            case 1012:
                if (isOpening) {
                    tvDownSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.popdow), null);
                } else {
                    tvDownSort.setCompoundDrawables(null, null, DrawableUtils.getBoundedDrawable(this, R.mipmap.map_down), null);
                }
                break;
        }
    }

    /** Clears every phase and sort choice, index and label, of both menu bars. */
    private void clearPhaseAndSort() {
        // cityIndex is not touched here: city selection calls this right after setting cityIndex,
        // and the location button clears cityIndex itself.
        phaseIndex = -1;
        sortIndex = -1;
        downCityIndex = -1;
        downSortIndex = -1;
        tvPhase.setText("阶段");
        tvSort.setText("排序");
        tvDownCity.setText("阶段");
        tvDownSort.setText("排序");
    }

    //弹框选择监听
    public void applyMenuSelection(int position, int popId) {
        // Case 1001 reloads around the chosen city's area coordinates with isFirst true, which
        // replaces all lists, and then clears the phase and sort menus.
        switch (popId) {
            case 1001:
                cityIndex = position;
                loadPagers(cities.get(cityIndex).getAreaConf().getLon()+","+ cities.get(cityIndex).getAreaConf().getLat(), true);
                tvCity.setText(cities.get(cityIndex).getName());
                clearPhaseAndSort();
                break;
            case 1002:
                if (sortIndex != -1) {//如果当前排序是已经排好的就在已经排序好的基出上再次进行过滤
                    // Filtering starts from the full pagers, not the previous filter, so picking
                    // another phase widens the list again. With a sort active, pagers A(phase X, 5
                    // views), B(Y), C(X, 9 views) are sorted first, and picking X leaves C, A in
                    // that sorted order.
                    List<PagerList> pagerList = ListUtils.sortByViewCount(pagers, sortNames.get(sortIndex));
                    filteredPagers = ListUtils.filterByProcessName(pagerList, phaseNames.get(position));
                } else {
                    filteredPagers = ListUtils.filterByProcessName(pagers, phaseNames.get(position));
                }
                adapter.setHouses(filteredPagers);
                // addMarkers with false focuses selectedIndex rather than item 0. If the filter
                // leaves nothing, addMarkers returns early and the map keeps its old markers.
                addMarkers(filteredPagers, false);
                tvPhase.setText(phaseNames.get(position));
                tvDownCity.setText(phaseNames.get(position));//文字显示阶段
                phaseIndex = position;
                downCityIndex = position;

                break;
            case 1003://排序
                // Sorting works on filteredPagers, so the current phase filter is kept.
                filteredPagers = ListUtils.sortByViewCount(filteredPagers, sortNames.get(position));
                addMarkers(filteredPagers, false);
                adapter.setHouses(filteredPagers);
                tvSort.setText(sortNames.get(position));
                tvDownSort.setText(sortNames.get(position));//文字显示排序
                sortIndex = position;
                downSortIndex = position;
                break;
            // The panel-bar cases update only the list and the panel labels. They neither redraw
            // markers nor change phaseIndex or sortIndex, and 1011 checks sortIndex, the same
            // field case 1002 reads.
            case 1011://文字阶段
                if (sortIndex != -1) {//如果当前排序是已经排好的
                    List<PagerList> pagerList = ListUtils.sortByViewCount(pagers, sortNames.get(sortIndex));
                    filteredPagers = ListUtils.filterByProcessName(pagerList, phaseNames.get(position));

                } else {
                    filteredPagers = ListUtils.filterByProcessName(pagers, phaseNames.get(position));
                }
                adapter.setHouses(filteredPagers);
                tvDownCity.setText(phaseNames.get(position));//文字显示阶段
                downCityIndex = position;
                break;
            case 1012://文字排序
                filteredPagers = ListUtils.sortByViewCount(filteredPagers, sortNames.get(position));
                adapter.setHouses(filteredPagers);
                tvDownSort.setText(sortNames.get(position));//文字显示排序
                downSortIndex = position;
                break;
        }
    }

    /*获取地图视图的中心点坐标*/
    public LatLng getMapCenter() {
        // 获取地图视图的边界
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();

        // 计算中心点坐标
        int centerX = (int) (mapView.getX() + (right - left) / 2);
        int centerY = (int) (mapView.getY() + (bottom - top) / 2);

        return aMap.getProjection().fromScreenLocation(new Point(centerX, centerY));
    }

    /*请求附近工地列表*/
    public void loadPagers(String location, boolean isFirst) {
        // The callback runs only while this activity's lifecycle is active, because the result is
        // observed with the activity as owner.
        ApiClient.getApi().getNearbyProjects(location, "", "3000", 1, "100").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<MapBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<MapBean> apiResponse) {
                // An empty response returns before any state changes, so earlier lists, menus and
                // markers stay as they were.
                if (apiResponse.getData().getList().size() == 0) {
                    return;
                }
                // isFirst true replaces the list. False appends to pagers and filteredPagers, so
                // the count in tvDownTitle covers everything loaded so far.
                if (isFirst) {
                    selectedIndex = 0;
                    pagers.clear();
                    filteredPagers.clear();
                }
                // Phase names come only from this response, deduplicated in order of first
                // appearance, with a fixed entry put at position 0. The two sort entries are
                // fixed.
                phaseNames.clear();
                sortNames.clear();
                for (PagerList item : apiResponse.getData().getList()) {
                    if (!phaseNames.contains(item.getProjectProcessName())) {
                        phaseNames.add(item.getProjectProcessName());
                    }
                }
                phaseNames.add(0, "全部");
                sortNames.add("热度优先");
                sortNames.add("距离优先");
                pagers.addAll(apiResponse.getData().getList());
                filteredPagers.addAll(apiResponse.getData().getList());
                // The count uses pagers, so after an appending load it includes earlier results
                // too.
                tvDownTitle.setText("可视范围内" + pagers.size() + "个工地");
                // The card shows the first item of this response, even when it was appended after
                // older results.
                bindPagerInfo(apiResponse.getData().getList().get(0));
                addMarkers(pagers, isFirst);
                adapter.setHouses(pagers);
            }
        }));
    }

    /**
     * Draws one marker per site. An empty list returns with the map untouched. Otherwise every
     * marker is cleared and the focused site, item 0 when scroll2Range is true or else
     * selectedIndex, gets a callout icon. The rest get title-less icons at zIndex -1, below it.
     */
    public final void addMarkers(List<PagerList> houses, boolean scroll2Range) {
        if (houses.size() == 0) {
            return;
        }
        markerIcons.clear();
        markers.clear();
        if (focusMarker != null)
            focusMarker.remove();
        if (highlightedMarker != null)
            highlightedMarker.remove();
        aMap.clear(true);
        // A copy is stored, so later reassignments of filteredPagers do not change the list that
        // the marker indexes point into.
        markedPagers = new ArrayList<>(houses);
        for (int i = 0; i < houses.size(); i++) {
            PagerList pagerList = houses.get(i);
            LatLng pos = new LatLng(pagerList.getLat(), pagerList.getLng());
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(pos);
            String address;
            // Long addresses are cut to 10 characters plus "..."; a 14-character address keeps its
            // first 10. The snippet joins this address and the process name.
            if (pagerList.getAddress().length() > 10) {
                address = pagerList.getAddress().substring(0, 10) + "...";
            } else {
                address = pagerList.getAddress();
            }
            markerOptions.title(String.valueOf(i))
                    .snippet(address + "·" + pagerList.getProjectProcessName());
            markerOptions.draggable(false);
            markerOptions.isInfoWindowEnable();
            // This icon uses the full address and hides its text, and selectMarker later reads it
            // back by the same index key.
            markerIcons.put(String.valueOf(i), createTitleIcon(pagerList.getAddress(), false));
            if (scroll2Range) {
                if (i == 0) {
                    centerLatLng = pos;
                    markerOptions.icon(createCalloutIcon(address + " | " + pagerList.getProjectProcessName()));
                    focusMarker = aMap.addMarker(markerOptions);
                    markers.add(focusMarker);

                } else {
                    markerOptions.icon(createTitleIcon(address + " | " + pagerList.getProjectProcessName(), false));
                    markerOptions.zIndex(-1);
                    Marker marker = aMap.addMarker(markerOptions);
                    markers.add(marker);
                }

            } else {
                if (selectedIndex == i) {
                    centerLatLng = pos;
                    markerOptions.icon(createCalloutIcon(address + " | " + pagerList.getProjectProcessName()));
                    focusMarker = aMap.addMarker(markerOptions);
                    markers.add(focusMarker);

                } else {
                    markerOptions.icon(createTitleIcon(address + " | " + pagerList.getProjectProcessName(), false));
                    markerOptions.zIndex(-1);
                    Marker marker = aMap.addMarker(markerOptions);
                    markers.add(marker);
                }
            }
            // The animation runs on every pass of the loop. The last call goes to centerLatLng,
            // which holds the focused site's position when its index lies within this list.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 12));
        }
    }

    //点击逻辑
    public AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // selectedIndex comes from the marker title. The card is bound from markedPagers at
            // that index before the marker is highlighted.
            selectedIndex = Integer.valueOf(marker.getTitle());
            bindPagerInfo(markedPagers.get(selectedIndex));
            // Above zoom 15 the camera only pans to the marker. At 15 or below it also zooms to
            // 12.
            if (zoomLevel > 15) {
                selectMarker(markers.get(Integer.valueOf(marker.getTitle())), false);
            } else {
                selectMarker(markers.get(Integer.valueOf(marker.getTitle())), true);
            }
            return true;
        }
    };

    /**
     * Renders the callout layout with its text into a bitmap, for the focused marker.
     */
    public final BitmapDescriptor createCalloutIcon(String title) {
        View view = View.inflate(this, R.layout.v_mark_bg, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * The text is always set but hidden when showTitle is false, so only the rest of the layout is
     * drawn.
     */
    public final BitmapDescriptor createTitleIcon(String title, boolean showTitle) {
        View view = View.inflate(this, R.layout.v_mark_title, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        if (showTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    public void selectMarker(Marker marker, boolean moveLatLng) {
        // defaultIcon is read before highlightMarker removes the clicked marker. resetPreviousIcon
        // runs before focusMarker is reassigned, so it still sees the previous focus.
        defaultIcon = markerIcons.get(marker.getTitle());
        centerLatLng = marker.getPosition();
        Marker tempMarker = highlightMarker(marker);
        // highlightMarker copies the title and snippet, so this key equals the new marker's key.
        // The previous focus is reset only when it is a different marker, and clicking the focused
        // marker again changes no icons.
        resetPreviousIcon(tempMarker.getTitle() + marker.getSnippet());
        focusMarker = tempMarker;//焦点图标
        if (moveLatLng) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempMarker.getOptions().getPosition(), 12));
        } else {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(tempMarker.getOptions().getPosition()));
        }
    }

    /**
     * Replaces the marker rather than restyling it. The old one is removed and a copy with the
     * same position, title and snippet is added with a callout icon showing the snippet. Its slot
     * in markers, found by the title index, is overwritten so later lookups find the new marker.
     */
    public final Marker highlightMarker(Marker marker) {
        marker.remove();
        MarkerOptions markerOptions = marker.getOptions();
        LatLng pos = markerOptions.getPosition();
        MarkerOptions options = new MarkerOptions();
        options.position(pos);
        options.title(markerOptions.getTitle())
                .snippet(markerOptions.getSnippet());
        options.draggable(false);
        options.isInfoWindowEnable();
        options.icon(createCalloutIcon(marker.getSnippet()));
        highlightedMarker = aMap.addMarker(options);
        markers.set(Integer.valueOf(marker.getTitle()), highlightedMarker);
        return highlightedMarker;
    }

    public final void resetPreviousIcon(String markerKey) {
        // Above zoom 15 the old focus gets a labelled icon showing its snippet. Otherwise it gets
        // defaultIcon, which selectMarker took from markerIcons at the clicked marker's index.
        if (focusMarker != null && !TextUtils.equals(markerKey, focusMarker.getTitle() + focusMarker.getSnippet())) {
            if (zoomLevel > 15) {
                focusMarker.setIcon(createTitleIcon(focusMarker.getSnippet(), true));
            } else {
                focusMarker.setIcon(defaultIcon);
            }
        }
    }

    public final void setupListeners() {
        //设置Marker点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (zoomLevel > 15) {
                    selectMarker(markers.get(Integer.valueOf(marker.getTitle())), false);
                } else {
                    selectMarker(markers.get(Integer.valueOf(marker.getTitle())), true);
                }
                return true;
            }
        });
        // panelExpanded becomes true only in EXPANDED. Every other state, anchored or collapsed,
        // counts as not expanded.
        mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }


            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                if (newState.equals(SlidingUpPanelLayout.PanelState.EXPANDED)) {
                    panelExpanded = true;
                } else {
                    panelExpanded = false;
                }
            }

        });
        aMap.setOnMarkerClickListener(markerClickListener);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {//停止滑动
                // An unchanged zoom means a pan. The screen center is reverse-geocoded, and if it
                // lies more than 3000 from centerLatLng by MapUtils.calculateDistance while no
                // phase filter is set, more sites are loaded and appended. With centerLatLng null
                // the distance is 0, so nothing loads.
                if (zoomLevel == cameraPosition.zoom) {
                    LatLng latLng = getMapCenter();
                    regeocode(new LatLonPoint(latLng.latitude, latLng.longitude));
                    double distance = centerLatLng == null ? 0 : MapUtils.calculateDistance(latLng, centerLatLng);
                    if (distance > 3000 && phaseIndex == -1) {
                        // centerLatLng moves to the new center before loading, so the next pan is
                        // measured from here.
                        centerLatLng = latLng;
                        loadPagers(latLng.longitude + "," + latLng.latitude, false);
                    }

                } else {
                    // A zoom change swaps every unfocused marker between a labelled icon above 15
                    // and a plain icon at 15 or below. The focused marker, matched by id, keeps
                    // its callout.
                    if (cameraPosition.zoom > 15) {
                        for (int i = 0; i < markers.size(); i++) {
                            Marker marker = markers.get(i);
                            if (!focusMarker.getId().equals(marker.getId())) {
                                marker.setIcon(createTitleIcon(marker.getSnippet(), true));
                            }
                        }
                    } else {
                        for (int i = 0; i < markers.size(); i++) {
                            Marker marker = markers.get(i);
                            if (!focusMarker.getId().equals(marker.getId())) {
                                marker.setIcon(createTitleIcon(marker.getSnippet(), false));
                            }
                        }
                    }
                }
                // Updated last, so the comparison above sees the previous zoom.
                zoomLevel = cameraPosition.zoom;
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {//正在滑动

            }

        });

    }

    //逆地理编码
    public void regeocode(LatLonPoint latLonPoint) {
        // A new GeocodeSearch is built on each call, and the answer arrives in
        // onRegeocodeSearched. The query uses a radius of 25 and the "autonavi" coordinate type.
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        geocodeSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 25, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed code, or a null result or address, returns without touching inCity. Otherwise
        // the match is a substring test of each listed city name against the geocoded city.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        String currentCity = result.getRegeocodeAddress().getCity();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().contains(currentCity)) {
                inCity = true;
                break;
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before super.onDestroy, in the reverse of onCreate's order.
        mapView.onDestroy();
        super.onDestroy();
    }

}
