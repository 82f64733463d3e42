/*
 * Lists construction workers for the user's city on the home page. afterViews builds a TeamAdapter
 * over an empty list, attaches it, reads the city code from UserManager and then requests page 1
 * of type "3". A successful response replaces the adapter's items. setCityCode switches the city
 * and reloads, and the more link opens the full team list for the current city.
 */
package com.valmetor.module_home.fragment;

import app.util.AppRouter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valmetor.library_base.base_fg.BaseFragment;
import com.valmetor.library_base.bean.TeamBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;

import app.home.adapter2.TeamAdapter;

import app.network.ResultCallback;
import app.network.ToastObserver;

import user.UserManager;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class TeamWorkersFg extends BaseFragment {

    @BindView(R2.id.tvMore)
    TextView tvMore;

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    public TeamAdapter adapter;
    /**
     * page and type keep these values within this class, so every request is page 1 of type "3".
     */
    public int page = 1;
    public String type = "3";
    public String cityCode;
    /**
     * The initial empty list the adapter wraps. Loaded items go through adapter.setItems rather
     * than being added here.
     */
    public List<TeamBean> workers = new ArrayList<>();

    public static TeamWorkersFg newInstance() {
        Bundle args = new Bundle();
        TeamWorkersFg fragment = new TeamWorkersFg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_works;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        pageModule = "首页";
        pageSection = "施工团队";
        // The adapter is created and attached before loadWorkers runs, so it already exists when
        // the response handler uses it.
        adapter = new TeamAdapter(workers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        cityCode = UserManager.getInstance().getMapInfo().getCityCode();
        loadWorkers();
    }

    public void loadWorkers() {
        // The fragment is the owner passed to observe, and ToastObserver wraps the callback.
        ApiClient.getService().getWorkers(page, type, cityCode).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<TeamBean>>>() {
            @Override
            public void onSuccess(ApiResponse<List<TeamBean>> data) {
                // Here the payload is the list itself, while the housekeeper response wraps it in
                // getList(). A null response or a null payload leaves the current items in place.
                if (data != null && data.getData() != null) {
                    adapter.setItems(data.getData());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }));
    }

    /**
     * Reloads on every call, even when the code is unchanged. adapter must already exist, so call
     * this after afterViews.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        loadWorkers();
    }

    @OnClick({R2.id.tvMore})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvMore) {
            // 1 selects the workers list, while the housekeeper fragment passes 2.
            AppRouter.openTeamList(1, getPageKey(), cityCode);
        }
    }
}
