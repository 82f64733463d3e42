/*
 * initView inflates the layout, reads the type extra, finds the views and applies setupForType.
 * initData then attaches the listeners, and it relies on views found in initView. Taps go from
 * onClick to onClickEvent, which checks the input for the current type and starts one of three
 * Retrofit calls: submitUserName for types 0 and 2, submitOrderEmail for 1, and submitEmailChange
 * for 3. Each call is stored in disposables so that onDestroy can cancel it. Each callback touches
 * views only while ActivityUtils.isAlive accepts the activity.
 */
package com.valmetor.decoration.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.utils.PrefsHelper;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.base.widget.LoadingDialog;
import com.domain.api.UserApi;
import com.domain.api.UserNameApi;
import com.domain.model.NormalStatusResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.util.AppUtils;
import com.valmetor.decoration.util.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * Edits one text value, and the "type" extra sets its meaning: 0 is the user name, 1 an order
 * email, 2 the personal email and 3 an email change. setupForType sets the title, hint and input type
 * for 0 to 2 only. Any other value keeps the layout defaults.
 */
public class FullName_Activity extends KActivity implements View.OnClickListener {
    private AppCompatImageView backImage;
    private AppCompatTextView titleTv;
    private AppCompatTextView operateTv;
    private EditText nameEdit;
    private AppCompatTextView hintTv;
    private ImageView deleteImage;
    /**
     * Chooses both the screen setup in setupForType and the branch taken in onClickEvent. It stays
     * 0 when the intent has no "type" extra.
     */
    private int type = 0;
    /**
     * Starts empty and is replaced by the "orderNo" extra only in the type 1 case of setupForType.
     * submitOrderEmail sends it.
     */
    private String orderNo = "";
    /**
     * Sent by submitEmailChange as the "changeNo" request field.
     */
    private String changeNo = "";
    /**
     * Shown before the type 1 to 3 requests and dismissed in their onFail and handleSuccess paths.
     * Type 0 never shows it.
     */
    private LoadingDialog progressDialog;
    private UserApi userApi;
    /**
     * A raw set holding every Call this screen starts. Calls are added but never removed, so
     * onDestroy cancels all of them, finished or not.
     */
    private Set disposables = new HashSet();

    @Override
    public String getPageName() {
        // Reads the current title text. It returns the type-specific title only once setupForType
        // has run, and titleTv is null before initViews.
        return titleTv.getText().toString();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fullname);
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        StatusBarHelper.Companion.setLightStatusBar(this, true);
        // type must be read before setupForType switches on it. initViews must also run first,
        // because setupForType writes into the views it finds.
        type = getIntent().getIntExtra("type", 0);
        progressDialog = createDialog(this);
        initViews();
        setupForType();
    }

    private void initViews() {
        backImage = findViewById(R.id.toolbar_back_img);
        titleTv = findViewById(com.ixlevia.R.id.tv_title);
        operateTv = findViewById(com.ixlevia.R.id.tv_operate);
        operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
        // The action text starts grey and disabled. Only the text watcher and the focus listener
        // below turn it on.
        operateTv.setEnabled(false);
        nameEdit = findViewById(R.id.full_name_editext);
        hintTv = findViewById(R.id.tv_hint);
        deleteImage = findViewById(R.id.full_name_delete_img);
        // Serves types 1 and 3. submitUserName builds its own UserNameApi on the same base URL for
        // each request.
        userApi = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(UserApi.class);
    }

    @Override
    public void initData() {
        backImage.setOnClickListener(this);
        operateTv.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the action and shows the delete icon, and that
                // includes text made only of spaces. Clearing the field, for example with the
                // delete icon, disables the action and hides the icon again.
                if (nameEdit.getText().toString().length() > 0) {
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    operateTv.setEnabled(true);
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                    operateTv.setEnabled(false);
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus disables the action and hides the delete icon even when text
                // remains. Regaining focus with text restores both, so the state follows focus as
                // well as content.
                if (hasFocus && nameEdit.getText().toString().length() > 0) {
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    operateTv.setEnabled(true);
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                    operateTv.setEnabled(false);
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Gets every click forwarded from onClick. Only the three views registered in initData send
     * clicks here.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back_img:
                finish();
                break;
            case R.id.full_name_delete_img:
                nameEdit.setText("");
                break;
            case com.ixlevia.R.id.tv_operate:
                // The text is used as typed and is not trimmed, so input of only spaces passes the
                // isEmpty checks.
                String name = nameEdit.getText().toString();
                switch (type) {
                    case 0:
                        // Type 0 shows no progress dialog and leaves the action enabled while its
                        // request runs, unlike types 1 to 3.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils2.show(appContext, R.string.full_name_hint);
                            break;
                        }
                        submitUserName(name);
                        break;
                    case 1:
                        // 订单邮箱
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils2.show(appContext, R.string.email_address_hint);
                            break;
                        } else if (!AppUtils.isEmail(name)) {
                            ToastUtils2.show(appContext, R.string.mailbox_format_hint);
                        } else {
                            progressDialog.show();
                            operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                            operateTv.setEnabled(false);
                            submitOrderEmail(name);
                        }
                        break;
                    case 2:
                        // 个人 邮箱
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils2.show(appContext, R.string.email_address_hint);
                            break;
                        } else if (!AppUtils.isEmail(name)) {
                            ToastUtils2.show(appContext, R.string.mailbox_format_hint);
                        } else {
                            progressDialog.show();
                            operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                            operateTv.setEnabled(false);
                            // Type 2 reuses submitUserName, which checks type and sends the value
                            // as "emailNo" instead of "userName".
                            submitUserName( name);
                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils2.show(appContext, R.string.email_address_hint);
                            break;
                        } else if (!AppUtils.isEmail(name)) {
                            ToastUtils2.show(appContext, R.string.mailbox_format_hint);
                        } else {
                            progressDialog.show();
                            operateTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                            operateTv.setEnabled(false);
                            submitEmailChange(name);
                        }
                        break;
                }
                // A type outside 0 to 3 matches no inner case, so the tap does nothing.
                break;
        }
    }

    private void submitUserName(String name) {
        UserNameApi userNameApi = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(UserNameApi.class);
        Map<String, String> map = new HashMap<>();
        // userId is added only when a USER_ID is stored. token is always added, as "" when none is
        // stored.
        if (!TextUtils.isEmpty(PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_ID, ""))) {
            map.put("userId", PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_ID, ""));
        }
        if (type == 2) {
            if (!TextUtils.isEmpty(name)) {
                map.put("emailNo", name);
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                map.put("userName", name);
            }
        }
        map.put("token", PrefsHelper.getString(this, PrefsHelper.PrefKey.USER_TOKEN, ""));
        Call<ApiResponse<Object>> call = userNameApi.updateUserInfo(map);
        // Stored so that onDestroy can cancel the request if the screen closes before the reply
        // arrives.
        disposables.add(call);
        call.enqueue(new ApiCallback<ApiResponse<Object>>() {
            @Override
            protected void onSpecial(ApiResponse<Object> response) {
                handleSpecial(response);
            }

            @Override
            protected void onSuccess(ApiResponse<Object> response) {
                handleSuccess(response);
            }

            @Override
            protected void onFail(String ex) {
                // The reply can arrive after the activity has gone, so views are touched only
                // inside the isAlive check. The dialog is dismissed and the action re-enabled
                // before the message is shown.
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    progressDialog.dismiss();
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    operateTv.setEnabled(true);
                    ToastUtils2.show(getApplicationContext(), ex);
                }
            }

            protected void handleSuccess(ApiResponse<Object> response) {
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    // A businessCode of 0 counts as success. The value is saved to USER_EMAIL for
                    // type 2 and to USER_NICK otherwise. onFail is then reused to dismiss the
                    // dialog and toast the server description before finish. Any other code only
                    // toasts, so the screen stays open for another try.
                    if (response.getBusinessCode() == 0) {
                        if (type == 2) {
                            PrefsHelper.putString(FullName_Activity.this, PrefsHelper.PrefKey.USER_EMAIL, name);
                        } else {
                            PrefsHelper.putString(FullName_Activity.this, PrefsHelper.PrefKey.USER_NICK,  name);
                        }
                        // Concatenating with "" turns a null description into the text "null"
                        // instead of passing null to the toast.
                        onFail("" + response.getDescription());
                        finish();
                    } else {
                        onFail("" + response.getDescription());
                    }
                }
            }

            // Left empty, so a reply routed to onSpecial changes nothing on screen.
            protected void handleSpecial(ApiResponse<Object> response) {
            }
        });
    }

    private void submitEmailChange(String emailNo) {
        Map<String, String> map = new HashMap<>();
        // The request body holds the change number, the new email and the stored login user name.
        map.put("changeNo", changeNo);
        map.put("emailNo", emailNo);
        map.put("userName", PrefsHelper.getString(this, PrefsHelper.PrefKey.USER_LOGINUSERNAME, ""));
        Call<ApiResponse<NormalStatusResponse>> call = userApi.sendChangeEmail(map);
        disposables.add(call);
        call.enqueue(new ApiCallback<ApiResponse<NormalStatusResponse>>() {
            @Override
            protected void onSpecial(ApiResponse<NormalStatusResponse> response) {
                handleSpecial(response);
            }

            @Override
            protected void onSuccess(ApiResponse<NormalStatusResponse> response) {
                handleSuccess(response);
            }

            @Override
            protected void onFail(String ex) {
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    progressDialog.dismiss();
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    operateTv.setEnabled(true);
                    ToastUtils2.show(getApplicationContext(), ex);
                }
            }

            protected void handleSuccess(ApiResponse<NormalStatusResponse> response) {
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    progressDialog.dismiss();
                    // Success is decided by the status string "200" in modelData, not by
                    // businessCode. On "200" the message is toasted through onFail and the
                    // activity finishes. Any other status only toasts, and a null modelData toasts
                    // a fixed message.
                    if (response.getModelData() != null) {
                        if (response.getModelData().getStatus().equals("200")) {
                            onFail(response.getModelData().getMsg());
                            operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                            operateTv.setEnabled(true);
                            finish();
                        } else {
                            onFail(response.getModelData().getMsg());
                        }
                    } else {
                        onFail("服务器开小差了~");
                    }
                }
            }

            protected void handleSpecial(ApiResponse<NormalStatusResponse> response) {
            }
        });
    }

    private void submitOrderEmail(String emailNo) {
        Map<String, String> map = new HashMap<>();
        // The request body holds only the order number and the email, with no token or user id.
        map.put("orderNo", orderNo);
        map.put("emailNo", emailNo);
        Call<ApiResponse<NormalStatusResponse>> call = userApi.sendOrderEmail(map);
        disposables.add(call);
        call.enqueue(new ApiCallback<ApiResponse<NormalStatusResponse>>() {
            @Override
            protected void onSpecial(ApiResponse<NormalStatusResponse> response) {
                handleSpecial(response);
            }

            @Override
            protected void onSuccess(ApiResponse<NormalStatusResponse> response) {
                handleSuccess(response);
            }

            @Override
            protected void onFail(String ex) {
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    progressDialog.dismiss();
                    operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    operateTv.setEnabled(true);
                    ToastUtils2.show(getApplicationContext(), ex);
                }
            }

            protected void handleSuccess(ApiResponse<NormalStatusResponse> response) {
                if (ActivityUtils.isAlive(FullName_Activity.this)) {
                    progressDialog.dismiss();
                    if (response.getModelData() != null) {
                        // Uses the same "200" status rule as submitEmailChange: toast and finish
                        // on success, otherwise toast only.
                        if (response.getModelData().getStatus().equals("200")) {
                            onFail(response.getModelData().getMsg());
                            operateTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                            operateTv.setEnabled(true);
                            finish();
                        } else {
                            onFail(response.getModelData().getMsg());
                        }
                    } else {
                        onFail("服务器开小差了~");
                    }
                }
            }

            protected void handleSpecial(ApiResponse<NormalStatusResponse> response) {
            }
        });
    }

    /**
     * Only types 0 and 2 prefill the field from extras ("username" and "email"), and type 1 reads
     * orderNo instead. Type 3 falls to default and keeps the layout's title, hint and action text.
     */
    private void setupForType() {
        switch (type) {
            case 0:
                titleTv.setText(ResourceUtils.getString(R.string.personal_data_name));
                operateTv.setText(ResourceUtils.getString(R.string.preservation));
                nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                nameEdit.setHint(ResourceUtils.getString(R.string.full_name_hint));
                nameEdit.setText(getIntent().getStringExtra("username"));
                // Puts the cursor after any prefilled text. When the extra is missing,
                // setText(null) leaves the field empty and the cursor at 0.
                nameEdit.setSelection(nameEdit.getText().toString().length());
                break;
            case 1:
                titleTv.setText(ResourceUtils.getString(R.string.email_address));
                operateTv.setText(ResourceUtils.getString(R.string.complete));
                nameEdit.setHint(ResourceUtils.getString(R.string.email_address_hint));
                nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                orderNo = getIntent().getStringExtra("orderNo");
                break;
            case 2:
                // Type 2 uses a literal title instead of a string resource and hides hintTv. The
                // other types leave hintTv as the layout sets it.
                titleTv.setText("我的电子邮箱");
                operateTv.setText(ResourceUtils.getString(R.string.complete));
                nameEdit.setHint(ResourceUtils.getString(R.string.email_address_hint));
                nameEdit.setText(getIntent().getStringExtra("email"));
                nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                hintTv.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Retrofit reports a cancelled call through its failure path, which reaches the callbacks'
        // onFail. There the isAlive check guards every view access.
        for (Object disposable : disposables) {
            ((Call) disposable).cancel();
        }
        disposables.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Runs the action before the analytics call, the same order used in the other click
        // handlers.
        onClickEvent(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
