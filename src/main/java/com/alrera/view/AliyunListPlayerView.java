/*
 * The view nests a paging RecyclerView inside a pull-to-refresh layout and shows one full-size
 * cover image per item. When the layout manager selects a page, the position is looked up in the
 * correlation table to get a vid, which is recorded as the current one. The page listener is then
 * told, and the bottom page asks the refresh listener for more. Callers supply the items through
 * setData and addMoreData, and the position-to-vid table through setCorrelationTable. After each
 * refresh or load-more answer they must call finishRefresh.
 */
package com.alrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.library_base.bean.RouterPlayBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.ImageLoader2;
import pager.OnViewPagerListener;

/**
 * The swipe list of videos ListPlayerActivity plays: one video a page (PagerLayoutManager), pulled
 * down to refresh (AlivcSwipeRefreshLayout), the last page asking for more. Each page shows the
 * video's cover. The list player library is not here: the urls are kept by their vid and the
 * selected page's vid is the current one; nothing plays, so the duration stays 0.
 */
public class AliyunListPlayerView extends FrameLayout {

    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnSeekPositionListener {
        void onSeek(long position);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final AlivcSwipeRefreshLayout refreshLayout;
    private final RecyclerViewEmptySupport recyclerView;
    private final List<RouterPlayBean> items = new ArrayList<>();
    /**
     * Keyed by vid, so a second addUrl for the same vid replaces its url.
     */
    private final Map<String, String> urls = new LinkedHashMap<>();
    /**
     * Maps adapter position to vid; setCorrelationTable replaces the whole table.
     */
    private SparseArray<String> correlationTable = new SparseArray<>();
    private OnRefreshDataListener refreshDataListener;
    private OnPageSelectedListener pageSelectedListener;
    private boolean loadMoreEnabled = true;
    /**
     * Set when load-more is asked and cleared only by finishRefresh, so at most one load-more
     * request is outstanding at a time.
     */
    private boolean loadingMore;
    /**
     * While true, page selections leave currentVid as it was.
     */
    private boolean onBackground;
    /**
     * Null until a position with a vid is selected; destroy resets it.
     */
    private String currentVid;

    public AliyunListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new AlivcSwipeRefreshLayout(context);
        recyclerView = new RecyclerViewEmptySupport(context);
        PagerLayoutManager layoutManager = new PagerLayoutManager(context);
        layoutManager.setPageListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The first layout selects position 0; if the table has no vid there yet,
                // setCorrelationTable retries later.
                startPlay(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                startPlay(position);
                if (pageSelectedListener != null) {
                    pageSelectedListener.onPageSelected(position);
                }
                // The bottom page selected twice before finishRefresh triggers only one
                // onLoadMore.
                if (isBottom && loadMoreEnabled && !loadingMore && refreshDataListener != null) {
                    loadingMore = true;
                    refreshDataListener.onLoadMore();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView cover = new ImageView(parent.getContext());
                cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(cover) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Uses the position to index items, so the adapter count and the bound item always
                // come from the same list.
                ImageLoader2.getInstance().loadImageWithDefault((ImageView) holder.itemView, items.get(position).getIndexImg());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The spinner keeps showing until finishRefresh is called.
        refreshLayout.setOnRefreshListener(() -> {
            if (refreshDataListener != null) {
                refreshDataListener.onRefresh();
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A position with no vid keeps the previous vid. With table {0:"a", 1:"b"}, selecting page 2
     * keeps "b".
     */
    private void startPlay(int position) {
        String vid = correlationTable.get(position);
        if (vid != null && !onBackground) {
            currentVid = vid;
        }
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        refreshDataListener = listener;
    }

    public void setOnSeekPosition(OnSeekPositionListener listener) {
    }

    public void setOnPageSelected(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

    public void disableLoadMore() {
        loadMoreEnabled = false;
    }

    /**
     * Drops every url, but the correlation table and currentVid stay as they were.
     */
    public void setData(List<RouterPlayBean> data) {
        items.clear();
        items.addAll(data);
        urls.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void addMoreData(List<RouterPlayBean> data) {
        int start = items.size();
        items.addAll(data);
        // Only the new range is announced: 5 items plus 3 more inserts positions 5 to 7.
        recyclerView.getAdapter().notifyItemRangeInserted(start, data.size());
    }

    public void addUrl(String url, String vid) {
        urls.put(vid, url);
    }

    public SparseArray<String> getCorrelationTable() {
        // Returns the held table itself, so filling it changes what startPlay reads.
        return correlationTable;
    }

    public void setCorrelationTable(SparseArray<String> table) {
        correlationTable = table;
        // A table that arrives after the first layout still gives page 0 its vid.
        if (currentVid == null) {
            startPlay(0);
        }
    }

    public void finishRefresh() {
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    public long getDuration() {
        return 0;
    }

    /**
     * Selections made while in the background are not replayed when this turns false.
     */
    public void setOnBackground(boolean background) {
        onBackground = background;
    }

    /**
     * Items and the table remain, so a later setCorrelationTable picks page 0 again.
     */
    public void destroy() {
        urls.clear();
        currentVid = null;
    }
}
