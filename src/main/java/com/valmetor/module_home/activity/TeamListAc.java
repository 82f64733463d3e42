/*
 * Shows a paged list of either workers or housekeepers for a store, selected by the "identity"
 * intent extra. A value of 1 selects workers; any other value selects housekeepers. init reads the
 * extras, installs the matching adapter, loads the first page and registers refresh and load-more,
 * which call the same loader with isRefresh true or false. Each loader requests page 1 or pageNo +
 * 1. Only a non-null response advances pageNo and replaces or appends adapter items. onFinish ends
 * both refresh animations and hides the loading indicator.
 */
package com.valmetor.module_home.activity;

import app.home.adapter2.TeamAdapter;
import app.home.adapter2.TeamHouseAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.util.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.TeamBean;
import com.valmetor.library_base.bean.TeamHouseBean;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.jetbrains.annotations.NotNull;

import api.ApiClient;

@Route(path = "/module_home/TeamList")
public class TeamListAc extends BaseInfoAc {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Only the adapter matching identity is created; the other stays null and is never used.
     */
    public TeamAdapter workersAdapter;
    public TeamHouseAdapter housKeeperAdapter;

    /**
     * Initial backing lists handed to the adapters; later pages arrive through setItems and
     * appendAll.
     */
    public List<TeamHouseBean.ListBean> houseList = new ArrayList<>();
    public List<TeamBean> workerList = new ArrayList<>();
    /**
     * Defaults to 0 when the extra is missing, which selects the housekeeper list.
     */
    public int identity;


    /**
     * Last page successfully loaded; it starts at 1 and changes only in onSuccess.
     */
    public int pageNo = 1;
    public String pageSize = "10";
    /**
     * null when the intent carries no "storeNo" extra; it is passed to the requests unchanged.
     */
    public String storeNo;

    @Override
    public int getLayoutId() {
        return R.layout.ac_teamlist;
    }

    @Override
    public void init() {
        super.init();
        identity = getIntent().getIntExtra("identity", 0);
        storeNo = getIntent().getStringExtra("storeNo");

        // Hidden again in onFinish of the first request.
        showLoading();

        if (identity == 1) {//1工人
            setTitleText("工人列表");
            setupWorkerList();
            loadWorkers(true);
        } else {
            setTitleText("管家列表");
            setupHousekeeperList();
            loadHousekeepers(true);

        }
        // Both gestures dispatch on identity, so they always reload the list chosen in init.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (identity == 1)
                    loadWorkers(true);
                else
                    loadHousekeepers(true);
            }

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                if (identity == 1)
                    loadWorkers(false);
                else
                    loadHousekeepers(false);
            }
        });

    }

    /**
     * 服务管家
     */
    public void loadHousekeepers(boolean isRefresh) {
        // Refresh always asks for page 1; load-more asks for the next page, e.g. pageNo 3 gives
        // page 4. A failed load leaves pageNo alone, so the next load-more asks for the same page
        // again.
        final int page = isRefresh ? 1 : pageNo + 1;

        ApiClient.getService().getHousekeeperList(page, pageSize, storeNo).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<TeamHouseBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Both are finished because this one callback serves refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse<TeamHouseBean> response) {
                if (response==null||response.getData()==null)
                    return;
                // The page is committed only once data has arrived.
                pageNo = page;
                if (isRefresh) {
                    // Logs the server-reported total for refresh and load-more.
                    Logger.error("-------------刷新-" + response.getData().getTotal());
                    housKeeperAdapter.setItems(response.getData().getList());
                } else {
                    Logger.error("-------------加载更多-" + response.getData().getTotal());
                    housKeeperAdapter.appendAll(response.getData().getList());
                }

            }
        }));
    }

    /**
     * 工人
     */
    public void loadWorkers(boolean isRefresh) {
        // Same paging as loadHousekeepers; here the response data is the plain list, with no
        // total.
        final int page = isRefresh ? 1 : pageNo + 1;

        ApiClient.getService().getWorkerList(page, pageSize, storeNo).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<List<TeamBean>>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse<List<TeamBean>> response) {

                if (response==null||response.getData()==null)
                    return;
                pageNo = page;
                if (isRefresh) {
                    workersAdapter.setItems(response.getData());
                } else {
                    workersAdapter.appendAll(response.getData());
                }
            }
        }));


    }

    public void setupHousekeeperList() {
        housKeeperAdapter = new TeamHouseAdapter(houseList);
        // Both list setups use a vertical, non-reversed linear layout on the same RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recycleView.setLayoutManager(layoutManager);// 布局管理器。
        recycleView.setAdapter(housKeeperAdapter);// 设置Adapter。
    }

    public void setupWorkerList() {
        workersAdapter = new TeamAdapter(workerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recycleView.setLayoutManager(layoutManager);// 布局管理器。
        recycleView.setAdapter(workersAdapter);// 设置Adapter。
    }
}
