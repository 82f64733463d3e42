/*
 * Moves a WebView's HTML5 video into a fullscreen layer and back again. showCustomView hides the
 * WebView and forces landscape. It turns on keep-screen-on and hardware acceleration where they
 * were off, then puts the video view into a black FrameLayout laid over the window's decor view.
 * hideCustomView undoes this, forces portrait and shows the WebView again. mVideoView is the
 * shared state: while it is non-null the helper counts as fullscreen, and handleBackPressed
 * consumes the back press by leaving fullscreen.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VideoFullScreenHelper implements FullScreenControl, VideoHandler {

    public Activity mActivity;

    public WebView mWebView;

    /**
     * Holds a pair for each window flag that showCustomView switched on, so hideCustomView replays
     * exactly those through Window.setFlags and then empties the set.
     */
    public Set<pair.FlagPair<Integer, Integer>> mWindowFlags = null;

    public View mVideoView = null;

    /**
     * Created on first use and kept afterwards; hiding only makes it GONE, so later sessions reuse
     * the same container in the decor view.
     */
    public ViewGroup mFullscreenContainer = null;

    public WebChromeClient.CustomViewCallback mCustomViewCallback;

    public static final String TAG = "y0";


    public VideoFullScreenHelper(Activity activity, WebView webView) {

        this.mActivity = activity;
        this.mWebView = webView;

        mWindowFlags = new HashSet<>();
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {


        Activity activity = this.mActivity;

        if (activity == null || activity.isFinishing()) {
            return;
        }


        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        Window window = activity.getWindow();

        WindowManager.LayoutParams attributes = window.getAttributes();

        // Only flags that are currently off are recorded, so a flag the activity already had is
        // left untouched on exit.
        int keepScreenOn = attributes.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        if (keepScreenOn == 0) {

            pair.FlagPair<Integer, Integer> keepScreenOnFlagPair = new pair.FlagPair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);

            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mWindowFlags.add(keepScreenOnFlagPair);
        }

        int hardwareAccelerated = attributes.flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;


        if (hardwareAccelerated == 0) {


            pair.FlagPair<Integer, Integer> hardwareAcceleratedFlagPair = new pair.FlagPair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);


            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            mWindowFlags.add(hardwareAcceleratedFlagPair);

        }


        // Flags and orientation are applied before this check. When a video is already shown, the
        // new callback is told at once that its view is hidden, and the current view stays.
        if (this.mVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }

        if (this.mFullscreenContainer == null) {


            // The decor view is cast to FrameLayout so the container covers the whole window,
            // above the now-hidden WebView.
            ViewGroup mContentView = (FrameLayout) activity.getWindow().getDecorView();

            this.mFullscreenContainer = new FrameLayout(activity);

            this.mFullscreenContainer.setBackgroundColor(Color.BLACK);

            mContentView.addView(mFullscreenContainer);


        }

        this.mCustomViewCallback = callback;

        this.mFullscreenContainer.addView(mVideoView = view);

        this.mFullscreenContainer.setVisibility(View.VISIBLE);


    }

    @Override
    public boolean isFullScreen() {
        return mVideoView != null;
    }

    @Override
    public boolean handleBackPressed() {
        if (isFullScreen()) {
            hideCustomView();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void hideCustomView() {
        if (mVideoView == null) {
            return;
        }

        // Orientation goes to portrait, not to whatever it was before showCustomView.
        if (this.mActivity != null && this.mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {

            this.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        if(!this.mWindowFlags.isEmpty()){

            Iterator<pair.FlagPair<Integer, Integer>> iterator = this.mWindowFlags.iterator();
            while (iterator.hasNext()){
                pair.FlagPair<Integer, Integer> flagPair = iterator.next();
                this.mActivity.getWindow().setFlags(flagPair.flags,flagPair.mask);
            }

            this.mWindowFlags.clear();

        }


        mVideoView.setVisibility(View.GONE);

        if (null != this.mFullscreenContainer && mVideoView != null) {
            this.mFullscreenContainer.removeView(mVideoView);
        }

        if (this.mFullscreenContainer != null) {
            this.mFullscreenContainer.setVisibility(View.GONE);
        }

        // The view is detached before the callback runs, and mVideoView is cleared only
        // afterwards, so isFullScreen stays true until cleanup is done.
        if (this.mCustomViewCallback != null) {
            this.mCustomViewCallback.onCustomViewHidden();
        }

        this.mVideoView = null;


        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }


    }
}
