package com.valmetor.decoration.dec.ui.play.transition;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valmetor.decoration.dec.ui.play.activity.PlayerActivity;

/**
 * Opens the player with the tapped cover as the shared element ("IMG_TRANSITION") the player
 * names its video view with.
 */
public final class ActivityTransitionUtils {
    private ActivityTransitionUtils() {
    }

    public static void start(Activity activity, View cover, Bundle bundle) {
        Intent intent = new Intent(activity, PlayerActivity.class)
                .putExtra("bundle", bundle)
                .putExtra("TRANSITION", true);
        activity.startActivity(intent,
                ActivityOptions.makeSceneTransitionAnimation(activity, cover, "IMG_TRANSITION").toBundle());
    }
}
