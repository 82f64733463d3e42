/*
 * Lists housekeepers for the user's current city on the home page. afterViews reads the city code
 * from UserManager and starts a request for page 1 of type "3". It then attaches a
 * TeamHouseAdapter over an initially empty list and records a tab click analytics event. A
 * successful response replaces the adapter's items. setCityCode switches the city and requests
 * again, and the more link opens the full team list for that city.
 */
package com.valmetor.module_home.fragment;

import app.util.AppRouter;
import app.util.AnalyticsUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.bean.TeamHouseBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;

import app.home.adapter2.TeamHouseAdapter;

import app.network.ResultCallback;
import app.network.ToastObserver;

import user.UserManager;

import api.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamHousKeeperFg extends BaseFragment {

    @BindView(R2.id.tvMore)
    TextView tvMore;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.tvListTitle)
    TextView tvListTitle;

    /**
     * Starts empty and is the list the adapter is built over. Response items go to
     * adapter.setItems, and this class never adds to this list itself.
     */
    public List<TeamHouseBean.ListBean> housekeepers = new ArrayList<>();
    public TeamHouseAdapter adapter;
    /**
     * page and type are never changed in this class, so every request asks for page 1 of type "3".
     */
    public int page = 1;
    public String type = "3";
    public String cityCode;

    public static TeamHousKeeperFg newInstance() {
        Bundle args = new Bundle();
        TeamHousKeeperFg fragment = new TeamHousKeeperFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_housekeeper;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        pageModule = "首页";
        pageSection = "施工团队";
        tvListTitle.setText("管家列表");
        cityCode = UserManager.getInstance().getMapInfo().getCityCode();
        // adapter is assigned only after this call. onSuccess therefore relies on the result
        // arriving after afterViews returns.
        loadHousekeepers();
        adapter = new TeamHouseAdapter(housekeepers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The event records the source module, the tab name, and a track path built by
        // buildPageKey from that same tab name.
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("source_module", "首页");
        trackMap.put("tab_name", "职业管家");
        trackMap.put("track_path", buildPageKey("职业管家"));
        AnalyticsUtils.trackEvent("TabClick", trackMap);
    }

    public void loadHousekeepers() {
        // The fragment is passed as the owner, and ToastObserver wraps the callback that handles
        // the response.
        ApiClient.getService().getHousekeepers(page, type, cityCode).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<TeamHouseBean>>() {
            @Override
            public void onSuccess(ApiResponse<TeamHouseBean> data) {
                // A null response or a null payload leaves the current items unchanged.
                if (data != null && data.getData() != null) {
                    // getList() is handed to setItems as is, even if it is null.
                    adapter.setItems(data.getData().getList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Each call starts a new request, even when the code has not changed. onSuccess uses adapter,
     * so call this only after afterViews has created it.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        loadHousekeepers();
    }

    @OnClick({R2.id.tvMore})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvMore) {
            // Passes 2 to select the housekeeper list, while the workers fragment passes 1. The
            // current city code goes along with it.
            AppRouter.openTeamList(2, getPageKey(), cityCode);
        }
    }
}
