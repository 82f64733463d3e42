/*
 * Shows a user reviews screen as a vlayout list with two sections: a four-column grid of eight tab
 * chips and a list of eight review entries. onComplete sets the title and builds the list through
 * initAdapter, which needs the bound recyclerView. The selected tab is kept in selectedIndex. A
 * tap stores its position and rebinds the whole tab section, so only one chip is highlighted. Each
 * review entry fills a nine-image grid from the full URL list and sets a fixed text.
 */
package com.zalnenex.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.list.CachedViewHolder;
import app.ui.list.SingleLayoutAdapter;
import com.base.utils.DensityUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valmetor.widget.base.BaseInfoAc;
import com.valmetor.widget.nineimage.ExpandTextView;
import com.valmetor.widget.nineimage.NineGridTestLayout;
import com.zalnenex.R;
import com.zalnenex.R2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import constant.ViewTypes;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class EvaluationAc extends BaseInfoAc {
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled in createTabAdapter; each call appends eight more empty items.
     */
    public List<String> tabItems = new ArrayList<>();
    public final ArrayList<DelegateAdapter.Adapter> delegateAdapters = new ArrayList<>();
    public SingleLayoutAdapter tabAdapter;
    /**
     * Position of the highlighted tab; it starts at 0, so the first chip is selected before any
     * tap.
     */
    public int selectedIndex;


    @Override
    public int getLayoutId() {
       return R.layout.ac_evaluation;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        setTitleText("用户口碑");
        initAdapter();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }



    public DelegateAdapter initRecyclerView() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Only item view type 0 gets this pool limit of twenty views.
        viewPool.setMaxRecycledViews(0, 20);
        //设置适配器
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /**
     * The recycler must be set up first; the tab section is added before the content section, so
     * the tabs appear on top.
     */
    public final void initAdapter() {
        DelegateAdapter delegateAdapter = initRecyclerView();
        delegateAdapters.add(createTabAdapter());
        delegateAdapters.add(createContentAdapter());
        delegateAdapter.setAdapters(delegateAdapters);
    }

    public SingleLayoutAdapter createTabAdapter() {
        for (int i = 0; i < 8; i++) {
            tabItems.add("");
        }
        // Four columns, so the eight tabs fill two rows, with 10 dp gaps and margins of 17 dp at
        // the sides, 28 dp on top and 16 dp below.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        layoutHelper.setHGap(DensityUtils.dp2px(this, 10));
        layoutHelper.setVGap(DensityUtils.dp2px(this, 10));
        layoutHelper.setMargin(DensityUtils.dp2px(this, 17),DensityUtils.dp2px(this, 28),
                DensityUtils.dp2px(this, 17),DensityUtils.dp2px(this, 16));
         tabAdapter = new SingleLayoutAdapter<String>(this, layoutHelper,
                R.layout.v_item_evaluation, tabItems, ViewTypes.TAB) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView tvTitle =  holder.getView(R.id.tvTitle);
                // Every bind re-evaluates the selection, which is why notifyDataSetChanged is
                // enough to move the highlight.
                if(selectedIndex == position) {
                    tvTitle.setBackgroundResource(R.drawable.shape_case_white_fff2e5_empty_2dp);
                    tvTitle.setTextColor(getResources().getColor(R.color.aFF6900));
                } else {
                    tvTitle.setBackgroundResource(R.drawable.shape_case_white_797979_empty_2dp);
                    tvTitle.setTextColor(getResources().getColor(R.color.a797979));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Example: tapping the third chip sets selectedIndex to 2, and the full
                        // rebind clears the old highlight and marks that chip.
                        selectedIndex = position;
                        tabAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
            };

        return tabAdapter;
    }

    public SingleLayoutAdapter createContentAdapter() {
        // Eight copies of one URL; the list length sets both the number of review entries and the
        // number of images in each entry.
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            urlList.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%253A%252F%252Fdingyue.ws.126.net%252F2021%252F0610%252F37377cd4j00qug12p0012c000hs00ojc.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1627089814&t=6120a84b597a9f7eca9a00a235e5a256");
        }
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return new SingleLayoutAdapter<String>(this, layoutHelper,
                R.layout.v_evaluation, urlList, ViewTypes.CONTENT) {
            @Override
            public void onBindViewHolder(CachedViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ExpandTextView epContext = holder.getView(R.id.epContext);
                NineGridTestLayout vNine = holder.getView(R.id.vNine);
                vNine.setIsShowAll(false);//控制是否显示全部图片
                vNine.setSpacing(DensityUtils.dp2px(EvaluationAc.this, 3));
                vNine.setContext(EvaluationAc.this);
                // Every entry gets the same full list, so each grid is handed all eight URLs.
                vNine.setUrlList(urlList);
                epContext.setCurrentText("卫生间如何收墙上来墙上来个壁陇轻松搞搞定轻松壁陇轻松搞定轻松搞定定轻松纳个壁陇轻陇轻松搞定轻松…");
            }
        };
    }



}
