/*
 * Offers three identity-verification paths as rows in a vertical container and forwards the
 * caller's extras to the chosen screen. initView inflates the layout, reads headImageUrl,
 * authState and entranceJudge from the intent, and builds the rows. Each row's callback starts
 * either IdentityAuthenticationActivity or IdentifyMessageActivity with type 1 or 2. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy, so a CloseEvent
 * posted after a later screen succeeds finishes this one too.
 */
package com.valmetor.decoration.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.base.utils.StatusBarHelper;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.event.CloseEvent;
import com.valmetor.decoration.dec.widget.AbsLinearLayout;
import com.valmetor.decoration.view.TextArrowView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentifyTypeActivity extends KActivity implements View.OnClickListener {
    private String headImageUrl;
    /**
     * Holds the rows in the order they are appended to the container; the initial capacity matches
     * the three rows built in setupViews.
     */
    private List<View> options = new ArrayList<>(3);
    /**
     * Overwritten in setupViews by the raw string extra, so it becomes null when the caller passes
     * none.
     */
    private String authState = "0";
    private int entranceJudge;

    @Override
    public String getPageName() {
        return "认证类型";
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_identify_type);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setLightStatusBar(this, true);
        this.setupViews();
        this.loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this registration onCloseEvent is never
        // delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
    }

    private void setupViews() {
        this.headImageUrl = this.getIntent().getStringExtra("headImageUrl");
        this.authState = this.getIntent().getStringExtra("authState");
        entranceJudge = getIntent().getIntExtra("entranceJudge", 0);

        findViewById(R.id.back).setOnClickListener(this);
        LinearLayout container = this.findViewById(R.id.container);
        ((AppCompatTextView) findViewById(com.ixlevia.R.id.tv_title)).setText(appContext.getResources().getString(R.string.identify_type));
        // Row for verifying here: the avatar URL, auth state and entrance marker go as plain
        // extras to the detailed verification form.
        options.add(new TextArrowView(this).setTitle(appContext.getResources().getString(R.string.identify_here)).setCallback(new AbsLinearLayout.Callback() {
            @Override
            public void onTriggered() {
                Intent intent = new Intent(IdentifyTypeActivity.this, IdentityAuthenticationActivity.class);
                intent.putExtra("headImageUrl", headImageUrl);
                intent.putExtra("authState", authState);
                intent.putExtra("entranceJudge", entranceJudge);
                IdentifyTypeActivity.this.startActivity(intent);
            }
        }));
        // Row for individuals: the Bundle carries type 1, which IdentifyMessageActivity maps to
        // its out-user fragment, plus show=false, the avatar URL and the entrance marker.
        options.add(new TextArrowView(this).setTitle(appContext.getResources().getString(R.string.identify_not_here)).setCallback(new AbsLinearLayout.Callback() {
            @Override
            public void onTriggered() {
                Intent intent = new Intent(IdentifyTypeActivity.this, IdentifyMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putBoolean("show", false);
                bundle.putString("headImageUrl", headImageUrl);
                bundle.putInt("entranceJudge", entranceJudge);
                intent.putExtras(bundle);
                IdentifyTypeActivity.this.startActivity(intent);
            }
        }));
        // Company row: type 2 selects the company fragment. As the last row it hides its divider,
        // and unlike the other two rows it sends no avatar URL.
        options.add(new TextArrowView(this).setTitle(appContext.getResources().getString(R.string.identify_company)).showDivider(false).setCallback(new AbsLinearLayout.Callback() {
            @Override
            public void onTriggered() {
                Intent intent = new Intent(IdentifyTypeActivity.this, IdentifyMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putBoolean("show", false);
                bundle.putInt("entranceJudge", entranceJudge);
                intent.putExtras(bundle);
                IdentifyTypeActivity.this.startActivity(intent);
            }
        }));
        // Rows are added in list order, so the order of the add calls above fixes the order on
        // screen.
        for (View view : options) {
            container.addView(view);
        }
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            this.finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.handleClick(v);
        // Tracking runs after handling, so a back click is still reported while the activity
        // finishes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void loadData() {
    }


    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent closeEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
