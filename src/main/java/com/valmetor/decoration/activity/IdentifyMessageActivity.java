/*
 * Shows an identity-details screen by placing a single fragment into the layout's container.
 * onCreate reads the launching intent's extras once, uses their "type" value to pick the fragment,
 * and hands the same extras Bundle to it. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the one already added.
 */
package com.valmetor.decoration.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.base.utils.StatusBarHelper;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.base.KFragment;
import com.valmetor.decoration.fragment.CompanyUserFragment;
import com.valmetor.decoration.fragment.OutUserFragment;

/**
 * @des 身份资料
 */

public class IdentifyMessageActivity extends KActivity {

    /**
     * Stays 1 only when there are no extras at all; with extras, getInt("type") yields 0 if the
     * key is absent.
     */
    private int userType = 1;
    private Bundle arguments;

    @Override
    public String getPageName() {
        return "身份资料";
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_message);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setLightStatusBar(this, true);
        Intent intent = getIntent();
        arguments = intent.getExtras();
        if (arguments != null) {
            userType = arguments.getInt("type");
        }
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    @Override
    public void initData() {

    }

    private void showFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.container, createFragment());
        beginTransaction.commit();
    }

    private KFragment createFragment() {
        // Any value other than 2 yields OutUserFragment, including the default 1 and a missing key
        // read as 0; only 2 yields CompanyUserFragment.
        return userType != 2 ? OutUserFragment.newInstance(arguments) : CompanyUserFragment.newInstance(arguments);
    }

}
