/*
 * Shows a paged, two-column staggered grid of play-list items for one style id passed in through
 * the fragment arguments. newInstance stores styleId and styleName in the bundle, and afterViews
 * reads them back, sets up the list and its load-more hook, and sends a tab-click analytics event.
 * The no-argument loadData override asks for page 1 as a refresh, while the refresh layout's
 * load-more callback asks for the following page. The shared page and hasNextPage fields record
 * what the last successful response covered. Tapping an item opens the player with the current
 * list, position and page.
 */
package com.alrera.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import androidx.annotation.NonNull;

import com.valmetor.library_base.base_fg.LazyLoadFragment;
import com.valmetor.library_base.bean.CaseInfoBean;
import com.valmetor.library_base.bean.PlayListBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.alrera.R;
import com.alrera.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.ResultCallback;
import app.network.ToastObserver;

import app.recycler.SpaceItemDecoration;
import app.ui.list.CaseListAdapter;
import app.util.AnalyticsUtils;
import app.util.AppRouter;
import com.base.utils.DensityUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import api.ApiClient;

public class AnchorInfofg extends LazyLoadFragment {
    /**
     * Filled in by AnchorInfofg_ViewBinding from the inflated layout, and set back to null by its
     * unbind.
     */
    @BindView(R2.id.PlayRecycleView)
    RecyclerView PlayRecycleView;
    @BindView(R2.id.refreshLayout)
    RefreshLayout refreshLayout;
    public CaseListAdapter adapter;
    public String styleId, styleName;
    /**
     * Last page loaded successfully; it starts at 1 and is changed only in onSuccess, so a failed
     * or empty response leaves it as it was.
     */
    public int page = 1;
    /**
     * Kept as a string and passed unchanged to getPlayList.
     */
    public String pageSize = "10";
    /**
     * Starts true so the first load-more is allowed; each response with a non-null list overwrites
     * it.
     */
    public boolean hasNextPage = true;

    /**
     * The arguments have to be set here, because afterViews reads both keys through
     * getArguments(), which returns null for a fragment built with the plain constructor.
     */
    public static AnchorInfofg newInstance(String styleId, String styleName) {
        Bundle bundle = new Bundle();
        bundle.putString("styleId", styleId);
        bundle.putString("styleName", styleName);
        AnchorInfofg fragment = new AnchorInfofg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_anchorinfo;
    }

    @Override
    public void afterViews() {
        super.afterViews();
        pageModule = "首页-金刚区";
        pageSection = "视频列表";
        styleId = getArguments().getString("styleId");
        styleName = getArguments().getString("styleName");
        initRecyclerView();
        Map<String, String> args = new HashMap<>();
        args.put("source_module", pageSection);
        args.put("tab_name", styleName);
        args.put("track_path", getPageKey());
        AnalyticsUtils.trackEvent("TabClick", args);
    }

    @Override
    public void loadData() {
        loadData(true);
    }

    /**
     * A refresh starts again at page 1; otherwise the next page is appended while one is left.
     */
    public void loadData(boolean isRefresh) {
        if (!isRefresh) {
            if (!hasNextPage) {
                refreshLayout.finishLoadMore();
                return;
            }
        }
        // A refresh requests page 1. A load-more requests the next page; the counter moves on success.
        final int requestPage = isRefresh ? 1 : page + 1;
        ApiClient.getInstance().getPlayList(requestPage, pageSize, styleId).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<PlayListBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped whichever kind of load ran, so this callback does
                // not need to know which one is active.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(ApiResponse<PlayListBean> response) {
                // When the data or its list is null, the adapter, page and hasNextPage are left
                // unchanged.
                if (response.getData() == null || response.getData().getList() == null) return;
                page = requestPage;
                if (isRefresh) adapter.setItems(response.getData().getList());
                else adapter.appendItems(response.getData().getList());
                // Once this is false, later load-more calls stop at the first check without making
                // a request.
                hasNextPage = response.getData().isHasNextPage();
            }
        }));
    }

    /**
     * Must run after the views are bound, since it uses both bound fields; it also creates a new
     * adapter, so calling it again drops the items already shown.
     */
    public final void initRecyclerView() {
        //recyclerview初始化
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // The guard keeps a second call from adding another 8dp decoration and doubling the
        // spacing.
        if (PlayRecycleView.getItemDecorationCount() == 0) {
            PlayRecycleView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity(), 8)));
        }

        PlayRecycleView.setLayoutManager(gridLayoutManager);
        // With no item animator, the notifyItemChanged on selection redraws the cell without the
        // default change animation.
        PlayRecycleView.setItemAnimator(null);
        adapter = new CaseListAdapter(getActivity());
        PlayRecycleView.setAdapter(adapter);
        adapter.setCaseSelectListener(new CaseListAdapter.OnCaseSelectListener() {
            @Override
            public void onCaseSelected(int position, ArrayList<CaseInfoBean> datas, String cursor) {
                adapter.notifyItemChanged(position);
                // Passes the page last loaded, which can be past 1 after load-more.
                AppRouter.openPlayer(datas, position, page, styleId, buildPageKey(cursor));
            }
        });

        // Pull-to-refresh is off, so a refresh comes only from the no-argument loadData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(false);
            }

        });


    }

}
