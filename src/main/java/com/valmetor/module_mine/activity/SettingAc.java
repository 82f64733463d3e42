/*
 * Settings screen that shows account actions depending on login state, two preference switches and
 * a record-filing notice with a tappable link. ButterKnife binds the views, and onViewClicked
 * sends taps on the rows to web pages, an update check, the account-removal page or a logout
 * dialog. onComplete sets the title and shows or hides the account actions based on whether a
 * token exists. It then loads both switch states from UserManager before attaching their
 * listeners, and turns the tvBeiAn text into a colored clickable span. Switch changes are written
 * back to UserManager and reported to the analytics helper.
 */
package com.valmetor.module_mine.activity;

import app.ui.dialog.ConfirmListener;
import app.ui.dialog.DialogHelper;
import app.util.AppRouter;
import com.valmetor.decoration.update.UpdateChecker;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSTurnCallBack;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.module_mine.R;
import com.valmetor.module_mine.R2;
import com.valmetor.widget.base.BaseInfoAc;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import user.UserManager;

/**
 * Registers the screen under this route path, so other modules can open it by path string instead
 * of by class.
 */
@Route(path = "/module_mine/Setting")
public class SettingAc extends BaseInfoAc {
    /**
     * Characters from index 3 onward become a link in onComplete, so this text must hold at least
     * three characters or setSpan throws.
     */
    @BindView(R2.id.tvBeiAn)
    TextView tvBeiAn;
    //注销账号
    @BindView(R2.id.Cancellation)
    LinearLayout Cancellation;
    //消息推送
    @BindView(R2.id.sw)
    Switch sw;
    //推荐内容
    @BindView(R2.id.sw_recommend)
    Switch sw_recommend;
    //安全退出
    @BindView(R2.id.set_exit_sign_btn)
    TextView set_exit_sign_btn;
    //用户信息保护指引
    @BindView(R2.id.ll_user_msg)
    LinearLayout ll_user_msg;
    //个人信息权限
    @BindView(R2.id.ll_privacy_msg)
    LinearLayout ll_privacy_msg;
    //个人信息收集清单
    @BindView(R2.id.ll_inventory)
    LinearLayout ll_inventory;
    //分享
    @BindView(R2.id.ll_share)
    LinearLayout ll_share;

    @BindView(R2.id.ll_check)
    LinearLayout ll_check;
    @BindView(R2.id.ll_switch)
    LinearLayout ll_switch;

    @Override
    public int getLayoutId() {
        return R.layout.ac_setting;
    }

    /**
     * The annotation uses R2 ids because R ids in a library module are not compile-time constants;
     * the body compares against R.id at run time, and each id matches at most one of the separate
     * if blocks.
     */
    @OnClick({R2.id.ll_privacy_msg, R2.id.ll_check, R2.id.Cancellation, R2.id.set_exit_sign_btn, R2.id.ll_user_msg, R2.id.ll_share, R2.id.ll_inventory})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.ll_user_msg) {
            AppRouter.openWebPage("https://m.decor.example/xy/4/1");
        }
        if (id == R.id.ll_privacy_msg) {
            AppRouter.openWebPage("https://m.decor.example/xy/4/2");
        }
        if (id == R.id.ll_inventory) {
            AppRouter.openWebPage("https://m.decor.example/xy/4/3");
        }
        if (id == R.id.ll_share) {
            AppRouter.openWebPage("https://m.decor.example/xy/4/4");
        }
        if (id == R.id.ll_check) {
            UpdateChecker.getInstance(this).checkUpdate(this, 2);
        }
        if (id == R.id.Cancellation) {
            // Opens the account-removal page through AppRouter's path handling, not through a web
            // URL.
            AppRouter.handleUrl(SettingAc.this, "/myPages/pages/set/logOff/index");
        }
        if (id == R.id.set_exit_sign_btn) {
            // Logout happens only after the user confirms; cancel does nothing and leaves the
            // screen as it is.
            DialogHelper.showLogoutConfirm(SettingAc.this, new ConfirmListener() {
                @Override
                public void onConfirm() {
                    UserManager.getInstance().logout();
                    // The account actions are hidden so the screen no longer offers them to the
                    // now logged-out user while it closes.
                    Cancellation.setVisibility(View.GONE);
                    set_exit_sign_btn.setVisibility(View.GONE);
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        setTitleText("设置");
        // TextUtils.isEmpty is true for both null and "", so either kind of token counts as logged
        // out and hides both account actions.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getToken())) {
            Cancellation.setVisibility(View.GONE);
            set_exit_sign_btn.setVisibility(View.GONE);
        } else {
            Cancellation.setVisibility(View.VISIBLE);
            set_exit_sign_btn.setVisibility(View.VISIBLE);
        }
        // Both states are set before any listener is attached, so these initial setChecked calls
        // save nothing and show no dialog.
        sw.setChecked(UserManager.getInstance().isPushOpen());
        sw_recommend.setChecked(UserManager.getInstance().isRecommendOpen());
        sw_recommend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is stored at once; the dialog only tells the user it takes effect
                // on the next entry.
                UserManager.getInstance().setRecommendOpen(isChecked);
                if (isChecked) {
                    DialogHelper.showAlert(SettingAc.this, "下次进入会开启推荐内容", "温馨提示");
                } else {
                    DialogHelper.showAlert(SettingAc.this, "下次进入会关闭推荐内容", "温馨提示");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The preference is saved before the push service is switched, and the result
                // callbacks are empty, so the saved value does not depend on the outcome.
                UserManager.getInstance().setPushOpen(isChecked);
                if (isChecked) {
                    JPushUPSManager.turnOnPush(SettingAc.this, new UPSTurnCallBack() {
                        @Override
                        public void onResult(TokenResult turnResult) {
                        }
                    });
                } else {
                    JPushUPSManager.turnOffPush(SettingAc.this, new UPSTurnCallBack() {
                        @Override
                        public void onResult(TokenResult turnResult) {
                        }
                    });

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The color and click spans cover the same range, index 3 to the end: for a 10-character
        // text, characters 3 to 9 become the link and the first three stay plain.
        SpannableString spannableString = new SpannableString(tvBeiAn.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#006efe"));
        spannableString.setSpan(foregroundColorSpan, 3, tvBeiAn.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                AppRouter.openWebPage("https://beian.miit.gov.cn/#/Integrated/index");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setLinearText(false);
            }
        };
        spannableString.setSpan(clickableSpan, 3, tvBeiAn.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan receive taps; setText then puts the
        // styled text in place.
        tvBeiAn.setMovementMethod(LinkMovementMethod.getInstance());
        tvBeiAn.setText(spannableString);
    }
}
