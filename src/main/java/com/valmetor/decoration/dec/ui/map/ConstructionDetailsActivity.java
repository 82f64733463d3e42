/*
 * Activity that hosts the construction site detail fragment in fl_container of the activity_stage
 * layout. It makes the status bar transparent and passes the int extra "id" on to the fragment.
 */
package com.valmetor.decoration.dec.ui.map;

import android.os.Bundle;

import com.base.frame.ui.IActivityNoTitle;
import com.base.frame.ui.IFragment;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.valmetor.decoration.R;

public class ConstructionDetailsActivity extends IActivityNoTitle {

    private int constructionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setLightStatusBar(this,true);
        initViews();
    }

    @Override
    public IFragment<?> createFragment() {
        // The id is -1 when the extra is missing; a toast is shown, but the fragment is still
        // created with -1.
        constructionId = getIntent().getIntExtra("id", -1);
        if (constructionId==-1){
            ToastUtils2.show(this,"系统异常，请稍后再试");
        }
        return ConstuctionDetailsFragment.newInstance(constructionId);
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
