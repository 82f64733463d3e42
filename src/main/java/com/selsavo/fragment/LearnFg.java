/*
 * Builds a lazily loaded learning screen: a vertical tab list, a pager whose pages match those
 * tabs, and a banner carousel above them. loadData shows a loading dialog and starts the tab
 * requests. Logged-in users get a recommended tab fetched before the regular tabs, other users get
 * only the regular tabs, and banners load on their own. learnBeans is the single list that both
 * the tab adapter and the pager read, so index i is the same tab in each. selectedIndex, tab
 * clicks, page changes and TabChangeEvent keep the two in step, and RefreshEventBean reloads only
 * the banners.
 */
package com.selsavo.fragment;

import adapter.TabAdapter;
import app.adapter.TabPagerAdapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.ApiClient;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.valmetor.library_base.base_api.res_data.DecorateDTOListBean;
import com.valmetor.library_base.base_api.res_data.LearnBean;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.base_fg.LazyLoadFragment;
import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.library_base.bean.RefreshEventBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.viewpager.NoScrollVViewPager;
import com.selsavo.R;
import com.selsavo.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.MZScaleInTransformer;

import app.ui.dialog.DialogHelper;

import event.TabChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.list.OnItemClickListener;

import app.network.ResultCallback;
import app.network.ToastObserver;

import org.greenrobot.eventbus.ThreadMode;

import user.UserManager;

import app.util.AnalyticsUtils;
import app.util.AppRouter;

@Route(path = "/selsavo/Learn")
@SensorsDataFragmentTitle(title = "学装修列表")
public class LearnFg extends LazyLoadFragment {

    @BindView(R2.id.lvRoot)
    LinearLayout lvRoot;

    @BindView(R2.id.rc)
    RecyclerView rc;
    @BindView(R2.id.vp)
    NoScrollVViewPager vp;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.vline)
    View vline;
    /**
     * Created in initTabs, so it stays null until the tab request succeeds; changePage and the
     * pager listener rely on it existing.
     */
    public TabAdapter tabAdapter;
    public List<BaseFragment> pagerFragments = new ArrayList<>();
    /**
     * Index of the chosen tab, which initTabs passes to the new TabAdapter as the starting
     * selection.
     */
    public int selectedIndex = 0;
    /**
     * Filled in order: the optional recommended tab first, then the server tabs appended after it.
     */
    public List<LearnBean> learnBeans = new ArrayList<>();

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // pageTitle is reused as source_module and page_type in every analytics event this
        // fragment sends.
        pageTitle = "学装修";
    }

    @Override
    public void loadData() {
        // Only loadLearnTabs' onFinish dismisses this dialog. Logged-in users reach it through
        // loadRecommended, which calls loadLearnTabs once it has answered.
        DialogHelper.showLoading(getActivity());
        if (UserManager.getInstance().isLogin()) {
            loadRecommended();
        } else {
            loadLearnTabs();
        }
        // Banners load in parallel with the tab chain and do not touch the loading dialog.
        loadBanners();
        Map<String, String> params = new HashMap<>();
        params.put("source_module", pageTitle);
        params.put("track_path", getPageKey());
        params.put("content_title", pageTitle);
        // Both trackers get a PageView: one with module, path and title, the other with page type
        // and name.
        params.put("content_tag", "");
        AnalyticsUtils.trackEvent("PageView", params);
        Map<String, String> properties = new HashMap<>();
        properties.put("page_type", pageTitle);
        properties.put("page_name", pageTitle);
        AnalyticsUtils.trackSensorsEvent(properties, "PageView");

    }

    public void showBanners(List<BannerInfo> list) {
        banner.setPageTransformer(new MZScaleInTransformer());
        banner.setAdapter(new BannerImageAdapter<BannerInfo>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data.getUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).setIntercept(false)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // A click sends BannerClick to both trackers, with the banner title in the track
                // path, then opens the banner's link through AppRouter.
                Map<String, String> params = new HashMap<>();
                params.put("source_module", pageTitle);
                params.put("banner_name", ((BannerInfo) data).getTitle());
                params.put("module_name", "");
                params.put("track_path", buildPageKey(((BannerInfo) data).getTitle()));
                AnalyticsUtils.trackEvent("BannerClick", params);
                Map<String, String> properties = new HashMap<>();
                properties.put("page_type", pageTitle);
                properties.put("banner_belong_area", "banner");
                properties.put("banner_name", ((BannerInfo) data).getTitle());
                properties.put("banner_url", ((BannerInfo) data).getLinkUrl());
                AnalyticsUtils.trackSensorsEvent(properties, "BannerClick");
                AppRouter.handleUrl(getActivity(), ((BannerInfo) data).getLinkUrl());
            }
        });
        // With no banners the carousel is hidden and the divider line vline is shown in its place;
        // with any banner it is the other way round.
        if (list.size() == 0) {
            banner.setVisibility(View.GONE);
            vline.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.VISIBLE);
            vline.setVisibility(View.GONE);
        }


    }

    public void loadBanners() {
        // Banners are chosen by the user's current city code, and the other two arguments are
        // fixed strings.
        String cityCode = UserManager.getInstance().getMapInfo().getCityCode();
        ApiClient.getInstance().getBanners(cityCode, "0", 8 + "").observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<BannerInfo>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(ApiResponse<List<BannerInfo>> result) {
                showBanners(result.getData());
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEventBean refreshEventBean) {

        // Skipped until the view exists and the first lazy load has run, so a refresh event cannot
        // start a request before loadData; the tabs are left as they are.
        if (isViewCreated && isDataLoaded){
           loadBanners();
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(TabChangeEvent event) {
        // The event position must be a valid tab index and tabAdapter must already exist, so this
        // handler expects the tabs to have loaded.
        selectedIndex = event.getPosition();
        vp.selectPage(selectedIndex, true);
        tabAdapter.selectTab(selectedIndex);
    }

    /**
     * On success a "推荐" tab is added before the regular tabs load, so it takes index 0. An empty
     * or failed result skips it and loads the regular tabs only.
     */
    public void loadRecommended() {
        ApiClient.getService().getRecommended().observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<RecommendedBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(String msg) {
                // A failure still goes on to the regular tabs, whose onFinish dismisses the
                // loading dialog.
                loadLearnTabs();
            }

            @Override
            public void onSuccess(ApiResponse<List<RecommendedBean>> result) {
                if (result.getData().size() == 0) {
                    loadLearnTabs();
                    return;
                }
                // Each recommended item becomes a DecorateDTOListBean of name, icon and link, so
                // the recommended tab has the same shape as a server tab. For example, three items
                // give one tab holding three entries.
                LearnBean learnBean = new LearnBean();
                List<DecorateDTOListBean> decorateDTOListBeans = new ArrayList<>();
                learnBean.setName("推荐");
                for (RecommendedBean item : result.getData()) {
                    decorateDTOListBeans.add(new DecorateDTOListBean(item.getBusinessName(), item.getIconFileUrl(), item.getDetailLink()));
                }
                learnBean.setDecorateDTOList(decorateDTOListBeans);
                learnBeans.add(learnBean);
                loadLearnTabs();

            }
        }));
    }

    public void loadLearnTabs() {
        ApiClient.getService().getLearnTabs().observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<LearnBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                DialogHelper.dismissLoading();
            }

            @Override
            public void onSuccess(ApiResponse<List<LearnBean>> result) {
                // Appended after any recommended tab: with one recommended tab and four server
                // tabs, learnBeans holds five, and the server tabs sit at indices 1 to 4.
                learnBeans.addAll(result.getData());
                // initTabs must run first, because the pager listener set in initPagers calls
                // tabAdapter.
                initTabs();
                initPagers();
            }
        }));
    }

    public final void initTabs() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        tabAdapter = new TabAdapter(learnBeans, selectedIndex);
        rc.setLayoutManager(layoutManager);
        rc.setAdapter(tabAdapter);
        // A tab click sets selectedIndex and moves the pager to the same position, then sends
        // TabClick with the tab name passed as path.
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, String path) {
                selectedIndex = position;
                vp.setCurrentItem(selectedIndex);
                Map<String, String> params = new HashMap<>();
                params.put("source_module", "学装修");
                params.put("tab_name", path);
                params.put("track_path", getPageKey());
                AnalyticsUtils.trackEvent("TabClick", params);
                Map<String, String> properties = new HashMap<>();
                properties.put("page_type", pageTitle);
                properties.put("tab_name", path);
                AnalyticsUtils.trackSensorsEvent(properties, "TabClick");

            }
        });
    }

    public final void initPagers() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < learnBeans.size(); i++) {
            Gson gson = new Gson();
            // Each page gets its index and its LearnBean serialized to JSON, so the page works
            // from a string copy, not the shared object.
            LearnPagerFg pagerFragment = LearnPagerFg.newInstance(i, gson.toJson(learnBeans.get(i)));
            pagerFragments.add(pagerFragment);
            titles.add(learnBeans.get(i).getName());
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pagerFragments, titles);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        vp.setNoScroll(true);
        vp.setAdapter(pagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab in step whenever the pager changes page, including
                // changes from setCurrentItem and selectPage.
                tabAdapter.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public int getLayoutId() {
        // This layout supplies the views that LearnFg_ViewBinding looks up by id.
        return R.layout.fg_learn;
    }


}
