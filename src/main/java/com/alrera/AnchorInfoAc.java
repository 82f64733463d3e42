/*
 * Shows a screen with a banner carousel on top and a tab bar paging through fragments, both filled
 * by two PlayRepository requests started once the view is ready. onComplete shows the loading
 * spinner and starts both requests. The banner reply hides the spinner and passes its list to
 * setupBanner. The tab reply replaces playTabs and calls setupTabs, which turns each tab into a
 * title and an AnchorInfofg page, joins the ViewPager to the TabLayout, and puts a custom
 * IkjTabView on whichever tab is selected.
 */
package com.alrera;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.bean.PlayTab;
import com.valmetor.library_base.bean.RecommendedBean;
import com.valmetor.decoration.dec.widget.IkjTabView;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.alrera.fragment.AnchorInfofg;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;

import app.adapter.BannerAdapter;
import app.adapter.TabPagerAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import api.PlayRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：显示视频列表，包含轮播图、标签页和视频列表内容
 */
@Route(path = "/alrera/AnchorInfo")
public class AnchorInfoAc extends BaseInfoAc {

    /**
     * 获取布局ID
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.ac_anchorinfo;
    }


    /**
     * Bound views are assigned by AnchorInfoAc_ViewBinding and set back to null by its unbind.
     */
    @BindView(2876)
    Banner banner;
    @BindView(3339)
    TabLayout play_tab;
    @BindView(3341)
    ViewPager play_vp;
    //选项卡标题
    public List<String> titles=new ArrayList<>();
    //选项卡fragment
    public List<BaseFragment> fragments=new ArrayList<>();


    /**
     * Tab definitions from the last successful tab request; setupTabs reads name and code by
     * index, so entry i of titles and fragments matches entry i here.
     */
    public List<PlayTab> playTabs = new ArrayList<>();


    @Override
    public void onComplete() {
        // The tab and banner requests run independently, so either reply may arrive first; only
        // the banner reply hides the spinner.
        super.onComplete();
        /********************************** 数据绑定 *********************************/
        //设置标题
        setTitleText("视频列表");
        //显示加载动画
        showLoading();
        //初始化tab选项卡标签栏
        loadPlayTabs();
        //查询视频轮播图列表
        loadRecommended();
        //绑定Banner生命周期
        banner.addBannerLifecycleObserver(this);
    }

    public void loadPlayTabs() {
        PlayRepository.getInstance().getPlayTabs().observe(this,
                new ToastObserver<>(new ResultCallback<ApiResponse<List<PlayTab>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(ApiResponse<List<PlayTab>> response) {
                        // Replaces the contents of playTabs rather than appending to them, then
                        // builds the tab UI from the new list.
                        playTabs.clear();
                        playTabs.addAll(response.getData());
                        setupTabs();
                    }
                })
        );
    }

    /**
     * 查询视频轮播图列表
     */
    public void loadRecommended() {
        PlayRepository.getInstance().getRecommended().observe(this,
                new ToastObserver<>(new ResultCallback<ApiResponse<List<RecommendedBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // hideLoading is called only here, on a successful banner reply.
                    @Override
                    public void onSuccess(ApiResponse<List<RecommendedBean>> response) {
                        //隐藏加载动画
                        hideLoading();
                        //初始化轮播图
                        setupBanner(response.getData());
                    }
                })
        );
    }

    /**
     * 设置标签页
     */
    public void setupTabs(){
        // 生成标题和fragment

        for (int i = 0; i < playTabs.size(); i++) {
            // Each tab's name becomes its title, and its code plus that title go to the fragment,
            // so page i shows the content for playTabs entry i.
            titles.add(playTabs.get(i).getName());
            fragments.add(AnchorInfofg.newInstance(playTabs.get(i).getCode(), titles.get(i)));
        }
        // 创建ViewPager适配器
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // The adapter has to be set before setupWithViewPager, which builds the tabs from it.
        // MODE_SCROLLABLE lets many tabs scroll rather than shrink.
        play_vp.setAdapter(pagerAdapter);
        // 设置TabLayout的布局模式
        play_tab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 将ViewPager与TabLayout绑定
        play_tab.setupWithViewPager(play_vp);
        // 默认选中第一个按钮
        if (play_tab.getTabAt(0) != null)
            play_tab.getTabAt(0).setCustomView(new IkjTabView(this)
                    .setTabText(play_tab.getTabAt(0).getText().toString()));
        // The listener is attached after setupWithViewPager has already selected a tab, so that
        // first selected tab is styled by hand just above rather than through onTabSelected.
        play_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            /**
             * 选项卡被选中
             * @param tab
             */
            @SensorsDataInstrumented
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab shows an IkjTabView carrying its own text; onTabUnselected sets
                // the custom view back to null, so the default tab look returns.
                if(tab!=null) //设置选中样式
                    tab.setCustomView(new IkjTabView(AnchorInfoAc.this)
                            .setTabText(tab.getText().toString()));
                // Reports the selection to Sensors Analytics after the tab has been styled.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            /**
             * 选项卡未被选中
             * @param tab 	The tab which previously was selected.
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null); //恢复未选中样式
            }

            /**
             * 选项卡重新选中
             * @param tab 	The tab which is selected.
             */
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    /**
     * 设置轮播图
     * @param titleList 轮播图列表
     */
    public void setupBanner(List<RecommendedBean> titleList) {
        // Builds a new adapter over the reply list as given each time the method is called, and
        // ties the banner to this activity's lifecycle.
        BannerAdapter adapter = new BannerAdapter(titleList, this);
        banner.setAdapter(adapter).addBannerLifecycleObserver(this);//添加生命周期观察者
    }




}
