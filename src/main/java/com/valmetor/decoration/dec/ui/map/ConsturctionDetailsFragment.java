/*
 * Single tab page of the site detail screen. Its arguments carry a page type, the site bean as
 * JSON and the site id. initViews decodes them, and lazyLoad shows the bean in a vertical
 * RecyclerView through ConstructionDetailsAdapter. Banner clicks are tracked and then open the
 * site detail dialog.
 */
package com.valmetor.decoration.dec.ui.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.valmetor.library_base.bean.ConsturctionBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.frame.IOrderFragment;
import com.valmetor.decoration.util.EventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 工地详情-选项卡
 */
public class ConsturctionDetailsFragment extends IOrderFragment<HomeMapViewModel> {

    public RecyclerView recyclerView;
    public ConsturctionBean constructionBean;
    private String tabTitle;
    private int goPathType = 0;
    public String constructionId;

    /**
     * anInt is the page type, 1 to 3 from setupTabs; constructionId is kept as a string for
     * tracking.
     */
    public static ConsturctionDetailsFragment newInstance(int anInt, String json, String constructionId) {
        ConsturctionDetailsFragment fragment = new ConsturctionDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GoPathType", anInt);
        bundle.putString("mConsturctionBean", json);
        bundle.putString("id", constructionId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initViews() {
        super.initViews();
        goPathType = getArguments().getInt("GoPathType");
        String beanStr = getArguments().getString("mConsturctionBean");
        constructionId = getArguments().getString("id");
        // A null or empty JSON string leaves constructionBean null, and lazyLoad passes that null
        // to the adapter.
        if (!TextUtils.isEmpty(beanStr)) {
            constructionBean = JSON.parseObject(beanStr, ConsturctionBean.class);
        }
        // Types 2 and 3 choose their own titles; 1 and any other value fall to default, giving
        // 工地日报.
        switch (goPathType) {
            default:
                tabTitle = "工地日报";
                break;
            case 2:
                tabTitle = "服务团队";
                break;
            case 3:
                tabTitle = "业主评价";
                break;
        }
    }

    @Override
    public void lazyLoad() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        ConstructionDetailsAdapter galleryAdapter = new ConstructionDetailsAdapter(getActivity(), goPathType);
        recyclerView.setAdapter(galleryAdapter);
        galleryAdapter.setData(constructionBean);
        galleryAdapter.setOnBannerClickListener(new ConstructionDetailsAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(int position, String contentType, List<String> contentList) {
                // Each banner click is tracked with the site id as banner_id before the booking
                // dialog opens.
                Map<String, Object> properties = new HashMap<>();
                properties.put("page_type", "附近工地");
                properties.put("banner_belong_area", "工地详情");
                properties.put("banner_name", "工地日报图片");
                properties.put("banner_id", constructionId);
                EventTracker.INSTANCE.track(properties, "BannerClick");
                //预定样板间
                showSiteDetailDialog(null, "我要装修预约参观样板间", "0元预约", "附近工地", "工地详情", "");
            }
        });
    }


    @Override
    public void onViewInit(@NonNull View view) {
        super.onViewInit(view);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consturction;
    }

    @Override
    public String getPageName() {
        return "附近工地";
    }

}
