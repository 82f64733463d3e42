/*
 * Shows six buttons from activity_choose. Five of them each pass one EnvHelper constant (STAGE,
 * TEST4, TEST7, DEV or PRODUCE) to EnvHelper.switchEnv. The sixth opens the
 * "/push/PushMiddlewareActivity" route through ARouter. No handler calls finish, so the screen
 * stays open after every click. Each handler runs its action first and then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.valmetor.decoration.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.utils.EnvHelper;
import com.valmetor.decoration.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChooseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        // The five environment handlers differ only in the constant they pass. A new environment
        // needs its own button id in activity_choose and a listener of the same shape.
        findViewById(R.id.bStage).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EnvHelper.switchEnv(EnvHelper.STAGE);
                // Tracking comes after the action, so if switchEnv throws, the click is never
                // reported.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bTest4).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EnvHelper.switchEnv(EnvHelper.TEST4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bTest7).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EnvHelper.switchEnv(EnvHelper.TEST7);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bDev).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EnvHelper.switchEnv(EnvHelper.DEV);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bProduce).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EnvHelper.switchEnv(EnvHelper.PRODUCE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.bWebView).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // ARouter resolves this path string at run time, so it must match the route
                // registered on the target activity. No extras are attached to the navigation.
                ARouter.getInstance().build("/push/PushMiddlewareActivity").navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
