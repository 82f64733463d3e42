/*
 * Profile tab that shows the user's avatar and name, a cache-size readout with a clear action, a
 * banner carousel, and shortcuts to settings, online consultation and a decoration quote page.
 * afterViews sets the page label and starts an Rx read of the cache size. loadData fetches banners
 * for the stored city, and showBanners fills the carousel with them. onResume refreshes the avatar
 * and name from UserManager. Click handlers report each action to the analytics helpers using the
 * pageModule and pageSection fields, which are not declared in this class, then open the target
 * through AppRouter. Clearing the cache goes through a confirm dialog and a second Rx pipeline
 * that resets the readout.
 */
package com.valmetor.module_mine.fragment;

import api.ApiClient;
import auth.AuthSdkInit;
import app.AppHolder;
import app.core.OneKeyLogin;
import app.network.ResultCallback;
import app.network.ToastObserver;
import transformer.SchedulerTransformer;
import user.UserManager;
import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.CacheManager;
import app.util.ImageLoader2;
import app.util.ToastHelper;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.base_api.res_data.UserInfo;
import com.valmetor.library_base.base_fg.LazyLoadFragment;
import com.valmetor.library_base.bean.BannerInfo;
import com.valmetor.module_mine.R;
import com.valmetor.module_mine.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.DampView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.MZScaleInTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The title annotation names the page for the analytics SDK, and Route registers the fragment
 * under a path string.
 */
@SensorsDataFragmentTitle(title = "个人中心")
@Route(path = "/module_mine/Mine")
public class MineFg extends LazyLoadFragment {
    @BindView(R2.id.ivAvatar)
    ImageView ivAvatar; //头像
    @BindView(R2.id.ivBg)
    ImageView ivBg;
    @BindView(R2.id.tvName)
    TextView tvName;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.lv_clear_cache)
    RelativeLayout lv_clear_cache;
    @BindView(R2.id.ivSetting)
    ImageView ivSetting;
    @BindView(R2.id.tvCache)
    TextView tvCache;
    @BindView(R2.id.root)
    RelativeLayout root;
    @BindView(R2.id.sc)
    DampView sc;
    @BindView(R2.id.tv_count_money)
    TextView tv_count_money;
    @BindView(R2.id.iv_service)
    AppCompatTextView iv_service;

    public UserInfo userInfo;

    /**
     * Reads the cache size and emits it once; the disposal check skips emitting to a subscriber
     * that has already gone. An exception from getCacheSize reaches the Observer's onError through
     * Observable.create.
     */
    public static void emitCacheSize(ObservableEmitter<String> emitter) throws Exception {
        String cacheSize = CacheManager.getCacheSize();
        if (!emitter.isDisposed()) {
            emitter.onNext(cacheSize);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        // Set before any tracking call; every event below reads pageModule.
        pageModule = "个人中心";
        // The cache size is read once per view creation, while the banners wait for loadData.
        loadCacheSize();
        sc.setImageView(ivBg);
    }

    /**
     * Override hook of the lazy-load base class; here it only fetches the banners.
     */
    @Override
    public void loadData() {
        loadBanners();
    }

    /**
     * Each branch sends two events, trackEvent and trackSensorsEvent, and their maps use different
     * key sets, so a label change must be made in both.
     */
    @OnClick({R2.id.ivSetting, R2.id.tv_count_money, R2.id.lv_clear_cache, R2.id.iv_service})
    public void onEntryClicked(View v) {
        int id = v.getId();
        if (id == R.id.lv_clear_cache) {
            // show() returns at once, so the tracking below runs on the tap itself whether or not
            // the user confirms; the actual clearing happens only in onClearCacheConfirmed.
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("确定要清除缓存?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", this::onClearCacheConfirmed)
                    .show();

            Map<String, String> map = new HashMap<>();
            map.put("source_module", pageModule);
            map.put("button_name", "清除缓存");
            map.put("track_path", buildPageKey("清除缓存"));
            AnalyticsUtils.trackEvent("ButtonClick", map);

//            神策
            Map<String, String> sensorMap = new HashMap<>();
            sensorMap.put("page_type", pageModule);
            sensorMap.put("icon_belong_area", "清理缓存");
            sensorMap.put("icon_name", "清理缓存");
            AnalyticsUtils.trackSensorsEvent(sensorMap, "IconClick");

        } else if (id == R.id.ivSetting) {
            Map<String, String> map = new HashMap<>();
            map.put("source_module", pageModule);
            map.put("button_name", "设置");
            map.put("track_path", buildPageKey("设置"));
            AnalyticsUtils.trackEvent("ButtonClick", map);

            AppRouter.openSetting();
        } else if (id == R.id.iv_service) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("source_module", pageModule);
            map1.put("module_name", "在线咨询");
            AnalyticsUtils.trackEvent("IMClick", map1);
//            神策

            Map<String, String> map2 = new HashMap<>();
            // Unlike the other Sensors events, page_type here is the literal "App" and the page
            // label goes in page_name.
            map2.put("page_type", "App");
            map2.put("consultation_type", "在线咨询");
            map2.put("page_name", pageModule);
            map2.put("button_name", "在线咨询");
            AnalyticsUtils.trackSensorsEvent(map2, "ConsultClick");
            AppRouter.openChat(getActivity());
        } else if (id == R.id.tv_count_money) {
            // Overwrites the shared pageSection; a later banner click overwrites it again.
            pageSection = "装修报价";
            Map<String, String> map = new HashMap<>();
            map.put("source_module", pageModule);
            // module_name stays empty and banner_name carries the section, the same key set the
            // banner click handler uses.
            map.put("module_name", "");
            map.put("banner_name", pageSection);
            map.put("track_path", getPageKey());
            AnalyticsUtils.trackEvent("BannerClick", map);

//            神策
            HashMap<String, String> sensorMap = new HashMap<>();
            sensorMap.put("page_type", pageModule);
            sensorMap.put("icon_belong_area", pageSection);
            sensorMap.put("icon_name", pageSection);
            AnalyticsUtils.trackSensorsEvent(sensorMap, "IconClick");

            // The quote page receives the built page key as its source.
            AppRouter.handleUrlWithSource(getActivity(), "/pages/offer/index", buildPageKey("装修报价"));
        }
    }

    @OnClick(R2.id.ivAvatar)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivAvatar) {
            // Only a logged-out tap (empty or null token) does anything, and only when the auth
            // SDK reports ready; otherwise the tap is ignored.
            if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getToken())) {
                //app一键登录
                if (AuthSdkInit.isReady(AppHolder.getInstance().getContext())) {
                    OneKeyLogin.startLogin("");
                }
            }
        }
    }

    /**
     * Clears UserManager's cache synchronously on the calling thread; CacheManager's cache is
     * cleared inside the Observable, which runs on subscription under SchedulerTransformer's
     * scheduling.
     */
    public void clearCache() {
        UserManager.getInstance().clearCache();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        CacheManager.clearCache();
                        String cacheSize = CacheManager.getCacheSize();
                        if (!emitter.isDisposed()) {
                            emitter.onNext(cacheSize);
                        }
                    }
                })
                .compose(new SchedulerTransformer<>())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String value) {
                        // The label is set to a fixed zero text instead of the re-measured size
                        // passed in as value.
                        tvCache.setText("0.00kb");
                        ToastHelper.makeText(getActivity(), "清除完毕").show2();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onComplete() {

                    }

                    // onError is empty: if clearing fails, no toast appears and the label keeps
                    // its old text.
                    @Override
                    public void onError(Throwable t) {

                    }

                });
    }

    @SensorsDataInstrumented
    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        clearCache();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public void loadBanners() {
        // The request uses the city code from UserManager's map info; ToastObserver wraps the
        // callback, and observe(this, ...) ties delivery to this fragment.
        ApiClient.getInstance().getBannerList(UserManager.getInstance().getMapInfo().getCityCode(), "0", "2")
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<BannerInfo>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<BannerInfo>> data) {
                        showBanners(data.getData());
                    }
                }));
    }

    public void loadCacheSize() {
        // Same pipeline as clearCache but with no clearing: one emission sets the label to the
        // measured size, and an error leaves the label as it was.
        Observable.create((ObservableOnSubscribe<String>) emitter -> emitCacheSize(emitter))
                .compose(new SchedulerTransformer<>())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        tvCache.setText(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A static nested class, so it holds no reference to the fragment; each page's item view is
     * cast to ImageView and loaded from the banner's URL with a default image.
     */
    private static class ImageAdapter extends BannerImageAdapter<BannerInfo> {

        public ImageAdapter(List<BannerInfo> datas) {
            super(datas);
        }

        @Override
        public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
            ImageLoader2.getInstance().loadImageWithDefault((ImageView) holder.itemView, data.getUrl());
        }
    }

    /**
     * Every successful fetch replaces the adapter and click listener and sends a PageView event,
     * so each refetch sends PageView again.
     */
    public void showBanners(List<BannerInfo> banners) {
        banner.setPageTransformer(new MZScaleInTransformer());
        banner.setAdapter(new ImageAdapter(banners))
                .setIntercept(false)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getActivity()));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Sets the shared section to "banner" and appends it to source_module, so "个人中心" +
                // "banner" gives "个人中心banner".
                pageSection = "banner";
                Map<String, String> map = new HashMap<>();
                map.put("source_module", pageModule + pageSection);
                map.put("module_name", "");
                // The click data is the BannerInfo bound at that position by ImageAdapter, so this
                // cast matches the adapter's item type.
                BannerInfo bannerInfo = (BannerInfo) data;
                map.put("banner_name", bannerInfo.getTitle());
                map.put("track_path", buildPageKey(bannerInfo.getTitle()));
                AnalyticsUtils.trackEvent("BannerClick", map);

//                神策
                HashMap<String, String> sensorMap = new HashMap<>();
                sensorMap.put("page_type", pageModule);
                sensorMap.put("banner_belong_area", pageModule);
                sensorMap.put("banner_name", bannerInfo.getTitle());
                sensorMap.put("banner_url", bannerInfo.getLinkUrl());
                AnalyticsUtils.trackSensorsEvent(sensorMap, "BannerClick");
                // Navigation to the banner's link URL happens only after both events are sent.
                AppRouter.handleUrl(getActivity(), bannerInfo.getLinkUrl());
            }
        });

//        神策
        Map<String, String> map1 = new HashMap<>();
        map1.put("page_type", pageModule);
        map1.put("page_name", pageModule);
        AnalyticsUtils.trackSensorsEvent(map1, "PageView");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        //加载头像
        ImageLoader2.getInstance().loadCircleImage(ivAvatar, userInfo.getUserImg());
        // A null or empty user name shows the logged-out placeholder text instead.
        if (TextUtils.isEmpty(userInfo.getUserName())) {
            tvName.setText("未登录");
        } else {
            tvName.setText(userInfo.getUserName());
        }
    }
}
