/*
 * Confirmation screen shown after a submission, whose behaviour depends on the "judge" intent
 * extra, 0 when absent. judge picks the texts set in initTexts and what the close icon and the
 * complete button do: finish, finish with RESULT_CANCELED, post IdentifySuccessEvent and finish,
 * or nothing. The back key is swallowed, so these two controls are the only ways out.
 */
package com.valmetor.decoration.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.utils.StatusBarHelper;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.event.Event;
import com.valmetor.decoration.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public class SubmitSuccessfullyActivity extends KActivity implements View.OnClickListener {

    private AppCompatTextView titleView;
    private AppCompatTextView operateView;
    private AppCompatImageView closeImage;

    private int judge = 0;
    private String content = "";
    private TextView successTextView;
    private TextView promptTextView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_submit_successfully);
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        StatusBarHelper.Companion.setLightStatusBar(this,true);
        // judge is read before initTexts, which depends on it.
        judge = getIntent().getIntExtra("judge", 0);
        initViews();
        initTexts();
    }

    private void initViews(){
        titleView = findViewById(com.ixlevia.R.id.tv_title);
        operateView = findViewById(com.ixlevia.R.id.tv_operate);
        closeImage = findViewById(R.id.iv_close);

        // The operate view in the title bar becomes the complete button.
        operateView.setText(ResourceUtils.getString(R.string.complete));
        successTextView = findViewById(R.id.ss_successfully_tv);
        promptTextView = findViewById(R.id.ss_prompt_tv);
    }

    @Override
    public void initData() {
        operateView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // For judge 2 the result is RESULT_CANCELED. For judge 5, the success event is posted
                // before finishing. Any other value just closes.
                switch (judge){
                    case 2:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    case 5:
                        notifyIdentifySuccess();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case com.ixlevia.R.id.tv_operate:
                // Same as the close icon except for 4 and 6, where the button does nothing and the
                // screen stays open.
                switch (judge){
                    case 2:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    case 4:
                    case 6:
                        break;
                    case 5:
                        notifyIdentifySuccess();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void initTexts() {
        // Only 0 and 5 get the identity-authentication texts; any other judge keeps whatever the
        // layout defines.
        if(judge == 0 || judge == 5){
            titleView.setText(ResourceUtils.getString(R.string.identity_authentication));
            successTextView.setText(ResourceUtils.getString(R.string.submit_successfully));
            promptTextView.setText(ResourceUtils.getString(R.string.id_number_prompt));
        }
    }

    // 通知身份验证成功
    private void notifyIdentifySuccess() {
        // No result is set on this path, so other screens learn of success only through the event.
        EventBus.getDefault().post(new Event.IdentifySuccessEvent());
        finish();
    }

    @Override
    public String getPageName() {
        return "提交成功";
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
