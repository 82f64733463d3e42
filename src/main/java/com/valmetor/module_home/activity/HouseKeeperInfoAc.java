/*
 * Shows the full paged list of service records for one person, in housekeeper mode (identity 1) or
 * worker mode (identity 2), and reads the code from the extras as well. onComplete builds the
 * adapter for the chosen mode and loads the first page. It then registers a listener that sends
 * pull-to-refresh and load-more back into the same loader. Each loader works out which page to
 * request, replaces the items on refresh or appends them on load more, and stores that page number
 * only on success. The page field is shared by both loaders, while only one mode is active per
 * screen.
 */
package com.valmetor.module_home.activity;

import adapter.RecordAdapter;
import app.home.adapter2.WorkerRecordAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.RecordList;
import com.valmetor.library_base.bean.WorkerRecordList;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import api.ApiClient;

/**
 * 管家信息  和人员信息
 */
@Route(path = "/module_home/housekeeperInfo")
public class HouseKeeperInfoAc extends BaseInfoAc {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public RecordAdapter recordAdapter;
    public WorkerRecordAdapter workerRecordAdapter;
    public List<RecordList.ListBean> recordList = new ArrayList<>();
    public List<WorkerRecordList.ListBean> workerRecordList = new ArrayList<>();

    /**
     * The last page loaded successfully; it starts at 1, so the first load more asks for page 2.
     */
    public int page = 1;
    /**
     * Passed as the page size argument of both record requests.
     */
    public String pageSize = "30";
    public String code;
    public int identity;

    @Override
    public int getLayoutId() {
        return R.layout.ac_record;
    }


    @Override
    public void onComplete() {
        super.onComplete();
        identity = getIntent().getIntExtra("identity", 0);
        code = getIntent().getStringExtra("Code");
        // Cleared by hideLoading in the onFinish of whichever request runs first.
        showPageLoading();
        switch (identity) {
            case 1:
                initRecordList();
                setTitleText("管家服务详情");
                loadRecords(true);
                break;
            case 2:
                initWorkerRecordList();
                setTitleText("工人服务详情");
                loadWorkerRecords(true);
                break;
        }


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Any identity other than 1 goes to the worker loader here, while the switch above
                // handles only 1 and 2.
                if (identity == 1) {
                    loadRecords(true);
                } else {
                    loadWorkerRecords(true);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (identity == 1) {
                    loadRecords(false);
                } else {
                    loadWorkerRecords(false);
                }


            }
        });
    }


    // 管家服务记录
    public void loadRecords(boolean refresh) {
        // The page number is only changed once the request succeeds.
        final int requestPage = refresh ? 1 : page + 1;
        ApiClient.getService().getHouseKeeperRecords(code, requestPage, pageSize)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<RecordList>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                        // Both finish calls run no matter which gesture started the request, so
                        // the refresh and load-more indicators both stop.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(ApiResponse<RecordList> data) {
                        page = requestPage;
                        if (refresh) {
                            // Refresh replaces the adapter's items with page 1, and load more adds
                            // the new page after the existing rows.
                            recordAdapter.setItems(data.getData().getList());
                        } else {
                            recordAdapter.appendAll(data.getData().getList());
                        }

                    }
                }));
    }


    // 工人服务记录
    public void loadWorkerRecords(boolean refresh) {


        // Example: after two successful loads page is 2, so load more asks for 3; if that request
        // fails, page stays 2 and the next load more asks for 3 again.
        final int requestPage = refresh ? 1 : page + 1;
        ApiClient.getService().getWorkerRecords(code, requestPage, pageSize)
                .observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<WorkerRecordList>>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(ApiResponse<WorkerRecordList> data) {
                        // A refresh resets page to 1 here, so later load-more calls start again
                        // from page 2.
                        page = requestPage;
                        if (refresh) {
                            workerRecordAdapter.setItems(data.getData().getList());
                        } else {
                            workerRecordAdapter.appendAll(data.getData().getList());
                        }

                    }
                }));
    }


    /**
     * Called before the first loadWorkerRecords, because the success callback uses
     * workerRecordAdapter.
     */
    public final void initWorkerRecordList() {
        workerRecordAdapter = new WorkerRecordAdapter(workerRecordList);
        LinearLayoutManager manager = new LinearLayoutManager(HouseKeeperInfoAc.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(workerRecordAdapter);
    }

    public final void initRecordList() {
        recordAdapter = new RecordAdapter(recordList);
        LinearLayoutManager manager = new LinearLayoutManager(HouseKeeperInfoAc.this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recordAdapter);
    }

}
