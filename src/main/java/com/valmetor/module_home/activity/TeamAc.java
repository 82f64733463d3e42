/*
 * Shows a team screen with a banner carousel above two tabs, each backed by its own fragment, all
 * tied to a chosen city. init sets the tracking title, builds the tabs through setupTabs, reads
 * the user's current city, loads banners for it and reports a PageView. Tapping the city label
 * opens a city picker. A result code of 1001 brings back a new name and code, which are passed to
 * both fragments before the banners are reloaded. loadBanners replaces bannerList and rebuilds the
 * carousel through setupBanner. Page changes and banner clicks send analytics events, and a banner
 * click also routes to that banner's link.
 */
package com.valmetor.module_home.activity;

import app.ui.dialog.DialogHelper;
import app.adapter.TabPagerAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.ImageLoader2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.valmetor.library_base.base_api.res_data.MapInfo;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.decoration.dec.widget.IkjTabView;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_home.fragment.TeamHousKeeperFg;
import com.valmetor.module_home.fragment.TeamWorkersFg;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.MZScaleInTransformer;

import user.UserManager;
import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/module_home/Team")
public class TeamAc extends BaseInfoAc {

    /**
     * tab, vp, banner and tv_city are assigned from the layout by TeamAc_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R2.id.tab)
    TabLayout tab;
    @BindView(R2.id.vp)
    ViewPager vp;
    @BindView(R2.id.banner)
    Banner banner;

    /**
     * fragments and titles are parallel lists: titles.get(i) labels fragments.get(i), and
     * onPageSelected reads titles by pager position. setupTabs clears and refills both together.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public TabPagerAdapter pagerAdapter;
    public List<String> titles = new ArrayList<>();

    /**
     * Backing list for the banner adapter; each successful loadBanners replaces its whole
     * contents.
     */
    public List<BannerInfo> bannerList = new ArrayList<>();
    @BindView(R2.id.tv_city)
    TextView tv_city;
    /**
     * The initial value is only a default. init overwrites it from the user's map info, and
     * onActivityResult overwrites it with the picked city; every banner request sends it.
     */
    public String cityCode = "101";

    /**
     * References are kept so a newly picked city can be pushed into the live fragments; both are
     * null until setupTabs runs, which the checks in onActivityResult allow for.
     */
    public TeamWorkersFg workersFg;
    public TeamHousKeeperFg housKeeperFg;

    @Override
    public int getLayoutId() {
        return R.layout.ac_team;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode; the picker is opened with 1001 in
        // onViewClick.
        if (resultCode == 1001) {
            String cityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityCode");
            tv_city.setText(cityName);

            if (workersFg != null) {
                workersFg.setCityCode(cityCode);
            }
            if (housKeeperFg != null) {
                housKeeperFg.setCityCode(cityCode);
            }
            // Banners are requested per city, so they are fetched again for the new code.
            loadBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R2.id.tv_city})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_city) {
            // Opens the city picker for a result that comes back through onActivityResult.
            AppRouter.openSelectCityForResult("TeamAc", this, 1001);
        }
    }

    /**
     * Clears both lists first, so a repeat call rebuilds the two tabs instead of adding more. The
     * first tab gets its custom view directly because it is already selected before the listener
     * below is added.
     */
    public final void setupTabs() {
        titles.clear();
        fragments.clear();

        titles.add("产业工人");
        titles.add("职业管家");

        workersFg = TeamWorkersFg.newInstance();
        housKeeperFg = TeamHousKeeperFg.newInstance();
        fragments.add(workersFg);
        fragments.add(housKeeperFg);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(pagerAdapter);

        // Scrollable mode lets tabs keep their natural width instead of being squeezed to fit.
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        //设置tablayout
        tab.setupWithViewPager(vp);
        tab.getTabAt(0).setCustomView(new IkjTabView(this).
                setTabText(tab.getTabAt(0).getText().toString()));

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Only the selected tab carries the styled custom view; onUnselected removes it
                // again, so exactly one styled tab is visible.
                if (tab != null)
                    tab.setCustomView(new IkjTabView(TeamAc.this).
                            setTabText(tab.getText().toString()));
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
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
            public void onPageScrollStateChanged(int state) {
            }

            // Fires for swipes and tab taps alike. position indexes titles, so swiping to page 1
            // reports the second title.
            @Override
            public void onPageSelected(int position) {

                //  上报TabClick事件
                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", "施工团队");
                properties.put("tab_name", titles.get(position));
                properties.put("track_path", buildTrackKey(titles.get(position)));
                AnalyticsUtils.trackEvent("TabClick", properties);

                //神策上报 TabClick
                Map<String, String> sensorsMap = new HashMap<>();
                // trackTitle is read at event time, so it holds the value set in init.
                sensorsMap.put("page_type", trackTitle);
                sensorsMap.put("tab_name", titles.get(position));
                AnalyticsUtils.trackSensorsEvent(sensorsMap, "TabClick");
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // trackTitle is also read later by the tab and banner click events.
        trackTitle = "施工团队";
        setTitleText("施工团队");

        setupTabs();

        initViews("5");

        //设置当前城市信息
        MapInfo mapInfo = UserManager.getInstance().getMapInfo();
        cityCode = mapInfo.getCityCode();
        loadBanners();

        tv_city.setText(mapInfo.getCity());

        // Reports one PageView per init, tagged with the screen title for both type and name.
        Map<String, String> sensorsMap = new HashMap<>();
        sensorsMap.put("page_type", trackTitle);
        sensorsMap.put("page_name", trackTitle);
        AnalyticsUtils.trackSensorsEvent(sensorsMap, "PageView");
    }

    @Override
    public void showDialog(DialogBean dialogBean, String tag) {
        super.showDialog(dialogBean, tag);
        DialogHelper.dismissLoading();
    }

    /**
     * Requests banners for the current cityCode with two fixed string arguments and hands the
     * result to setupBanner.
     */
    public void loadBanners() {
        ApiClient.getService().getBannerList(cityCode,"0","9").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<BannerInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<List<BannerInfo>> response) {
                // An empty list hides the carousel, but the list is still cleared and setupBanner
                // still runs.
                if (response.getData().size() == 0) {
                    banner.setVisibility(View.GONE);
                } else {
                    banner.setVisibility(View.VISIBLE);
                }
                bannerList.clear();
                bannerList.addAll(response.getData());
                // Runs on every successful fetch, so the adapter and click listener are rebuilt
                // each time.
                setupBanner();
            }
        }));
    }

    /**
     * banner初始化
     */
    public final void setupBanner() {

        // Builds a fresh image adapter over bannerList with a scale-in page effect and a dot
        // indicator, and ties the banner to this activity's lifecycle.
        banner.setPageTransformer(new MZScaleInTransformer());
        banner.setAdapter(new BannerImageAdapter<BannerInfo>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                // Each page loads its image from the item's URL, with a default image supplied by
                // the loader.
                ImageLoader2.getInstance().loadImageWithDefault(holder.imageView,data.getUrl());
            }
        }).setIntercept(false).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));
        //设置banner的指示器 使用小圆点

        //监听
        banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(Object data, int position) {
                //   上报BannerClick事件

                Map<String, String> properties = new HashMap<>();
                properties.put("source_module", trackTitle);
                properties.put("module_name", "");
                // data is the BannerInfo at that position, because the adapter was built from
                // bannerList.
                BannerInfo bannerInfo = (BannerInfo) data;
                properties.put("banner_name", bannerInfo.getTitle());
                properties.put("track_path", buildTrackKey(bannerInfo.getTitle()));
                AnalyticsUtils.trackEvent("BannerClick", properties);

                // The link is opened after the click is reported, so the event is sent even when
                // navigation leaves the screen.
                AppRouter.handleUrl(TeamAc.this, bannerInfo.getLinkUrl());
            }
        });
    }


}
