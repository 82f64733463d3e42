/*
 * Plays one video and shows its details. onCreate reads the "bundle" extra (path, id, imagePath,
 * goPath) and the "TRANSITION" flag, then binds views and click handlers and configures the GSY
 * player. Playback starts either at once or after the shared-element enter transition ends, and
 * then play info is requested by contentId. A successful response fills the title, label, text,
 * publisher name and avatar. It also stores title, content, detailLink, readCount and authorId,
 * which the share, phone, chat and avatar handlers later read and send to EventTracker. onDestroy
 * releases the player and cancels pending calls, and onBackPressed leaves fullscreen before
 * leaving the screen.
 */
package com.valmetor.decoration.dec.ui.play.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import retrofit2.Call;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.http.ApiCallback;
import com.base.http.IResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.DensityUtils;
import com.base.utils.ImageUrlHelper;
import com.base.utils.SpUtils;
import com.base.utils.ToastUtils2;
import com.domain.model.PlayInfoBean;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dialog.DialogFactory;
import com.valmetor.decoration.dec.ui.play.transition.TransitionEndListener;
import com.valmetor.decoration.dec.ui.play.view.CustomizeStandardGSYVideoPlayer;
import com.valmetor.decoration.dec.widget.ShareDialog;
import com.valmetor.decoration.util.AppUtils;
import com.valmetor.decoration.util.ClipboardUtils;
import com.valmetor.decoration.util.EventTracker;
import com.valmetor.decoration.util.MeiqiaUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Route(path = "/play/PlayerActivity")
public class PlayerActivity extends Activity {
    private HostApi hostApi;
    public RelativeLayout rootLayout;
    public ImageView shareIcon;
    public ImageView phoneIcon;
    public ImageView headerImage;
    public ImageView chatIcon;
    public TextView contentText;
    public TextView publisherName;
    public TextView titleView;
    public TextView labelView;
    /**
     * Taken from the bundle's "id"; stays 0 when no bundle was passed, and is used for the
     * play-info request and for event ids.
     */
    public int contentId;
    /**
     * Set only from the play-info response; until that arrives it is 0, and that is the value an
     * early avatar tap passes to AnchorInfoActivity.
     */
    public int authorId;
    public String imagePath;
    CustomizeStandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * Video source for the player and the text copied to the clipboard; null when no bundle was
     * passed.
     */
    public String playUrl;
    /**
     * This field and the string fields after it start as "", so shares or events sent before the
     * response arrives carry empty strings rather than null.
     */
    public String title = "";
    public String content = "";
    public String shareImage = "";
    public String detailLink = "";
    public String readCount = "";
    public String labelName = "";
    private Set<Call> pendingCalls = new HashSet<>();
    public ShareDialog shareDialog;
    /**
     * Together with an API level of Lollipop or above, decides whether entry waits for the
     * shared-element transition and whether back uses super.onBackPressed.
     */
    private boolean fromTransition;
    /**
     * True only when the bundle holds goPath true, as AnchorInfoActivity sets it; it changes the
     * avatar tap and the source_page value in the view event.
     */
    private boolean fromAuthorPage;
    private Transition sharedElementTransition;


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        hostApi = RetrofitHelper
                .getInstance(RemoteApi.getUrl("host_new"))
                .getRetrofit()
                .create(HostApi.class);
        // The bundle may be absent; the fields below then keep their defaults.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        fromTransition = getIntent().getBooleanExtra("TRANSITION", false);
        fromAuthorPage = bundle != null && bundle.getBoolean("goPath", false);
        if (bundle != null) {
            playUrl = bundle.getString("path");
            contentId = bundle.getInt("id");
            imagePath = bundle.getString("imagePath");
        }
        // The order matters: views (including videoPlayer) are bound first, setupPlayer gives the
        // player its URL, playback then starts, and info loads alongside playback.
        bindViews();
        setupPlayer();
        startPlayback();
        loadPlayInfo();
    }

    private void bindViews() {
        shareIcon = findViewById(R.id.ivShare);
        phoneIcon = findViewById(R.id.ivPhone);
        headerImage = findViewById(R.id.ivHeader1);
        chatIcon = findViewById(R.id.ivChat);
        contentText = findViewById(R.id.tvContent);
        publisherName = findViewById(R.id.tvName1);
        titleView = findViewById(R.id.tvTitle);
        labelView = findViewById(R.id.tvLabel);
        videoPlayer = findViewById(R.id.video_player);
        rootLayout = findViewById(R.id.activity_play);
        shareIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The four functions are, in order: WeChat share type 0, share type 1,
                        // copy the link, and a final handler that dismisses the dialog and logs a
                        // shareClick event.
                        shareDialog = DialogFactory.createShareDialog(
                                PlayerActivity.this
                                , new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // The share picture is requested from ImageUrlHelper at
                                        // 100 by 100.
                                        AppUtils.share(title, content, ImageUrlHelper.getResizedUrl(shareImage, 100, 100), detailLink, 0);
                                        Map<String, Object> mapEvent = new HashMap<>();
                                        mapEvent.put("content_type", "视频");
                                        mapEvent.put("share_way", "微信会话");
                                        mapEvent.put("content_title", title);
                                        EventTracker.track(mapEvent, "shareMethod");
                                        return null;
                                    }
                                }, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        AppUtils.share(title, content, ImageUrlHelper.getResizedUrl(shareImage, 100, 100), detailLink, 1);
                                        Map<String, Object> mapEvent = new HashMap<>();
                                        mapEvent.put("content_type", "视频");
                                        mapEvent.put("share_way", "朋友圈");
                                        mapEvent.put("content_title", title);
                                        EventTracker.track(mapEvent, "shareMethod");
                                        return null;
                                    }
                                },
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // Copies playUrl, the video path, not detailLink.
                                        ClipboardUtils.copy(playUrl, PlayerActivity.this);
                                        ToastUtils2.show(PlayerActivity.this, "内容已复制到粘贴板");
                                        return null;
                                    }
                                }, new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        shareDialog.dismiss();
                                        Map<String, Object> mapEvent = new HashMap<>();
                                        mapEvent.put("content_type", "视频");
                                        mapEvent.put("content_title", title);
                                        mapEvent.put("read_num", readCount);
                                        mapEvent.put("source_page", "视频详情");
                                        mapEvent.put("url", playUrl);
                                        EventTracker.track(mapEvent, "shareClick");
                                        return null;
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dials the number stored in the contact_phone string resource.
                AppUtils.dial(PlayerActivity.this, getResources().getString(R.string.contact_phone));
                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put("button_name", "电话咨询");
                mapEvent.put("source_module", "视频");
                mapEvent.put("page_name", title);
                EventTracker.track(mapEvent, "PhoneClick");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        chatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The chat URL comes from the "props" preferences under "url_meiqia"; when it is
                // empty, no page opens, but the IMClick event is still logged.
                String meiqiaUrl = SpUtils.getString(PlayerActivity.this,
                        "props",
                        "url_meiqia", "");
                if (!TextUtils.isEmpty(meiqiaUrl)) {
                    MeiqiaUtils.openWebPage(meiqiaUrl, "H5");
                }
                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put("button_name", "在线咨询");
                mapEvent.put("source_module", "视频");
                mapEvent.put("page_name", title);
                EventTracker.track(mapEvent, "IMClick");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put("page_type", "视频");
                mapEvent.put("banner_belong_area", "视频详情");
                mapEvent.put("banner_name", "创作者头像");
                mapEvent.put("banner_id", String.valueOf(contentId));
                mapEvent.put("url_page_name", "创作者主页");
                EventTracker.track(mapEvent, "BannerClick");
                // From the creator page, going back returns to it instead of stacking another
                // AnchorInfoActivity.
                if (fromAuthorPage) {
                    onBackPressed();
                } else {
                    startActivity(new Intent(PlayerActivity.this, AnchorInfoActivity.class).putExtra("id", contentId).putExtra("AuthorId", authorId));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A second back control inside the player layout, handled the same way as the player's own
        // back button.
        videoPlayer.findViewById(R.id.back_to1).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /*
     * 播放器配置
     */
    private void setupPlayer() {
        // The title argument is empty; the title view is only made visible below.
        videoPlayer.setUp(playUrl, true, "");
        // On-screen controls hide after 2000 ms.
        videoPlayer.setDismissControlTime(2000);
        //增加title
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void loadPlayInfo() {
        // contentId is 0 here when no bundle was passed.
        Call<IResponse<PlayInfoBean>> call = hostApi.getPlayInfo(String.valueOf(contentId));
        pendingCalls.add(call);
        call.enqueue(new ApiCallback<IResponse<PlayInfoBean>>() {
            // Special and failed responses leave the placeholder views and default strings
            // unchanged.
            @Override
            protected void onSpecial(IResponse<PlayInfoBean> response) {

            }

            @Override
            protected void onFail(String errorMsg) {
            }

            @Override
            protected void onSuccess(IResponse<PlayInfoBean> response) {
                PlayInfoBean playInfoBean = response.getData();
                if (playInfoBean == null) {
                    return;
                }
                publisherName.setText(playInfoBean.getPublisher().getName());
                ImageOptions imageOptions = new ImageOptions(R.drawable.icon_list_default_small, R.drawable.icon_list_default_small, playInfoBean.getPublisher().getHeadImg(), null, null, null);
                ImageLoader.getInstance().loadImage(PlayerActivity.this, headerImage, DensityUtils.dp2px(PlayerActivity.this, 0.0F), imageOptions);
                titleView.setText(playInfoBean.getTitle());
                // The label is shown with a "# " prefix; for example, "Modern" becomes "# Modern".
                labelView.setText("# " + playInfoBean.getLabelName());
                labelName=playInfoBean.getLabelName();
                contentText.setText(playInfoBean.getPublishCont());
                // Saved for the avatar tap, which opens this author's page.
                authorId = playInfoBean.getPublisher().getId();
                detailLink = playInfoBean.getDetailLink();
                // String concatenation turns the count into text; for example, 120 becomes "120".
                readCount = playInfoBean.getReadCount() + "";
                title = playInfoBean.getTitle();
                content = playInfoBean.getPublishCont();
                // The thumbnail is set after the response arrives, which may be after playback has
                // already begun.
                videoPlayer.setImageThumb(playInfoBean.getIndexImg());
                Map<String, Object> mapEvent = new HashMap<>();
                mapEvent.put("content_type", "视频");
                mapEvent.put("content_id", contentId);
                mapEvent.put("content_title", title);
                mapEvent.put("read_num", readCount);
                mapEvent.put("source_page", fromAuthorPage ? "创作者主页" : "首页瀑布流");
                EventTracker.track(mapEvent, "contentDetailView");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: it pauses here and resumes in onResume.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared GSY manager, then the orientation listener, then
        // the network calls.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Player callbacks are cleared and the videos released before the activity closes.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        //若是从需要过渡的页面进入，这里不能直接的finish，否则过渡效果没用
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    /*
     * 开始播放，
     */
    private void startPlayback() {
        if (fromTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Entry is held so the transition name can be set on the player before the
            // shared-element animation runs.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, "IMG_TRANSITION");
            // If a transition exists, playback waits for it to end; otherwise the video starts
            // now.
            if (!setupTransitionListener()) {
                videoPlayer.startPlayLogic();
            }
            // Released right after setup, so the postponement only covers the lines above, not the
            // loading of the video.
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }
    /*
     * 添加过渡效果
     */

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean setupTransitionListener() {
        // Returns true only when a listener was attached; the caller then leaves the start of
        // playback to that listener.
        sharedElementTransition = getWindow().getSharedElementEnterTransition();
        if (sharedElementTransition != null) {
            sharedElementTransition.addListener(new TransitionEndListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself after its first end so that later runs of the
                    // same transition do not start playback again.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

}
