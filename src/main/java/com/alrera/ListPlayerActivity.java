/*
 * Plays a paged list of videos passed in through the intent and keeps a header with the current
 * video's title, author and avatar in step with the visible page. When a style id is present it
 * loads more pages from PlayRepository. onComplete reads the intent and wires the network and
 * refresh listeners; initPlayerList then registers each video URL with the player under a random
 * id, kept in correlationTable by list index. Changing page updates currentVideoId, and
 * loadPlayInfo fetches that video's details. Refresh and load-more go through loadPlayList, which
 * registers only the entries not yet known. Lifecycle callbacks toggle the player's background
 * flag and register the NetworkMonitor.
 */
package com.alrera;

import app.util.AnalyticsUtils;
import app.util.AppRouter;
import app.util.ImageLoader2;
import app.util.ListUtils;
import app.util.NetworkMonitor;
import app.util.TimeFormatter;
import app.util.ToastHelper;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.PlayInfo;
import com.valmetor.library_base.bean.PlayInfoListBean;
import com.valmetor.library_base.bean.RouterPlayBean;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.alrera.view.AliyunListPlayerView;

import app.network.ResultCallback;
import app.network.ToastObserver;
import api.PlayRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@Route(path = "/alrera/Player")
public class ListPlayerActivity extends BaseInfoAc {
    @BindView(3141)
    AppCompatImageView ivHeader1;
    @BindView(2845)
    RelativeLayout activity_play;
    @BindView(3590)
    TextView tvName1;

    @BindView(3138)
    ImageView ivConsulting;
    @BindView(3602)
    TextView tvTitle;
    @BindView(3185)
    AliyunListPlayerView mListPlayerView;
    @BindView(3150)
    ImageView iv_back;
    @BindView(3351)
    ProgressBar mProgress;
    @BindView(2969)
    TextView mCurrentTime;
    @BindView(3566)
    TextView mEndTime;
    /**
     * Videos in player order; its indexes are the keys of correlationTable and the positions the
     * player reports on page change.
     */
    public List<RouterPlayBean> playList = new ArrayList<>();
    /**
     * Last page number loaded successfully; loadPlayList asks for pageNum + 1 and writes the
     * number back only on success, so a failed load-more retries the same page.
     */
    public int pageNum=1;
    public String pageSize = "10";
    public int currentVideoId;
    /**
     * Id of the last item registered by loadPlayList, reset to -1 when a refresh is requested.
     */
    public int lastId = -1;
    /**
     * Maps a list index to the random id under which that item's URL was added to the player; its
     * size is the count of items already registered.
     */
    public SparseArray<String> correlationTable;
    public String styleId;
    public int position;
    public NetworkMonitor playerHelper;

    @Override
    public int getLayoutId() {
        return R.layout.ac_listplayer;
    }

    @OnClick({R.id.ivHeader1, R.id.iv_back, R.id.ivConsulting})
    public void onViewClick(View view) {
        // Each id is tested separately: the back button leaves the screen, and the consulting icon
        // logs an IMClick event with the screen title and track path before opening chat.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
        if (id == R.id.ivConsulting) {
            Map<String, String> properties = new HashMap<>();
            properties.put("source_module", trackTitle);
            properties.put("track_path", buildTrackKey("在线咨询"));
            AnalyticsUtils.trackEvent("IMClick", properties);
            AppRouter.openChat(ListPlayerActivity.this);

        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Intent extras are read before initPlayerList, which needs the list, styleId and
        // position; position falls back to 0 and pageNum to 1 when they are absent.
        trackTitle = "视频";
        playList = getIntent().getParcelableArrayListExtra("RouterPlayBean");
        styleId = getIntent().getStringExtra("styleId");
        pageNum = getIntent().getIntExtra("pageNum", 1);
        position = getIntent().getIntExtra("position", 0);
        mProgress.setEnabled(false);
        playerHelper = new NetworkMonitor(this);
        // Listeners reach the activity only through weak references, so callbacks that arrive
        // after the activity has been collected are dropped.
        playerHelper.setStateListener(new PlayerStateListener(this));
        playerHelper.setConnectionListener(new PlayerPageListener(this));
        mListPlayerView.setOnRefreshDataListener(new RefreshListener(this)
        );
        // Seek reports from the player drive the progress bar and both time labels through
        // updateProgress.
        mListPlayerView.setOnSeekPosition(new AliyunListPlayerView.OnSeekPositionListener() {
            @Override
            public void onSeek(long position) {
                updateProgress(position);
            }
        });
        mListPlayerView.setOnPageSelected(new AliyunListPlayerView.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Looks up the newly shown video's id by its page position in playList and reloads
                // the header for it.
                currentVideoId = playList.get(position).getId();
                loadPlayInfo();
            }
        });
        // initPlayerList has to run before loadPlayInfo, because it sets the currentVideoId that
        // loadPlayInfo sends.
        initPlayerList();
        loadPlayInfo();
    }


    public void loadPlayList(boolean isRefresh) {

        // With no style id there is nothing to page through; initPlayerList has already turned off
        // load-more in that case.
        if (TextUtils.isEmpty(styleId)) {
            return;
        }

        // A refresh always asks for page 1; load-more asks for the page after the last success,
        // for example pageNum 3 requests page 4.
        final int requestPage = isRefresh ? 1 : pageNum + 1;

        PlayRepository.getInstance().getPlayList(requestPage, pageSize, styleId).observe(this,
                new ToastObserver<>(new ResultCallback<ApiResponse<PlayInfoListBean>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The refresh and load-more indicators are stopped in onFinish rather than
                        // in onSuccess; the null check covers a view that has already been
                        // unbound.
                        if (mListPlayerView != null) {
                            mListPlayerView.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse<PlayInfoListBean> playInfoListBeanApiResponse) {
                        // pageNum is updated before the empty-reply check, so the next load-more
                        // moves past a page that came back without a list.
                        pageNum = requestPage;
                        if (playInfoListBeanApiResponse.getData() == null || playInfoListBeanApiResponse.getData().getList() == null) {
                            return;
                        }
                        // Page 1 rebuilds the list and the table from scratch, so every item gets
                        // a new id. Later pages take the player's own table, so its size equals
                        // the number of items already registered.
                        if (pageNum == 1) {
                            correlationTable.clear();
                            playList.clear();
                            playList.addAll(playInfoListBeanApiResponse.getData().getList());
                            correlationTable = new SparseArray<>();
                            mListPlayerView.setData(playList);

                        } else {
                            playList.addAll(playInfoListBeanApiResponse.getData().getList());
                            correlationTable = mListPlayerView.getCorrelationTable();
                            mListPlayerView.addMoreData(playInfoListBeanApiResponse.getData().getList());
                        }
                        // Only indexes from correlationSize upward are new. For example, with 10
                        // items registered and 10 appended, the loop adds ids for indexes 10 to
                        // 19, and lastId becomes the id at index 19.
                        int correlationSize = correlationTable.size();
                        for (int index = correlationSize; index < playList.size(); ++index) {
                            if (index == playList.size() - 1) {
                                lastId = playList.get(index).getId();
                            }
                            String vid = UUID.randomUUID().toString();
                            mListPlayerView.addUrl(playList.get(index).getVideoUrl(), vid);
                            correlationTable.put(index, vid);
                        }
                        // Hands the updated table back to the player, so it can map list indexes
                        // to the URLs it has registered.
                        mListPlayerView.setCorrelationTable(correlationTable);
                    }
                })
        );
    }

    public void loadPlayInfo() {
        PlayRepository.getInstance().getPlayInfo(currentVideoId).observe(this,
                new ToastObserver<>(new ResultCallback<ApiResponse<PlayInfo>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(ApiResponse<PlayInfo> response) {
                        // A reply without data leaves the header as it was.
                        if (response.getData() != null) {
                            bindPlayInfo(response.getData());
                        }
                    }
                })
        );
    }

    /**
     * 初始化播放列表
     */
    public final void initPlayerList() {
        // Without a style id the list is fixed to what the intent passed, so load-more is switched
        // off.
        if (TextUtils.isEmpty(styleId)) {
            mListPlayerView.disableLoadMore();
        }
        int playListSize = playList.size();
        // Moves the tapped video to the front so playback starts on it; for example, position 3
        // swaps entries 0 and 3. A single-item list or position 0 needs no swap.
        if(playListSize>1&&position!=0){
            ListUtils.swap(playList,0,position);
        }

        // The table is new here, so correlationSize is 0 and the keys run from 0 to the list size
        // minus 1.
        correlationTable = new SparseArray<>();
        mListPlayerView.setData(playList);
        int correlationSize = correlationTable.size();
        for (int index = 0; index < playList.size(); ++index) {
            // Index 0 is the video shown first, so its id sets currentVideoId for the first
            // loadPlayInfo.
            if (index == 0) {
                currentVideoId = playList.get(index).getId();
            }
            String vid = UUID.randomUUID().toString();
            mListPlayerView.addUrl(playList.get(index).getVideoUrl(), vid);
            correlationTable.put(correlationSize + index, vid);
        }
        mListPlayerView.setCorrelationTable(correlationTable);
    }

    public final void loadFirstPage() {
        pageNum = 1;
        loadPlayList(true);
    }

    public final void loadNextPage() {
        loadPlayList(false);
    }

    /**
     * 更新播放的时间控制
     */
    public final void updateProgress(long currentPosition) {
        //设置视频的总时长
        long duration = mListPlayerView.getDuration();
        // Scales the position to parts per thousand of the duration, multiplying in long before
        // dividing so integer division keeps precision: 30000 of 120000 gives 250. A zero or
        // negative duration skips the bar and avoids dividing by zero, while the time labels still
        // update.
        if (mProgress != null && duration > 0) {
            mProgress.setProgress((int) (1000L * currentPosition / duration));
        }

        if (mEndTime != null) {
            mEndTime.setText(TimeFormatter.format(duration));
        }
        //设置视频的当前播放进度
        if (mCurrentTime != null) {
            mCurrentTime.setText(TimeFormatter.format(currentPosition));
        }
    }

    //设置界面数据
    public void bindPlayInfo(PlayInfo detailData) {
        tvTitle.setText(detailData.getTitle());
        tvName1.setText(detailData.getAuthorUserName());
        ImageLoader2.getInstance().loadImageWithDefault(ivHeader1, detailData.getHeadImg());
        Map<String, String> properties = new HashMap<>();
        // Each loaded video sends a PageView event with the screen title, track path, video title
        // and an empty content tag.
        properties.put("source_module", trackTitle);
        properties.put("track_path", getTrackPath());
        properties.put("content_title", detailData.getTitle());
        properties.put("content_tag", "");
        AnalyticsUtils.trackEvent("PageView", properties);
    }

    public final void onNoNetwork() {
        ToastHelper.makeText(ListPlayerActivity.this, "暂无网络").show2();
    }

    public final void onRefreshRequested() {
        // A pull-to-refresh clears lastId and reloads from page 1.
        lastId = -1;
        loadFirstPage();
    }

    public final void showMobileDataWarning() {
        ToastHelper.makeText(ListPlayerActivity.this,
                "移动网络下播放，请注意流量").show2();
    }

    public final void onPlayerStartedCallback() {
    }

    public final void onPlayerRetryCallback() {
    }

    public final void onNetworkConnectionChanged(boolean isConnected) {
    }

    @Override
    public void onDestroy() {
        // Releases the player view once the activity is destroyed; the null check covers a view
        // that has already been unbound.
        super.onDestroy();
        if (mListPlayerView != null) {
            mListPlayerView.destroy();
        }
    }

    @Override
    public void onPause() {
        // onPause and onStop both mark the player as in the background. onStart and onResume
        // clear the flag.
        super.onPause();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(false);
        }
        // The NetworkMonitor is registered in onStart and unregistered in onStop, so its callbacks
        // reach the activity only between those two calls.
        if(playerHelper!=null){
            playerHelper.register();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mListPlayerView != null) {
            mListPlayerView.setOnBackground(true);
        }
        if(playerHelper!=null){
            playerHelper.unregister();
        }
    }

    // 状态监听部分
    public static class PlayerStateListener implements NetworkMonitor.StateListener {
        //通过弱引用持有Activity，避免内存泄漏
        public WeakReference<ListPlayerActivity> activityRef;

        public PlayerStateListener(ListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * A switch from Wi-Fi to mobile data shows the data-usage toast; each callback does
         * nothing once the activity has been collected.
         */
        @Override
        public void onWifiTo4G2() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMobileDataWarning();
            }
        }

        @Override
        public void onAllDisconnected() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerRetryCallback();
            }
        }

        @Override
        public void onWifiConnected() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerStartedCallback();
            }
        }
    }

    /**
     * Forwards connection changes and full network loss from NetworkMonitor to the activity, which
     * shows a no-network toast when the network is lost.
     */
    public static class PlayerPageListener implements NetworkMonitor.ConnectionListener {
        public final WeakReference<ListPlayerActivity> activityRef;

        public PlayerPageListener(ListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onConnectionChanged(boolean isConnected) {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNetworkConnectionChanged(isConnected);
            }
        }

        @Override
        public void onNetworkLost() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onNoNetwork();
            }
        }
    }

    /**
     * Maps the player view's load-more request to the next page and its refresh request to a
     * reload from page 1.
     */
    public static class RefreshListener implements AliyunListPlayerView.OnRefreshDataListener {
        public WeakReference<ListPlayerActivity> activityRef;

        public RefreshListener(ListPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoadMore() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.loadNextPage();
            }
        }

        @Override
        public void onRefresh() {
            ListPlayerActivity activity = activityRef.get();
            if (activity != null) {
                activity.onRefreshRequested();
            }
        }
    }
}
