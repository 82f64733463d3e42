/*
 * Lets the user reset a password by phone number. On creation it asks for an SMS token and saves
 * it in preferences. The user then requests a verification code for the entered number and submits
 * that code with a new password. Each request goes through the Retrofit PasswordApi built in
 * initViews, and each callback checks that the activity is still alive before it touches the
 * dialog or shows a toast. A successful code request starts a CountdownThread, which disables the
 * code button and updates it once a second through the main-thread handler. onDestroy cancels the
 * tracked calls, interrupts the countdown and drops queued handler posts.
 */
package com.valmetor.decoration.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.utils.PrefsHelper;
import com.base.utils.PrefsHelper.PrefKey;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.base.widget.LoadingDialog;
import com.domain.api.PasswordApi;
import com.domain.model.CodeResponse;
import com.domain.model.CommonResponse;
import com.domain.model.ModifyPassResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.util.AppUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import retrofit2.Call;

/**
 * The activity is its own click listener, so one onClick switch on view id handles the back, code
 * request, confirm and clear-code taps.
 */
public class ModifyPasswordActivity extends KActivity implements View.OnClickListener {

    /**
     * 手机号码
     */
    private EditText phoneEdit;
    /**
     * 验证码
     */
    private EditText codeEdit;
    /**
     * 新密码
     */
    private EditText newPasswordEdit;
    /**
     * 获取验证码按键
     */
    private TextView getCodeButton;
    /**
     * 确认修改按键
     */
    private TextView confirmButton;
    /**
     * 清除验证码按钮
     */
    private ImageView codeClearView;
    /**
     * 返回按钮
     */
    private AppCompatImageView backButton;
    /**
     * 更改密码api
     */
    private PasswordApi api;
    /**
     * 自定义progressDialog
     */
    private LoadingDialog progressDialog;
    /**
     * Created while the activity is constructed, which happens on the main thread. Runnables that
     * CountdownThread posts here therefore run where views may be changed. onDestroy removes all
     * of its pending messages.
     */
    public Handler handler = new Handler();
    /**
     * The countdown started last. onDestroy interrupts it.
     */
    private CountdownThread countdownThread;
    //手机号码
    private String phone = "";
    /**
     * Holds the calls started for the SMS token and the verification code. onDestroy cancels
     * each of them and then empties the set.
     */
    private Set pendingRequests = new HashSet();

    @Override
    public void initView() {
        setContentView(R.layout.activity_modify_password);
        //修改状态栏颜色
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        //设置窗口状态栏字体颜色:true状态栏黑色字体，false状态栏白色字体
        StatusBarHelper.Companion.setLightStatusBar(this, true);
        // The dialog is created before any request can start, because both click paths and onStop
        // use it without a null check.
        progressDialog = createDialog(this);
        initViews();
        // Fires the SMS token request once the views and api exist. It depends on api, which is
        // assigned at the end of initViews.
        loadData();
    }

    private void initViews() {
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(appContext.getResources().getString(R.string.change_password));
        backButton = findViewById(R.id.iv_back);
        newPasswordEdit = findViewById(R.id.modify_password_edt);
        phoneEdit = findViewById(R.id.modify_password_phone_edt);
        // Prefills the phone field with the stored login name. An empty stored value leaves the
        // field as the layout defines it.
        String loginName = PrefsHelper.getString(appContext, PrefKey.USER_LOGINNAME, "");
        if (!TextUtils.isEmpty(loginName)) {
            phoneEdit.setText(loginName);
        }
        codeEdit = findViewById(R.id.modify_password_verification_code_edt);
        // Shows the clear icon only while the code field has text: typing one digit shows it and
        // deleting that digit hides it. codeClearView is read when the text changes, so its
        // assignment further below is in place by then.
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (codeEdit.getText().toString().length() > 0) {
                    codeClearView.setVisibility(View.VISIBLE);
                } else {
                    codeClearView.setVisibility(View.GONE);
                }
            }
        });
        // Losing focus hides the clear icon even when text remains. Regaining focus with text in
        // the field shows it again.
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && codeEdit.getText().toString().length() > 0) {
                    codeClearView.setVisibility(View.VISIBLE);
                } else {
                    codeClearView.setVisibility(View.GONE);
                }
            }
        });
        codeClearView = findViewById(R.id.modify_password_code_clear);
        getCodeButton = findViewById(R.id.modify_password_getverificationcode_btn);
        confirmButton = findViewById(R.id.modify_password_confirm_btn);
        // Builds the PasswordApi from the Retrofit instance for the base URL. Every request in
        // this activity goes through it.
        api = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(PasswordApi.class);
    }

    /**
     * Wires the four clickable views to onClick. These fields are found in initViews, so this
     * depends on initView having run first.
     */
    @Override
    public void initData() {
        codeClearView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.modify_password_getverificationcode_btn://获取验证码
                // The number is saved into the phone field, and the confirm path overwrites it
                // with the text current at that time.
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils2.show(appContext, R.string.loginname_prompt);
                    return;
                }
                if (!AppUtils.isPhoneNumber(phone)) {
                    ToastUtils2.show(appContext, R.string.phoneformat_error);
                    return;
                }
                progressDialog.show();
                // The stored token is encoded by AppUtils and sent together with the mobile
                // number, a fixed type value and the device id.
                String token = AppUtils.encodeToken(AppUtils.readToken(appContext));
                HashMap<String, String> codeParams = new HashMap<>();
                codeParams.put("mobile", phone);
                codeParams.put("type", String.valueOf(3));
                codeParams.put("deviceId", AppUtils.getDeviceId(this));
                codeParams.put("token", token);
                Call<ApiResponse<CodeResponse>> call = api.getVerificationCode(codeParams);
                // Tracked so onDestroy can cancel it.
                pendingRequests.add(call);
                call.enqueue(new ApiCallback<ApiResponse<CodeResponse>>() {
                    @Override
                    protected void onSpecial(ApiResponse<CodeResponse> codeResponse) {
                        handleSpecial(codeResponse);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<CodeResponse> data) {
                        handleSuccess(data);
                    }

                    // Dismisses the dialog and toasts the message. handleSuccess also sends server
                    // messages through here, including the success message.
                    @Override
                    protected void onFail(String errMsg) {
                        if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                            progressDialog.dismiss();
                            ToastUtils2.show(ModifyPasswordActivity.this, errMsg);
                        }
                    }

                    // On status 200 the server's times message is shown through onFail. The
                    // countdown starts only when the reported times value is 5 or less: "3" starts
                    // it, while "6" only shows the message and leaves the button enabled. Any
                    // other status shows the model's msg, and a null model shows the response
                    // description; appending "" turns a null message into the text "null".
                    protected void handleSuccess(ApiResponse<CodeResponse> codeResponse) {
                        if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (codeResponse.getModelData() != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if (codeResponse.getModelData().getStatus().equals("200")) {
                                    onFail(codeResponse.getModelData().getTimesMsg());
                                    if (Integer.valueOf(codeResponse.getModelData().getTimes()) <= 5) {
                                        countdownThread = new CountdownThread();
                                        countdownThread.start();
                                    }
                                } else {
                                    onFail(codeResponse.getModelData().getMsg() + "");
                                }
                            } else {
                                onFail(codeResponse.getDescription() + "");
                            }
                        }
                    }

                    protected void handleSpecial(ApiResponse<CodeResponse> codeResponse) {

                    }
                });
                break;
            case R.id.modify_password_confirm_btn://确定修改
                // The checks run in this order: new password, phone, phone format, code. The first
                // one that fails shows a toast and returns before the dialog appears.
                String password_new = newPasswordEdit.getText().toString();
                phone = phoneEdit.getText().toString();
                String checkCode = codeEdit.getText().toString();
                if (TextUtils.isEmpty(password_new)) {
                    ToastUtils2.show(appContext, R.string.new_password_toast);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils2.show(appContext, R.string.loginname_prompt);
                    return;
                }
                boolean valid = AppUtils.isPhoneNumber(phone);
                if (!valid) {
                    ToastUtils2.show(appContext, R.string.phoneformat_error);
                    return;
                }

                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils2.show(appContext, R.string.verification_code_hint);
                    return;
                }
                HashMap<String, String> resetParams = new HashMap<>();
                resetParams.put("mobile", phone);
                resetParams.put("newPassword", password_new);
                resetParams.put("fetchCode", checkCode);
                // Unlike the code request, this one sends the stored user token unchanged, or an
                // empty string when none is stored.
                resetParams.put("token", PrefsHelper.getString(this, PrefKey.USER_TOKEN, ""));
                Call<ApiResponse<ModifyPassResponse>> modifyCall = api.modifyPassword(resetParams);
                progressDialog.show();
                modifyCall.enqueue(new ApiCallback<ApiResponse<ModifyPassResponse>>() {
                    @Override
                    protected void onSpecial(ApiResponse<ModifyPassResponse> modifyPassResponse) {
                        handleSpecial(modifyPassResponse);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ModifyPassResponse> data) {
                        handleSuccess(data);
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                            ToastUtils2.show(ModifyPasswordActivity.this, errMsg);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    // When the activity is alive and a model is present, its desc is toasted. Only
                    // status 200 then closes the screen, so a failed reset leaves the entered
                    // fields in place for another try.
                    protected void handleSuccess(ApiResponse<ModifyPassResponse> modifyPassResponse) {
                        if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (modifyPassResponse.getModelData() != null) {
                                onFail(modifyPassResponse.getModelData().getDesc());
                                if (modifyPassResponse.getModelData().getStatus().equals("200"))
                                    finish();
                            } else {
                                onFail(modifyPassResponse.getDescription() + "");
                            }
                        }
                    }

                    protected void handleSpecial(ApiResponse<ModifyPassResponse> modifyPassResponse) {

                    }
                });
                break;
            case R.id.modify_password_code_clear://验证码输入框清楚按钮
                codeEdit.setText("");
                break;
            default:
                break;

        }
    }

    /**
     * 页面数据从服务器获取
     */
    private void loadData() {
        //获取短信token
        requestSmsToken();
    }

    /**
     * Hides the loading dialog whenever the screen stops being visible, even if a request is still
     * running.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels each tracked call. The set is cleared only after the loop, so it is not changed
        // while being iterated.
        for (Iterator<Call<?>> it = pendingRequests.iterator(); it.hasNext(); ) {
            Call<?> call = it.next();
            call.cancel();
        }
        pendingRequests.clear();
        if (countdownThread != null) {
            // Interrupting wakes the countdown from its sleep, and its catch block posts a reset.
            // If that post is already queued, the removeCallbacksAndMessages(null) call below
            // drops it; if it is posted later, it stops at the isAlive check.
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Fetches an SMS token for this device. On status 200 with a non-null value the token is saved
     * under SMS_TOKEN. Other statuses are ignored without a message, and a null model toasts the
     * description. No loading dialog is shown for this request.
     */
    public void requestSmsToken() {
        Call<ApiResponse<CommonResponse<String>>> call = api.getSmsToken(AppUtils.getDeviceId(this));
        pendingRequests.add(call);
        call.enqueue(new ApiCallback<ApiResponse<CommonResponse<String>>>() {
            @Override
            protected void onSpecial(ApiResponse<CommonResponse<String>> response) {
                handleSpecial(response);
            }

            @Override
            protected void onSuccess(ApiResponse<CommonResponse<String>> response) {
                handleSuccess(response);
            }

            @Override
            protected void onFail(String errMsg) {
                if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                    ToastUtils2.show(ModifyPasswordActivity.this, errMsg);
                }
            }

            protected void handleSuccess(ApiResponse<CommonResponse<String>> response) {
                if (ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                    if (response.getModelData() != null) {
                        if (response.getModelData().getStatus().equals("200")) {
                            if (response.getModelData().getValue() != null) {
                                PrefsHelper.putString(appContext, PrefKey.SMS_TOKEN, response.getModelData().getValue());
                            }
                        }
                    } else {
                        onFail(response.getDescription() + "");
                    }
                }
            }

            protected void handleSpecial(ApiResponse<CommonResponse<String>> response) {
            }
        });
    }

    /**
     * 验证码倒计时线程
     */
    public class CountdownThread extends Thread {
        /**
         * Remaining seconds, starting at 60. Each pass posts the current count, sleeps one second
         * and then decrements.
         */
        private int second = 60;

        @Override
        public void run() {
            if (getCodeButton != null) {
                while (second > 0) {
                    try {
                        if (second > 0) {
                            updateCountdownButton(false, second);
                        }
                        Thread.sleep(1000);
                        second--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        updateCountdownButton(true, second);
                        return;
                    }
                }
                updateCountdownButton(true, second);
            }
        }
    }

    //线程内不能更新UI，但可以利用Handler变向更新UI
    private void updateCountdownButton(final boolean enabled, final int second) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isAlive(ModifyPasswordActivity.this)) {
                    return;
                }
                getCodeButton.setEnabled(enabled);
                if (enabled) {
                    getCodeButton.setTextColor(getResources().getColor(R.color.ed6e00));
                    getCodeButton.setBackgroundResource(R.drawable.btn_verification_code_bg);
                    getCodeButton.setText(R.string.get_verification_code);
                } else {
                    getCodeButton.setTextColor(getResources().getColor(R.color.list_txt_color));
                    getCodeButton.setBackgroundResource(R.drawable.btn_verification_code_gray_bg);
                    getCodeButton.setText(getString(R.string.sixty_second_repeat, second));
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "修改密码";
    }
}
