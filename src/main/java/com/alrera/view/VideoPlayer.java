/*
 * Player contract exposing its view and reporting preparation, surface readiness and video size
 * through one listener.
 */
package com.alrera.view;

import android.view.Surface;
import android.view.View;

public interface VideoPlayer {

    void setPlayerListener(PlayerListener callback);

    View getView();

    interface PlayerListener {
        void onPrepared();

        void onSurfaceReady(Surface surface);

        void onVideoSizeChanged(int width,int height);
    }

}
