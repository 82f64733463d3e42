/*
 * Shows one creator's profile page. It reads the "id" and "AuthorId" extras and requests creator
 * info by authorId, once at startup and again on each pull-to-refresh. Each successful response
 * fills the name, introduction and avatar, and fills a two-column staggered grid of the creator's
 * cases. Tapping a card records its position and opens the player with a shared-element
 * transition; when the user returns, that card is redrawn. Every request goes into pendingCalls so
 * that onDestroy can cancel it.
 */
package com.valmetor.decoration.dec.ui.play.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import retrofit2.Call;

import com.base.http.ApiCallback;
import com.base.http.IResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.DensityUtils;
import com.base.utils.RecyclerUtils;
import com.base.utils.StatusBarHelper;
import com.base.widget.RefreshHeader;
import com.domain.model.AnchorInfoBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.domain.model.HouseCaseBean;
import com.valmetor.decoration.dec.ui.article.ArticleAdapter;
import com.valmetor.decoration.dec.ui.play.transition.ActivityTransitionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnchorInfoActivity extends Activity {
    private HostApi hostApi;
    /**
     * Defaults to -1 when the "id" extra is absent and is handed to ArticleAdapter as is.
     */
    public int contentId;//视频详情接口Id
    /**
     * Defaults to -1 when the "AuthorId" extra is absent; it is sent as a string to getAnchorInfo,
     * so a missing extra requests "-1".
     */
    public int authorId;//创作者详情接口Id
    /**
     * Decides in onSuccess whether the response replaces the list (1) or is appended to it (any
     * other value).
     */
    public int page = 1;
    public RelativeLayout returnLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AppCompatImageView headerImage;
    public TextView nameView;
    public TextView introView;
    public ArticleAdapter adapter;
    //点击后跳转
    public int selectedPosition = -1;
    /**
     * Each request from loadAnchorInfo is kept here so onDestroy can call cancel() on every one of
     * them.
     */
    private Set<Call> pendingCalls = new HashSet<>();
    /**
     * The same list instance is given to every ArticleAdapter built in setupAdapter and is changed
     * in place, so notifyDataSetChanged sees new items without passing a new list.
     */
    private List<HouseCaseBean> cases = new ArrayList<>();
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setLightStatusBar(this, true);
        setContentView(R.layout.activity_anchorinfo);
        contentId = getIntent().getIntExtra("id", -1);
        authorId = getIntent().getIntExtra("AuthorId", -1);
        // The service must exist before initListeners runs, because initListeners calls
        // loadAnchorInfo right away.
        hostApi = RetrofitHelper
                .getInstance(RemoteApi.getUrl("host_new"))
                .getRetrofit()
                .create(HostApi.class);
        // Views are looked up before initListeners, which attaches handlers to returnLayout and
        // configures refreshLayout.
        bindViews();
        initListeners();
    }

    private void initListeners() {
        returnLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        refreshLayout.setRefreshHeader(new RefreshHeader(this));
        refreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh can reload; there is no load-more path.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAnchorInfo();
            }
        });
        // Starts the first request without waiting for the user to pull.
        loadAnchorInfo();
    }

    private void bindViews() {
        returnLayout = findViewById(R.id.ivReturn);
        recyclerView = findViewById(R.id.mRecycleView);
        refreshLayout = findViewById(R.id.sr_base);
        headerImage = findViewById(R.id.ivHeader1);
        nameView = findViewById(R.id.tvName);
        introView = findViewById(R.id.tvIntroduction);
    }

    private void setupAdapter(String name, String img) {
        StaggeredGridLayoutManager layoutManager;
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to fill gaps.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        RecyclerUtils.setup(recyclerView, this);
        recyclerView.setLayoutManager(layoutManager);
        // setupAdapter runs on every successful response, so each refresh builds a fresh layout
        // manager and adapter, both bound to the shared cases list.
        adapter = new ArticleAdapter(this, cases, contentId, name, img);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(
                new ArticleAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(Integer position, Integer contentId, String path, String imagePath, View coverView) {
                        // Stored so that onRestart can redraw this card after the player closes.
                        selectedPosition = position;
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        bundle.putString("imagePath", imagePath);
                        bundle.putInt("id", contentId);
                        // goPath true tells PlayerActivity it was opened from this screen, so its
                        // avatar tap goes back here instead of opening another AnchorInfoActivity.
                        bundle.putBoolean("goPath", true);
                        ActivityTransitionUtils.start(AnchorInfoActivity.this, coverView, bundle);
                    }
                });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The upper bound keeps notifyItemChanged inside the list; for example, position 7 is
        // skipped if a refresh has left only 5 cases.
        if (selectedPosition != -1 && selectedPosition < cases.size()) {
            //刷新上次点击的条目
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    public void loadAnchorInfo() {

        // Each call, including each refresh, creates a new Call object, and every one of them is
        // added to pendingCalls.
        Call<IResponse<AnchorInfoBean>> call = hostApi.getAnchorInfo(String.valueOf(authorId));
        // Added before enqueue so the call can still be cancelled if it is in flight when the
        // screen is destroyed.
        pendingCalls.add(call);
        call.enqueue(new ApiCallback<IResponse<AnchorInfoBean>>() {
            @Override
            protected void onSpecial(IResponse<AnchorInfoBean> response) {
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onFail(String errorMsg) {
                refreshLayout.finishRefresh();
            }

            @Override
            protected void onSuccess(IResponse<AnchorInfoBean> response) {
                // All three outcomes call refreshLayout.finishRefresh(). Here it runs before the null-data
                // return, so that path reaches it too.
                refreshLayout.finishRefresh();
                // With no data, the header and the existing grid stay as they were.
                if (response.getData() == null) {
                    return;
                }
                // The adapter is rebuilt before cases changes; the notifyDataSetChanged call below
                // then refreshes the new adapter.
                setupAdapter(
                        response.getData().getCreatorName(),
                        response.getData().getCreatorHeadImg()
                );
                nameView.setText(response.getData().getCreatorName());
                introView.setText(response.getData().getDescription());
                ImageOptions imageOptions = new ImageOptions(
                        R.drawable.icon_list_default_small,
                        R.drawable.icon_list_default_small,
                        response.getData().getCreatorHeadImg(), null, null, null);
                ImageLoader.getInstance().loadImage(AnchorInfoActivity.this, headerImage, DensityUtils.dp2px(AnchorInfoActivity.this, 0.0F), imageOptions);
                // With page 1, the list is cleared first; for example, a refresh that returns 5
                // cases after 8 were shown leaves 5.
                if (page == 1) {
                    cases.clear();
                    cases.addAll(response.getData().getCreatorData());
                } else {
                    cases.addAll(response.getData().getCreatorData());
                }
                // A full refresh is used because the list may have been cleared and refilled.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every request made during this screen's life is passed to cancel() here, then the set is
        // emptied.
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
    }
}
