/*
 * Inflates a filter panel that lists case options vertically, with a reset button, a confirm
 * button and a tappable background. initView must run once after construction. It builds the views
 * and binds the CaseType into a CaseAdapter, which then holds the selection state that the buttons
 * read or clear. Results and dismiss requests go to the PickerCallback set through
 * setCasePopClick. That callback may be set before or after initView, because every handler reads
 * the field at click time.
 */
package com.valmetor.module_home.view;

import app.util.SafeClickListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetor.library_base.bean.CaseType;
import com.valmetor.module_home.R;
import com.valmetor.module_home.activity.PickerCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.home.adapter2.CaseAdapter;

/**
 * 描述：案例弹出试图容器
 */

public class CasePopView extends RelativeLayout {
    public Context context;
    public LinearLayout rootLayout;
    public RecyclerView recyclerView;

    /**
     * Null until setCasePopClick is called; each handler checks it, so with no callback a click
     * does nothing beyond tracking.
     */
    public PickerCallback clickListener;

    public CasePopView(Context context) {
        super(context);
        this.context = context;
    }

    public void initView(CaseType caseType) {
        LayoutInflater.from(getContext()).inflate(R.layout.v_case_pop, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rootLayout = (LinearLayout) findViewById(R.id.lvRoot);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final CaseAdapter adapter = new CaseAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(context, caseType);

        TextView tvReset = findViewById(R.id.tvReset);
        TextView tvOk = findViewById(R.id.tvOK);
        tvReset.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              // Clears only the selection held inside the adapter; the callback is not told about
              // the reset.
              adapter.reset();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The count is delivered before the text, so a callback reacting to onTextSelected
                // has already received the count.
                if (clickListener != null) clickListener.onCountSelected(adapter.getSelectedCount());
                if (clickListener != null) clickListener.onTextSelected(adapter.getSelectedText());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the root layout asks the callback to dismiss the popup without reporting any
        // selection.
        rootLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (clickListener != null) {
                    clickListener.dismiss();
                }
            }
        });
    }

    public void setCasePopClick(PickerCallback callbackPicker) {
        this.clickListener = callbackPicker;
    }


}
