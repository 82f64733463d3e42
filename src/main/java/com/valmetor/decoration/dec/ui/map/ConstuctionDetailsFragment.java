/*
 * Site detail screen: lazyLoad asks the view model to load the site by id into
 * constructionLiveData. The observer set up in initSubViews then builds three tab pages and fills
 * the schedule view from each value it receives. Buttons at the bottom handle phone calls, booking
 * or login, and online chat. Most user actions are also recorded through EventTracker and
 * SensorsDataAutoTrackHelper.
 */
package com.valmetor.decoration.dec.ui.map;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.base.frame.ui.IFragment;
import com.base.utils.SpUtils;
import com.base.utils.ToastUtils2;
import com.base.utils.permission.PermissionCallback;
import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;
import com.valmetor.library_base.bean.ConsturctionBean;
import com.flyco.tablayout.SlidingTabLayout;
import com.valmetor.decoration.R;
import app.util.PhoneUtils;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.MeiqiaUtils;
import com.valmetor.decoration.view.richeditor.ConstructionScheduleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 工地详情-选项卡
 */
public class ConstuctionDetailsFragment extends IFragment<HomeMapViewModel> {

    RelativeLayout returnView;
    ImageView shareButton;
    ViewPager viewPager;
    SlidingTabLayout tabLayout;
    LinearLayout phoneLayout, reservationLayout;
    TextView chatText;
    ConstructionScheduleView scheduleView;
    public String address;
    private ArrayList<Fragment> fragments;
    /**
     * Filled through the view model in lazyLoad; each value it receives rebuilds the tabs and
     * rebinds the schedule view.
     */
    public MutableLiveData<ConsturctionBean> constructionLiveData = new MutableLiveData<>();
    /**
     * Starts at 0 and is replaced from the "id" argument in onViewInitWithArgs; lazyLoad and the
     * tab pages receive it as a string.
     */
    public int constructionId = 0;


    public static ConstuctionDetailsFragment newInstance(int constructionId) {
        ConstuctionDetailsFragment fragment = new ConstuctionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", constructionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Passes the id as a string together with constructionLiveData; results are handled by the
        // observer registered in initSubViews.
        mViewModel.loadConstruction(String.valueOf(constructionId), constructionLiveData);
    }

    @Override
    public void initSubViews() {
        super.initSubViews();
        // Registered with this fragment as lifecycle owner, so LiveData delivers values only while
        // the fragment is at least started.
        constructionLiveData.observe(this, new Observer<ConsturctionBean>() {
            @Override
            public void onChanged(ConsturctionBean consturctionBean) {
                setupTabs(consturctionBean);
                scheduleView.bindData(consturctionBean, String.valueOf(constructionId));
                ConsturctionBean.LiveOfficeBean living = consturctionBean.getLiveOffice();
                // Keeps the live office address from the latest data in a public field.
                address = living.getAddress();
            }
        });
    }

    @Override
    public void onViewInitWithArgs(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getArguments must be non-null here, so the fragment has to be created through
        // newInstance.
        constructionId = getArguments().getInt("id");
        initViews(view);
        // Listeners come after initViews because they use the views it looks up.
        initListeners();
    }

    private void initViews(@NonNull View view) {
        returnView = view.findViewById(R.id.ivReturn);
        shareButton = view.findViewById(R.id.ivShare);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        phoneLayout = view.findViewById(R.id.lvPhone);
        reservationLayout = view.findViewById(R.id.lvReservation);
        chatText = view.findViewById(R.id.tvChat);
        scheduleView = view.findViewById(R.id.vTop);
    }


    private void initListeners() {
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                callContactPhone();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reservationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Login state is read from the "user_info" preferences, key "hasLogin", false when
                // unset.
                if (SpUtils.getBoolean(getActivity(),"user_info","hasLogin",false)) {
                    Map<String, Object> priceEventProperties = new HashMap<>();
                    priceEventProperties.put("page_name", "秒算报价");
                    priceEventProperties.put("source_module", "附近工地");
                    EventTracker.INSTANCE.track(priceEventProperties, "PriceShow");
                    // A logged-in user's click is tracked as PriceShow, then MeiqiaUtils.share is
                    // called with the quote page URL, a share image and two texts.
                    MeiqiaUtils.INSTANCE.share("https://app.example/app/offer/detail",
                            true,
                            4, "https://storage.example/app/wechat-cx/app/share.png", "安居家装报价计算器", "一键预估装修费用，大数据专业计算，价格透明、0增收项","" );
                } else {
                    // A logged-out user is first asked for READ_PHONE_STATE. The callback runs
                    // whatever the answer, so the grant is checked again before login is started
                    // through the view model.
                    PermissionHelper.with(getActivity()).permissions(Manifest.permission.READ_PHONE_STATE).request(new PermissionCallback() {
                        @Override
                        public void onResult(Map<String, ? extends PermissionResult> map) {
                            if (PermissionHelper.isGranted(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                                mViewModel.toLoginAuth(1, 1012);
                            } else {
                                ToastUtils2.show(getActivity(), "缺少必要权限，请先授权");
                            }
                        }
                    });

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openOnlineConsult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setupTabs(ConsturctionBean consturctionBean) {
        // Title order fixes each page's type: index i becomes type i + 1, so 工地日报 is 1, 服务团队 2 and
        // 业主评价 3, matching the switch in ConsturctionDetailsFragment.initViews.
        String[] titles = {"工地日报", "服务团队", "业主评价"};
        fragments = new ArrayList<>();

        for (int i = 0; i < titles.length; i++) {
            // Each page gets the whole bean serialized to JSON in its arguments, plus the site id
            // as a string.
            ConsturctionDetailsFragment detailFragment = ConsturctionDetailsFragment.newInstance(i + 1, JSON.toJSONString(consturctionBean), String.valueOf(constructionId));
            fragments.add(detailFragment);
        }

        tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);
        // With three pages, a limit of 3 keeps every page alive while swiping between them.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Indexes 0, 1 and 2 follow the titles array; the three branches differ only in
                // banner_name.
                switch (i) {
                    case 0:
                        Map<String, Object> properties0 = new HashMap<>();
                        properties0.put("page_type", "附近工地");
                        properties0.put("banner_belong_area", "工地详情");
                        properties0.put("banner_name", "工地日报");
                        EventTracker.INSTANCE.track(properties0, "BannerClick");
                        break;
                    case 1:
                        Map<String, Object> properties1 = new HashMap<>();
                        properties1.put("page_type", "附近工地");
                        properties1.put("banner_belong_area", "工地详情");
                        properties1.put("banner_name", "服务团队");
                        EventTracker.INSTANCE.track(properties1, "BannerClick");
                        break;
                    case 2:
                        Map<String, Object> properties2 = new HashMap<>();
                        properties2.put("page_type", "附近工地");
                        properties2.put("banner_belong_area", "工地详情");
                        properties2.put("banner_name", "业主评价");
                        EventTracker.INSTANCE.track(properties2, "BannerClick");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    public void callContactPhone() {
        // The permission callback runs whatever the answer, so the grant is checked again before
        // dialing.
        PermissionHelper.with(getActivity()).permissions(Manifest.permission.CALL_PHONE).request(new PermissionCallback() {
            @Override
            public void onResult(Map<String, ? extends PermissionResult> map) {
                if (PermissionHelper.isGranted(getActivity(), Manifest.permission.CALL_PHONE)) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("button_name", "电话咨询");
                    properties.put("source_module", "附近工地");
                    properties.put("page_name", "工地详情");
                    // PhoneClick is recorded only once CALL_PHONE is granted.
                    EventTracker.INSTANCE.track(properties, "PhoneClick");
                    // The number dialed comes from the contact_phone string resource.
                    PhoneUtils.dial(getActivity(), getResources().getString(R.string.contact_phone));
                } else {
                    ToastUtils2.show(getActivity(), "缺少必要权限，请先授权");
                }
            }
        });
    }

    private void openOnlineConsult() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("button_name", "在线咨询");
        properties.put("source_module", "附近工地");
        properties.put("page_name", "工地详情");
        // IMClick is recorded before the URL check, so it is logged even when no chat page opens.
        EventTracker.INSTANCE.track(properties, "IMClick");
        // Read from the "props" preferences, key "url_meiqia"; when it is unset the empty default
        // skips both the MobclickAgent event and the page.
        String url = SpUtils.getString(getActivity(), "props", "url_meiqia", "");
        if (!TextUtils.isEmpty(url)) {
            MobclickAgent.onEvent(getActivity(), "house_case_detail_bottom_designer");
            MeiqiaUtils.INSTANCE.openWebPage(url, "H5");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_construction_details;
    }

    @Override
    public String getPageName() {
        return "工地详情";
    }

}
