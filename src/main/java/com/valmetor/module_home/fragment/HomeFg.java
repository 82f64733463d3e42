/*
 * Builds the home screen: it binds its views, wires adapters and listeners, then fires seven
 * independent network loads that each fill one section (tabs, brand slots, two banners, product
 * strip, icon grid, nearby map). Every load reads its city code or coordinates from the shared
 * mapInfo field, so mapInfo must be set before any load starts. Pull-to-refresh and
 * RefreshEventBean posts re-run the same loads, and onResume posts such an event when the stored
 * city no longer matches the city label. Clicks record analytics and then route; addresses
 * containing "http" first pass a location-permission check.
 */
package com.valmetor.module_home.fragment;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.ImageLoader2;
import app.util.PackageChecker;
import app.util.SafeClickListener;
import app.util.TimerHelper;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.library_base.bean.HomeTab;
import com.valmetor.library_base.bean.HomeTitle;
import com.valmetor.library_base.bean.MapBean;
import com.valmetor.library_base.bean.ReadyInfo;
import com.valmetor.library_base.bean.RefreshEventBean;
import com.valmetor.library_base.bean.TabBean;
import com.valmetor.decoration.dec.widget.IkjTabView;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_home.view.HomeMapView;
import com.valmetor.module_network.bean.ApiResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.MZScaleInTransformer;

import app.network.ResultCallback;
import app.network.ToastObserver;
import app.home.adapter.ReadyInfoAdapter;
import app.home.adapter2.IconAdapter;
import app.ui.dialog.ChatListener;
import app.ui.dialog.DialogHelper;
import app.ui.list.OnItemClickListener;
import app.adapter.TabPagerAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.AppHolder;

import user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.base.utils.permission.Permission;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;

import api.ApiClient;

/**
 * The route path is the string the router resolves to this fragment, and the title annotation
 * supplies the page title used by the analytics SDK.
 */
@Route(path = "/module_home/Home")
@SensorsDataFragmentTitle(title = "首页")
public class HomeFg extends BaseFragment {

    @BindView(R2.id.lvMap)
    LinearLayout lvMap;
    @BindView(R2.id.viewMap)
    HomeMapView viewMap;
    @BindView(R2.id.tab)
    TabLayout tab;
    @BindView(R2.id.vp)
    ViewPager vp;
    @BindView(R2.id.topbar)
    RelativeLayout topbar;

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.tv_city)
    TextView tv_city;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.lvHeader)
    LinearLayout lvHeader;
    @BindView(R2.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R2.id.appBar)
    AppBarLayout appBar;
    @BindView(R2.id.ivBrand1)
    ImageView ivBrand1;
    @BindView(R2.id.ivBrand2)
    ImageView ivBrand2;
    @BindView(R2.id.ivBrand3)
    ImageView ivBrand3;
    @BindView(R2.id.tvReady)
    TextView tvReady;
    @BindView(R2.id.tvBrand1)
    TextView tvBrand1;
    @BindView(R2.id.tvBrand2)
    TextView tvBrand2;
    @BindView(R2.id.tvBrand3)
    TextView tvBrand3;

    @BindView(R2.id.hzRecycleView)
    RecyclerView hz_RecycleView;

    /**
     * The custom view's isClicked() decides in onViewClick whether a click on it opens chat.
     */
    @BindView(R2.id.ivChat)
    com.valmetor.module_home.view.FreeView ivChat;

    @BindView(R2.id.rvChat)
    RelativeLayout rvChat;
    @BindView(R2.id.tvChat)
    TextView tvChat;
    @BindView(R2.id.tvChatCount)
    TextView tvChatCount;
    @BindView(R2.id.lvTeam)
    LinearLayout lvTeam;
    /**
     * Holds the city-change tip that showCityChangeTip reveals; it is hidden again by the 5000 ms
     * timer, by hideCityTip, or after the user taps tvChang.
     */
    @BindView(R2.id.lvCity)
    LinearLayout lvCity;
    @BindView(R2.id.tvChang)
    TextView tvChang;
    @BindView(R2.id.tvCity)
    TextView tvCity;
    /**
     * Shown only in a debug environment, where initDebugButton attaches a click handler to it.
     */
    @BindView(R2.id.tvDebug)
    TextView tvDebug;

    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.banner2)
    Banner banner2;
    /**
     * onResume hides this row when the city code is exactly "101" and shows it for every other
     * code.
     */
    @BindView(R2.id.lvMapOrTeam)
    LinearLayout lvMapOrTeam;

    /**
     * Shared location and city state, re-read from UserManager in afterViews, in onResume and at
     * the start of each pull-to-refresh; the loads and the city tip read cityCode, lng, lat and
     * city names from it.
     */
    public MapInfo mapInfo;
    /**
     * Disposed in onDestroyView when it is non-null.
     */
    public TimerHelper disposer;

    //常用入口
    private List<HomeTab.ListBean> iconList = new ArrayList<>();
    /**
     * Created in afterViews over iconList, but only attached to recyclerView when initIconGrid
     * runs after a successful loadHomeTabs.
     */
    private IconAdapter iconAdapter;
    /**
     * Feeds three fixed brand slots by index; the tvBrand click handlers check its size first, so
     * taps before a load or on empty slots do nothing.
     */
    public List<HomeTitle.ListBean> brandList = new ArrayList<>();

    /**
     * Filled in place by loadReadyInfo; readyAdapter and the click listener both read this same
     * list object.
     */
    private List<ReadyInfo> readyList = new ArrayList<>();
    private ReadyInfoAdapter readyAdapter;

    //tab页相关
    public List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * tabNames, tabIds and fragments are parallel: index i in each describes the same tab, which
     * is why loadTabs clears all three together before rebuilding them.
     */
    private List<Integer> tabIds = new ArrayList<>();
    private TabPagerAdapter pagerAdapter = null;

    //初始化常用入口四宫格
    private void initIconGrid() {

        // Four columns with vertical scrolling switched off, so the grid never scrolls by itself;
        // six entries, for example, lay out as one row of four and one row of two.
        GridLayoutManager manager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(iconAdapter);

        // Each call replaces the previous listener, and the item is looked up in iconList by
        // position at click time rather than captured when the listener is built.
        iconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                // pageSection is a shared field, so it is set before both trackBannerClick and the
                // property map read it.
                pageSection = "金刚区";
                AnalyticsUtils.trackBannerClick(pageModule, "金刚区", getPageKey(), name);
                // Any address containing "http" anywhere goes through the permission-gated opener
                // with the icon name; anything else, such as a route path, goes straight to the
                // router with a page key built from the clicked name.
                if (iconList.get(position).getJumpAddress().contains("http")) {
                    openUrlWithLocationPermission(iconList.get(position).getJumpAddress(), iconList.get(position).getName());
                } else {
                    AppRouter.handleUrlWithSource(getActivity(), iconList.get(position).getJumpAddress(), buildPageKey(name));
                }
                // Besides the banner-style click above, the same tap sends a separate IconClick
                // event carrying page type, area and icon name.
                Map<String, String> properties = new HashMap<>();
                //页面类型
                properties.put("page_type", pageModule);
                //图标所属板块
                properties.put("icon_belong_area", pageSection);
                //图标名称
                properties.put("icon_name", name);
                AnalyticsUtils.trackSensorsEvent(properties, "IconClick");
            }
        });
    }

    //初始化主推商品列表
    private void initReadyList() {
        // Horizontal strip with vertical scrolling disabled, so only sideways swipes move it.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        hz_RecycleView.setLayoutManager(manager);
        hz_RecycleView.setAdapter(readyAdapter);

        // The item is read from readyList by position at click time, and its applet URL serves
        // both as the tracked banner_url and as the navigation target.
        readyAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String name) {
                pageSection = "整装产品";
                AnalyticsUtils.trackBannerClick(pageModule, "整装产品", getPageKey(), name);

                Map<String, String> properties = new HashMap<>();
                properties.put("page_type", pageModule);
                properties.put("banner_belong_area", pageSection);
                properties.put("banner_name", name);
                properties.put("banner_url", readyList.get(position).getAppletUrl());
                AnalyticsUtils.trackSensorsEvent(properties, "BannerClick");

                AppRouter.handleUrlWithSource(getActivity(), readyList.get(position).getAppletUrl(), getPageKey());
            }
        });
    }

    /**
     * Delivered on the main thread. A dialog event opens the guide; any other calls
     * refreshLayout.autoRefresh().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEventBean bean) {
        if (bean.isDialog()) {
            showGuideDialog();
        } else {
            // autoRefresh drives the listener registered in initRefresh, which re-reads mapInfo
            // and re-runs all seven loads.
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Used by the delayed runnable from showCityChangeTip.
     */
    private void hideCityTip() {
        lvCity.setVisibility(View.GONE);
    }

    //初始化各种数据
    @Override
    public void afterViews() {
        // Read first because every load below takes its city code or coordinates from this field.
        mapInfo = UserManager.getInstance().getMapInfo();
        pageModule = "首页";
        // Both adapters must exist before initReadyList and before any load callback calls
        // notifyDataSetChanged on them.
        iconAdapter = new IconAdapter(iconList, getActivity());
        readyAdapter = new ReadyInfoAdapter(readyList, getActivity());
        tvTitle.setText("美宅家");
        tvTitle.setVisibility(View.VISIBLE);

        // Setup comes before loading: initTabs creates pagerAdapter, which loadTabs notifies, and
        // initRefresh registers the listener that later refreshes re-use.
        initTabs();
        initReadyList();
        initRefresh();
        initDebugButton();

        loadTabs();
        loadBrands();
        loadTopBanner();
        loadReadyInfo();
        loadBottomBanner();
        loadHomeTabs();
        loadNearbyMap();

        // Runs after mapInfo is set because the tip compares the located city against the current
        // one.
        showCityChangeTip();

        // One PageView event each time afterViews runs, with page type and page name both set to
        // the module name.
        Map<String, String> properties = new HashMap<>();
        properties.put("page_type", pageModule);
        properties.put("page_name", pageModule);
        AnalyticsUtils.trackSensorsEvent(properties, "PageView");

    }

    public void loadBottomBanner() {
        // Uses the same banner endpoint as loadTopBanner, differing only in the last argument ("5"
        // here, "4" there); the result goes to banner2.
        ApiClient.getHomeApi().getBanners(mapInfo.getCityCode(), "0", "5").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<BannerInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Every load calls refreshLayout.finishRefresh() from its onFinish, so each of the seven
                // requests reaches it once per round.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<BannerInfo>> response) {
                // An empty list hides banner2; a non-empty list rebuilds its adapter through
                // setupBottomBanner.
                if (response.getData().size() != 0) {
                    setupBottomBanner(response.getData());
                } else {
                    banner2.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void loadNearbyMap() {
        // Formats the coordinates as "lng,lat"; for example lng 121.47 and lat 31.23 give
        // "121.47,31.23".
        String location = mapInfo.getLng() + "," + mapInfo.getLat();
        ApiClient.getHomeApi().getNearbyMap(location, "", "5000", 1, "30").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<MapBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<MapBean> response) {
                viewMap.setMapData(getActivity(), response.getData());
            }
        }));
    }

    public void loadTopBanner() {
        ApiClient.getHomeApi().getBanners(mapInfo.getCityCode(), "0", "4").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<BannerInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<BannerInfo>> response) {
                if (response.getData().size() != 0) {
                    setupTopBanner(response.getData());
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        }));
    }

    public void loadReadyInfo() {
        ApiClient.getProductApi().getReadyInfo(mapInfo.getCityCode()).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<ReadyInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<ReadyInfo>> response) {
                // The list is cleared and refilled in place so the adapter keeps working on the
                // same object it was constructed with.
                readyList.clear();
                readyList.addAll(response.getData());
                readyAdapter.notifyDataSetChanged();
                // The strip's header text is shown only while the list has at least one item.
                if (readyList.size() == 0) {
                    tvReady.setVisibility(View.GONE);
                } else {
                    tvReady.setVisibility(View.VISIBLE);
                }
                if (readyAdapter != null && hz_RecycleView != null) {
                    //延迟一秒再刷新一次列表
                    new Handler().postDelayed(() -> readyAdapter.notifyDataSetChanged(), 1000L);
                }
            }
        }));
    }

    public void loadTabs() {
        ApiClient.getHomeApi().getTabs().observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<TabBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<List<TabBean>> response) {
                tabNames.clear();
                tabIds.clear();
                fragments.clear();
                // When the recommend flag is on, a "推荐" tab with id 0 is put at index 0 and the
                // server tabs follow; for example, server tabs A (id 7) and B (id 9) give names
                // [推荐, A, B], ids [0, 7, 9] and fragments built with positions 0, 1 and 2.
                boolean showRecommend = UserManager.getInstance().isRecommendOpen();
                int i = 0;
                if (showRecommend) {
                    tabNames.add("推荐");
                    tabIds.add(0);
                }
                for (TabBean bean : response.getData()) {
                    tabNames.add(bean.getLabelName());
                    tabIds.add(bean.getLabelId());
                }
                // One ArticleFragment per name, built from the id, index and name that share that
                // index.
                for (; i < tabNames.size(); i++) {
                    fragments.add(ArticleFragment.Companion.newInstance(tabIds.get(i), i, tabNames.get(i)));
                }
                // Notified only after all three lists are rebuilt, so the pager never sees names
                // and fragments of different lengths.
                pagerAdapter.notifyDataSetChanged();
            }
        }));
    }

    public void loadBrands() {
        ApiClient.getHomeApi().getHomeTitles(1, "3").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<HomeTitle>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<HomeTitle> response) {
                brandList.clear();
                // A null body or an empty list leaves brandList empty and does not touch the brand
                // images or texts.
                if (response.getData() != null && response.getData().getList().size() != 0) {
                    brandList.addAll(response.getData().getList());
                    // Fills up to three fixed slots in order and ignores any entries past the
                    // third; with two entries, slots one and two are set and slot three is left as
                    // it was.
                    if (brandList.size() > 0) {
                        ImageLoader2.getInstance().loadImageWithDefault(ivBrand1, brandList.get(0).getBackgroundUrl());
                        tvBrand1.setText(brandList.get(0).getBrandSpeciality());
                    }
                    if (brandList.size() > 1) {
                        ImageLoader2.getInstance().loadImageWithDefault(ivBrand2, brandList.get(1).getBackgroundUrl());
                        tvBrand2.setText(brandList.get(1).getBrandSpeciality());
                    }
                    if (brandList.size() > 2) {
                        ImageLoader2.getInstance().loadImageWithDefault(ivBrand3, brandList.get(2).getBackgroundUrl());
                        tvBrand3.setText(brandList.get(2).getBrandSpeciality());
                    }
                }
            }
        }));
    }

    public void loadHomeTabs() {
        ApiClient.getHomeApi().getHomeTabs(mapInfo.getCityCode(), 1, "8").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<HomeTab>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<HomeTab> response) {
                iconList.clear();
                iconList.addAll(response.getData().getList());
                // The grid is configured only after the list is filled, and each successful load
                // re-applies its layout manager, adapter and click listener.
                initIconGrid();
            }
        }));
    }

    /**
     * One handler for all listed ids, dispatched by comparing the view id with the R ids.
     */
    @OnClick({R2.id.tv_city, R2.id.lvTeam, R2.id.lvMap, R2.id.tvBrand1, R2.id.tvBrand2, R2.id.tvBrand3, R2.id.rvChat, R2.id.tvChang, R2.id.ivChat})
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_city) {
            AppRouter.openSelectCity("HomeFg");
        } else if (id == R.id.lvTeam) {
            // pageSection here is whatever value an earlier click last left in the shared field.
            AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), "施工团队");
            Map<String, String> properties = new HashMap<>();
            properties.put("icon_name", "施工团队");
            properties.put("page_type", "首页");
            AnalyticsUtils.trackSensorsEvent(properties, "IconClick");
            AppRouter.openTeam(buildPageKey("施工团队"));
        } else if (id == R.id.tvBrand1) {
            if (brandList.size() > 0) {
                pageSection = "特色";
                AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), brandList.get(0).getBrandSpeciality());
                AppRouter.handleUrl(getActivity(), brandList.get(0).getJumpAddress());
            }
        } else if (id == R.id.tvBrand2) {
            if (brandList.size() > 1) {
                pageSection = "特色";
                AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), brandList.get(1).getBrandSpeciality());
                AppRouter.handleUrl(getActivity(), brandList.get(1).getJumpAddress());
            }
        } else if (id == R.id.tvBrand3) {
            if (brandList.size() > 2) {
                pageSection = "特色";
                AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), brandList.get(2).getBrandSpeciality());
                AppRouter.handleUrl(getActivity(), brandList.get(2).getJumpAddress());
            }
        } else if (id == R.id.rvChat) {
            Map<String, String> properties = new HashMap<>();
            properties.put("source_module", pageModule);
            properties.put("track_path", buildPageKey("在线咨询"));
            AnalyticsUtils.trackEvent("IMClick", properties);
            AppRouter.openChat(getActivity());
        } else if (id == R.id.tvChang) {
            // Looks up the located city by name in the stored city list; on a match it copies
            // code, name and coordinates into mapInfo and saves it, and stops at the first match.
            // With no match mapInfo is left unchanged, but the label, the refresh event and the
            // tip hiding below still happen.
            List<CityInfo> citys = UserManager.getInstance().getList(CityInfo.class);
            for (CityInfo cityInfo : citys) {
                if (cityInfo.getName().equals(mapInfo.getmLocationCity())) {
                    mapInfo.setCityCode(cityInfo.getCode());
                    mapInfo.setCity(cityInfo.getName());
                    mapInfo.setLng(String.valueOf(cityInfo.getAreaConf().getLon()));
                    mapInfo.setLat(String.valueOf(cityInfo.getAreaConf().getLat()));
                    UserManager.getInstance().saveMapInfo(mapInfo);
                    break;
                }
            }
            tv_city.setText(mapInfo.getmLocationCity());
            // This fragment receives the event in setRefresh because useEventBus returns true.
            EventBus.getDefault().post(new RefreshEventBean());
            lvCity.setVisibility(View.GONE);

        } else if (id == R.id.ivChat) {
            // Both chat entry points send the same IMClick event before opening chat; this one
            // acts only when the view reports isClicked().
            if (ivChat.isClicked()) {
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("track_path", buildPageKey("在线咨询"));
                AnalyticsUtils.trackEvent("IMClick", properties);
                AppRouter.openChat(getActivity());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_home;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * The saved state passed to initMap is the Bundle that onSaveInstanceState filled through
     * saveMapState.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        viewMap.initMap(savedInstanceState, getActivity());
    }

    /**
     * setRefresh can only receive RefreshEventBean posts while this fragment is registered on the
     * event bus.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Destroys the map together with the view hierarchy, and disposes the timer helper when one is
     * set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewMap != null) {
            viewMap.destroyMap();
        }
        if (disposer != null) {
            disposer.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewMap != null) {
            viewMap.pauseMap();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored state; if its city differs from the label (for example after a
        // choice on the city-selection screen), the label is updated, a refresh is posted and the
        // analytics super properties are registered again.
        mapInfo = UserManager.getInstance().getMapInfo();
        if (!mapInfo.getCity().equals(tv_city.getText().toString())) {
            tv_city.setText(mapInfo.getCity());
            EventBus.getDefault().post(new RefreshEventBean());
            AnalyticsUtils.registerSuperProperties(getActivity());
        }
        AnalyticsUtils.setProfileCity(mapInfo.getCity());
        // Compares the code as a string, so only the exact value "101" hides the row.
        if (mapInfo.getCityCode().equals("101")) {
            lvMapOrTeam.setVisibility(View.GONE);
        } else {
            lvMapOrTeam.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (viewMap != null) {
            viewMap.saveMapState(outState);
        }
    }

    /**
     * Returns without doing anything when UserManager says the guide should not show; otherwise
     * the current time is saved before the dialog opens, so it is recorded even if the dialog is
     * closed at once.
     */
    private void showGuideDialog() {
        if (!UserManager.getInstance().shouldShowGuide()) {
            return;
        }
        UserManager.getInstance().saveGuideTime(System.currentTimeMillis());
        // The dialog is anchored to rvChat. Each of its four callbacks records an event, and all
        // but close also navigate.
        DialogHelper.showChatMain(getActivity(), rvChat, new ChatListener() {
            @Override
            public void onSend() {
                pageSection = "顶部引导";
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("button_name", "算报价");
                properties.put("track_path", buildPageKey("算报价"));
                AnalyticsUtils.trackEvent("ButtonClick", properties);
                AppRouter.handleUrlWithSource(getActivity(), "/pages/offer/index", buildPageKey("装修报价"));
            }

            // Unlike the other callbacks, this one leaves pageSection untouched and routes to an
            // absolute URL with the plain page key.
            @Override
            public void onReceive() {

                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("button_name", "免费设计");
                properties.put("track_path", buildPageKey("免费设计"));
                AnalyticsUtils.trackEvent("ButtonClick", properties);
                AppRouter.handleUrlWithSource(getActivity(), "https://www.decor.example/activity/zeroDesgin?from=APP", getPageKey());
            }

            // Records two events, an IMClick and a ButtonClick, before opening chat.
            @Override
            public void onRetry() {
                pageSection = "顶部引导";
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("track_path", buildPageKey("在线咨询"));
                AnalyticsUtils.trackEvent("IMClick", properties);

                Map<String, String> properties1 = new HashMap<>();
                properties1.put("source_module", pageModule);
                properties1.put("button_name", "找装修");
                properties1.put("track_path", buildPageKey("找装修"));
                AnalyticsUtils.trackEvent("ButtonClick", properties1);
                AppRouter.openChat(getActivity());
            }

            // Records the window close and does not navigate.
            @Override
            public void close() {
                pageSection = "顶部引导";
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("window_name", pageSection);
                properties.put("window_select", "关闭");
                properties.put("track_path", buildPageKey("关闭"));
                AnalyticsUtils.trackEvent("WindowClick", properties);
            }
        });
    }

    private void initDebugButton() {
        if (PackageChecker.isDebugEnv(AppHolder.getInstance().getContext())) {
            tvDebug.setVisibility(View.VISIBLE);
            // SafeClickListener wraps the click that opens the debug screen.
            tvDebug.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    AppRouter.openDebug();
                }
            });
        } else {
            tvDebug.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        // Load-more is turned off, so the only gesture is pull-down. Each pull re-reads mapInfo
        // and starts the same seven loads as afterViews.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mapInfo = UserManager.getInstance().getMapInfo();
                loadTabs();
                loadBrands();
                loadTopBanner();
                loadReadyInfo();
                loadBottomBanner();
                loadHomeTabs();
                loadNearbyMap();
            }
        });
    }

    /**
     * The tip appears only when the located city is in mapInfo's city list and differs from the
     * current city. For example, located "A", current "B" and a list containing "A" show "切换到A",
     * and the tip hides after 5000 ms.
     */
    private void showCityChangeTip() {
        String city = mapInfo.getmLocationCity();
        if (mapInfo.getCitys().contains(city)) {
            if (!city.equals(mapInfo.getCity())) {
                lvCity.setVisibility(View.VISIBLE);
                tvCity.setText(getString(R.string.city, city));
                tvChang.setText("切换到" + city);
                new Handler().postDelayed(() -> hideCityTip(), 5000);
            }
        }
    }

    //初始化Banner
    private void setupTopBanner(List<BannerInfo> bannerInfos) {
        // Each call installs a new adapter over the given list. Clicks cast the item to
        // BannerInfo, record it under the top-banner section, and then pick the opener by whether
        // its link contains "http".
        banner.setPageTransformer(new MZScaleInTransformer());
        banner.setAdapter(new BannerImageAdapter<BannerInfo>(bannerInfos) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                ImageLoader2.getInstance().loadImageWithDefault((ImageView) holder.itemView, data.getUrl());
            }
        })
                .setIntercept(false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener((Object data, int position) -> {

            pageSection = "life12+banner";
            AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), ((BannerInfo) data).getTitle());
            Map<String, String> properties = new HashMap<>();
            properties.put("page_type", pageModule);
            properties.put("banner_belong_area", pageSection);
            properties.put("banner_name", ((BannerInfo) data).getTitle());
            properties.put("banner_url", ((BannerInfo) data).getLinkUrl());
            AnalyticsUtils.trackSensorsEvent(properties, "BannerClick");
            if (((BannerInfo) data).getLinkUrl().contains("http")) {
                // Banners pass an empty name, so the permission alert and the page key get no item
                // name prefix.
                openUrlWithLocationPermission(((BannerInfo) data).getLinkUrl(), "");
            } else {
                AppRouter.handleUrl(getActivity(), ((BannerInfo) data).getLinkUrl());
            }
        });

    }

    //初始化Banner
    public void setupBottomBanner(List<BannerInfo> bannerInfos) {
        // Same as setupTopBanner except that it drives banner2 and records clicks under the
        // "内容banner" section.
        banner2.setPageTransformer(new MZScaleInTransformer());
        banner2.setAdapter(new BannerImageAdapter<BannerInfo>(bannerInfos) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                ImageLoader2.getInstance().loadImageWithDefault((ImageView) holder.itemView, data.getUrl());
            }
        })
                .setIntercept(false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));
        banner2.setOnBannerListener((Object data, int position) -> {

            pageSection = "内容banner";
            AnalyticsUtils.trackBannerClick(pageModule, pageSection, getPageKey(), ((BannerInfo) data).getTitle());
            Map<String, String> properties = new HashMap<>();
            properties.put("page_type", pageModule);
            properties.put("banner_belong_area", pageSection);
            properties.put("banner_name", ((BannerInfo) data).getTitle());
            properties.put("banner_url", ((BannerInfo) data).getLinkUrl());
            AnalyticsUtils.trackSensorsEvent(properties, "BannerClick");
            if (((BannerInfo) data).getLinkUrl().contains("http")) {
                openUrlWithLocationPermission(((BannerInfo) data).getLinkUrl(), "");
            } else {
                AppRouter.handleUrl(getActivity(), ((BannerInfo) data).getLinkUrl());
            }
        });

    }

    //初始化ViewPager
    private void initTabs() {
        // The field is set so loadTabs can notify the adapter later.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabNames);
        vp.setAdapter(pagerAdapter);

        // Scrollable mode lets any number of tabs fit. setupWithViewPager takes the tab titles
        // from pagerAdapter, so tabs follow each notify in loadTabs.
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab.setupWithViewPager(vp);

        // A selected tab gets a fresh IkjTabView carrying its text, and unselecting clears the
        // custom view so the tab goes back to the default rendering.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    IkjTabView tabView = new IkjTabView(getActivity());
                    tab.setCustomView(tabView.setTabText(tab.getText().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes tabNames, which matches the pager because both were rebuilt
                // from the same lists in loadTabs. Two TabClick events are sent, one per analytics
                // call.
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", pageModule);
                properties.put("tab_name", tabNames.get(position));
                properties.put("track_path", getPageKey());
                AnalyticsUtils.trackEvent("TabClick", properties);
                Map<String, String> properties1 = new HashMap<>();
                properties1.put("page_type", pageModule);
                properties1.put("tab_name", tabNames.get(position));
                AnalyticsUtils.trackSensorsEvent(properties1, "TabClick");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //打开Url并显示权限提示
    public void openUrlWithLocationPermission(final String url, final String name) {
        // If coarse location is already granted, it routes at once. Otherwise it shows an alert
        // whose text is the name followed by a resource string, and confirming requests the
        // location group. Cancel passes null, so declining the alert, or denying the permission,
        // does nothing.
        if (!PermissionHelper.isGranted(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            DialogHelper.showPermissionAlert(getActivity(), name + getResources().getString(R.string.Permission_loction), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionHelper.with(getActivity()).permissions(Permission.Group.LOCATION).request(new PermissionCallback() {
                        @Override
                        public void onResult(Map<String, ? extends PermissionResult> results) {
                            // Only an explicit GRANT for coarse location leads to navigation; any
                            // other result for that key, including a missing one, does nothing.
                            if (results.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionResult.GRANT) {
                                AppRouter.handleUrlWithSource(getActivity(), url, buildPageKey(name));
                            }
                        }
                    });
                }
            }, null);
        } else {
            AppRouter.handleUrlWithSource(getActivity(), url, buildPageKey(name));
        }
    }

}
