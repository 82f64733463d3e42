/*
 * Map screen host that creates a HomeMapFragment carrying the "CityCode" extra and keeps a
 * reference to it. It forwards the activity result, resume, pause, destroy, state saving and the
 * back press to that fragment's map methods.
 */
package com.valmetor.decoration.dec.ui.map;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.base.frame.ui.IActivityNoTitle;
import com.base.frame.ui.IFragment;
import com.valmetor.decoration.R;

public class HomeMapActivity extends IActivityNoTitle {
    /**
     * Set only in createFragment; each forwarding method skips the call while it is null.
     */
    private HomeMapFragment mapFragment;

    @Override
    public IFragment<?> createFragment() {
        mapFragment = new HomeMapFragment();
        // Passed through unchanged; getStringExtra returns null when the extra is missing.
        String cityCode = getIntent().getStringExtra("CityCode");
        Bundle args = new Bundle();
        args.putString("CityCode", cityCode);
        mapFragment.setArguments(args);
        return mapFragment;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (mapFragment != null) {
            mapFragment.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapFragment != null) {
            mapFragment.destroyMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapFragment != null) {
            mapFragment.resumeMap();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapFragment != null) {
            mapFragment.pauseMap();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapFragment != null) {
            mapFragment.saveMapState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        //返回
        if (mapFragment != null) {
            // super.onBackPressed is never called, so the fragment alone decides what back does;
            // with no fragment, back does nothing.
            mapFragment.handleBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stage;
    }

    @Override
    public int getContainerId() {
        return R.id.fl_container;
    }
}
