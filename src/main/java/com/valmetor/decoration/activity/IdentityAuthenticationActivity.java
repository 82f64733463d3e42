/*
 * Presents a real-name verification form and submits it, or shows already-verified details
 * read-only. initView reads the avatar URL and an integer authState, binds views, then
 * setupByAuthState either clears the fields and builds the nation picker (state 0) or fills them
 * from intent extras and hides submit (state 1). Text edits, sex and nation choices and a returned
 * address each call updateSubmitState, which enables submit once every field is set. A "200" reply
 * opens the success screen, posts CloseEvent to finish the type-selection screen, and closes this
 * one.
 */
package com.valmetor.decoration.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.image.ImageLoader;
import com.base.image.ImageOptions;
import com.base.utils.DensityUtils;
import com.base.utils.PrefsHelper;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.base.widget.LoadingDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.domain.api.SearchApi;
import com.domain.model.NormalStatusResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.event.CloseEvent;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.util.IdNumberMaskTransformation;
import com.valmetor.decoration.util.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @des 身份认证 详细页面
 */

public class IdentityAuthenticationActivity extends KActivity implements TextWatcher, View.OnClickListener {
    //顶部
    private RelativeLayout titleLayout;
    private ImageView returnIcon ;
    private ImageView headImage ;
    private TextView namePrompt;
    private ImageView realNameIcon ;
    private EditText nameInput ;
    private EditText idNumberInput ;
    private RelativeLayout sexLayout ;
    private TextView sexContent ;
    private RelativeLayout nationLayout ;
    private TextView nationContent ;
    private RelativeLayout addressLayout ;
    private TextView addressContent ;
    private TextView bottomPrompt ;
    private TextView submitButton ;

    /**
     * Created in initView through createDialog; shown when submitting and dismissed in both
     * network callbacks.
     */
    private LoadingDialog progressDialog;
    //用户头像
    private String headImageUrl="";
    //民族选择器
    private OptionsPickerView nationPicker ;
    /**
     * The picker's selected index is looked up in this list, so it must hold the same items, in
     * the same order, as those given to setPicker.
     */
    private List<String> nationList =new ArrayList<String>();
    //用户认证状态 0-未认证 1-已实名认证
    private  int authState =0 ;

    @Override
    public String getPageName() {
        return "身份认证";
    }

    @Override
    public void initView() {
        setContentView(R.layout.actvity_identity_authentication);
        StatusBarHelper.setTransparentStatusBar(this);
        StatusBarHelper.setLightStatusBar(this, true);

        Intent intent =getIntent();
        headImageUrl =intent.getStringExtra("headImageUrl");
        // Read with getIntExtra, so a missing extra gives 0 (unverified); the choosers in
        // onClickEvent are blocked only when it equals 1.
        authState=intent.getIntExtra("authState", 0);
        progressDialog = createDialog(this);

        // bindViews must run before setupByAuthState, which writes into the bound views, and
        // before the margin code below, which reads titleLayout.
        bindViews();
        setupByAuthState();

        // The status bar was made transparent above, so content draws beneath it; the title bar is
        // pushed down by its height. If the title has no layout params yet, new ones of full width
        // and 38dp height are created.
        int statusBar_height = StatusBarHelper.getStatusBarHeight();
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        if (layoutParams != null) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = statusBar_height;
            titleLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams new_params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this,38f));
            new_params.topMargin = statusBar_height;
            titleLayout.setLayoutParams(new_params);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void  bindViews(){
        returnIcon =findViewById(R.id.ia_return_iv);
        titleLayout = findViewById(com.ixlevia.R.id.rl_title);
        headImage=findViewById(R.id.ia_top_head_img);
        namePrompt=findViewById(R.id.ia_top_name_prompt_tv);
        realNameIcon=findViewById(R.id.ia_top_rn_iv);
        nameInput=findViewById(R.id.ia_name_edt);
        idNumberInput=findViewById(R.id.ia_id_number_edt);
        // Masks only the displayed characters; getText() still returns the full number, and that
        // full number is what gets submitted.
        idNumberInput.setTransformationMethod(new IdNumberMaskTransformation());
        sexLayout=findViewById(R.id.ia_sex_layout);
        sexContent=findViewById(R.id.ia_sex_content_tv);
        nationLayout=findViewById(R.id.ia_nation_layout);
        nationContent=findViewById(R.id.ia_nation_content_tv);
        addressLayout=findViewById(R.id.ia_id_card_address_layout);
        addressContent=findViewById(R.id.ia_id_card_address_content_tv);
        bottomPrompt=findViewById(R.id.ia_bottom_prompt_tv);
        submitButton=findViewById(R.id.ia_bottom_submit_tv);
    }


    @Override
    public void initData() {
        // The activity is both click listener and text watcher, so every click routes through
        // onClick to onClickEvent, and each keystroke in name or ID number re-evaluates the submit
        // button.
        returnIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameInput.addTextChangedListener(this);
        idNumberInput.addTextChangedListener(this);
        sexLayout.setOnClickListener(this);
        nationLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    public void onClickEvent(View view){
        switch (view.getId()){
            //返回
            case R.id.ia_return_iv :
                finish();
                break ;
            //提交
            case R.id.ia_bottom_submit_tv :
                // The loading dialog is shown and the button disabled before the request, so it
                // cannot be sent twice while the request is in flight.
                progressDialog.show();
                final String realName =nameInput.getText().toString();
                final String cardNum =idNumberInput.getText().toString();

                final String cardGender=sexContent.getText().toString();
                final String cardNation =nationContent.getText().toString();
                final String cardAddress=addressContent.getText().toString();

                submitButton.setBackgroundColor(ContextCompat.getColor(this, R.color.edt_hint));
                submitButton.setEnabled(false);

                HashMap<String,String> params = new HashMap<String, String>();
                params.put("realName",realName);
                params.put("cardNum",cardNum);
                // Gender is mapped from the displayed label: 男 sends "1" and 女 sends "0". Any
                // other text, such as the hint or 未知, puts no gender key in the map.
                if ("男".equals(cardGender)){
                    params.put("gender","1");
                }else if ("女".equals(cardGender)){
                    params.put("gender","0");
                }
                params.put("nation",cardNation);
                params.put("address",cardAddress);
                // Read with a null default, so a missing stored token puts null into the
                // parameters.
                params.put("token", PrefsHelper.getString(appContext, PrefsHelper.PrefKey.USER_TOKEN,null));
                // The request is queued asynchronously; the callbacks below run later, when the
                // screen may already be gone.
                RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().
                        create(SearchApi.class).submitRealNameAuth(params).enqueue(new ApiCallback<ApiResponse<NormalStatusResponse>>() {
                    @Override
                    protected void onSpecial(ApiResponse<NormalStatusResponse> response) {

                    }
                    @Override
                    protected void onSuccess(ApiResponse<NormalStatusResponse> response) {
                        // Views are touched only while the activity is still alive.
                        if (ActivityUtils.isAlive(IdentityAuthenticationActivity.this)) {
                            progressDialog.dismiss();
                            // With a body present, the button is restored before the status check,
                            // so a rejected submission can be retried. A null body goes to onFail
                            // with a generic message.
                            if (response.getModelData() != null) {

                                submitButton.setBackgroundColor(ContextCompat.getColor(IdentityAuthenticationActivity.this, R.color.share_custom_dialog_title));
                                submitButton.setEnabled(true);

                                // Only the exact string "200" counts as success.
                                // IdentifyTypeActivity subscribes to CloseEvent and finishes;
                                // finish() then closes this screen, leaving the success screen
                                // that was started with judge 5.
                                if (response.getModelData().getStatus().equals("200")) {

                                    Intent  intent =new Intent(IdentityAuthenticationActivity.this, SubmitSuccessfullyActivity.class);
                                    intent.putExtra("judge",5);
                                    startActivity(intent);
                                    EventBus.getDefault().post(new CloseEvent());
                                    finish();
                                } else {
                                    onFail(response.getModelData().getMsg());
                                }
                            } else {
                                onFail("服务器离家出走了");
                            }
                        }
                    }
                    // Called by the callback on failure and directly from onSuccess. It dismisses
                    // the dialog and toasts msg, leaving the button state unchanged.
                    @Override
                    protected void onFail(String msg) {
                        if (ActivityUtils.isAlive(IdentityAuthenticationActivity.this)) {
                            progressDialog.dismiss();
                            ToastUtils2.show(getApplicationContext(), msg);
                        }
                    }
                });
                break ;
            //性别选择
            case R.id.ia_sex_layout :
                // Sex, address and nation can be chosen only while the user is not verified.
                if (authState !=1){
                    SexDialog sexDialog =new SexDialog(IdentityAuthenticationActivity.this) ;
                    sexDialog.show();
                }
                break ;
            //证件地址
            case R.id.ia_id_card_address_layout :
                if (authState !=1){
                    Intent intent =new Intent(IdentityAuthenticationActivity.this,IDCardAddressActivity.class);
                    // Request code 0; the chosen address comes back through onActivityResult.
                    startActivityForResult(intent,0);
                }
                break ;
            ///民族选择
            case R.id.ia_nation_layout :
                if (authState !=1){
                    nationPicker.show();
                }
                break ;
            default:
                break ;
        }
    }
    //根据用户当前的 是否实名认证状态
    public void setupByAuthState(){
        //加载用户头像 全部需要
        ImageOptions imageOptions =new ImageOptions(R.drawable.personal_data_default_icon,
                R.drawable.personal_data_default_icon, headImageUrl, null, null, null) ;
        //加载图片
        ImageLoader.getInstance().loadImage(IdentityAuthenticationActivity.this,headImage,0.0F,imageOptions);
        // State 0 clears and unlocks the name and ID fields, shows hints in the three choosers and
        // shows submit. State 1 fills everything from intent extras, locks the text fields and
        // hides submit. Other values change none of these views.
        switch (authState){
            //未认证
            case 0 :
                //顶部信息
                namePrompt.setText(getString(R.string.ia_name_prompt));
                realNameIcon.setImageResource(R.drawable.unknown_real_name_img);
                //姓名与身份证号
                nameInput.setText("");
                nameInput.setFocusableInTouchMode(true);
                nameInput.setFocusable(true);
                idNumberInput.setText("");
                idNumberInput.setFocusableInTouchMode(true);
                idNumberInput.setFocusable(true);
                //性别 民族 证件地址
                sexContent.setText(ResourceUtils.getString(R.string.ia_sex_hint));
                // The hints double as the "empty" marker: isFormFilled treats a chooser as
                // unfilled while its text still equals the same string resource.
                nationContent.setText(ResourceUtils.getString(R.string.ia_nation_hint));
                addressContent.setText(ResourceUtils.getString(R.string.id_card_address_hint));
                //底部信息
                bottomPrompt.setText(getString(R.string.contract_information_prompt));
                submitButton.setVisibility(View.VISIBLE);
                //民族选择器
                String [] nationArray =appContext.getResources().getStringArray(R.array.nation_array);
                nationList.clear();
                // The list becomes a view over the resource array, in resource order, so picker
                // index n maps to nationArray[n].
                nationList =Arrays.asList(nationArray);
                // Built only here, after the list is ready, because setPicker binds the picker to
                // the current nationList.
                initNationPicker();
                break ;
            case 1 :
                String realName=getIntent().getStringExtra("realName") ;
                //顶部信息
                namePrompt.setText(realName);
                realNameIcon.setImageResource(R.drawable.real_name_img);
                //姓名与身份证号
                nameInput.setText(realName);
                nameInput.setFocusable(false);
                nameInput.setFocusableInTouchMode(false);
                idNumberInput.setText(getIntent().getStringExtra("cardNum"));
                idNumberInput.setFocusable(false);
                idNumberInput.setFocusableInTouchMode(false);
                String cardNation=getIntent().getStringExtra("cardNation") ;
                String cardAddress =getIntent().getStringExtra("cardAdderss") ;
                // If either the nation or the address extra is empty, all three choosers show 未知,
                // gender included, even when a gender extra is present.
                if (TextUtils.isEmpty(cardNation) || TextUtils.isEmpty(cardAddress)){
                    //性别 民族 证件地址
                    sexContent.setText("未知");
                    nationContent.setText("未知");
                    addressContent.setText("未知");
                }else {
                    //性别 民族 证件地址
                    sexContent.setText(getIntent().getStringExtra("cardGender"));
                    nationContent.setText(getIntent().getStringExtra("cardNation"));
                    addressContent.setText(getIntent().getStringExtra("cardAdderss"));
                }
                //底部信息
                bottomPrompt.setText(getString(R.string.contract_information_prompt));
                // Hidden because verified data is not resubmitted.
                submitButton.setVisibility(View.GONE);
                break ;
            default:
                break ;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit of the name or ID number; the other two watcher callbacks do nothing.
        updateSubmitState() ;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }


    public void updateSubmitState(){
        // When the form is complete, the prompt switches to the ID-number notice; otherwise it
        // returns to the contract prompt. The button colour follows its enabled state.
        if (isFormFilled()){
            bottomPrompt.setText(getString(R.string.id_number_prompt));
            submitButton.setBackgroundColor(ContextCompat.getColor(this, R.color.share_custom_dialog_title));
            submitButton.setEnabled(true);
        }else {
            bottomPrompt.setText(getString(R.string.contract_information_prompt));
            submitButton.setBackgroundColor(ContextCompat.getColor(this, R.color.edt_hint));
            submitButton.setEnabled(false);
        }
    }

    private boolean isFormFilled(){
        // Filled means the name and ID number are non-empty and sex, nation and address no longer
        // show their hint strings. Example: name and ID typed, nation picked, but sex still
        // showing ia_sex_hint gives false.
        return !TextUtils.isEmpty(nameInput.getText().toString()) && !TextUtils.isEmpty(idNumberInput.getText().toString())
            && !ResourceUtils.getString(R.string.ia_sex_hint).equals(sexContent.getText().toString())
                && !ResourceUtils.getString(R.string.ia_nation_hint).equals(nationContent.getText().toString())
                && !ResourceUtils.getString(R.string.id_card_address_hint).equals(addressContent.getText().toString());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        onClickEvent(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


     //性别选择器
    public class SexDialog extends Dialog{
        private FrameLayout maleLayout;
        private FrameLayout femaleLayout ;
        private TextView maleText;
        private TextView femaleText ;
        private FrameLayout cancelLayout;

        /**
         * Styled by car_belong_city_dialog_style and placed by setupWindow as a full-width sheet
         * at the bottom of the screen.
         */
        public SexDialog(Context context) {
            super(context, R.style.car_belong_city_dialog_style);
        }
        /**
         * setContentView must come first, so that setupWindow configures the window and initViews
         * can find its children; setListeners then needs the views that initViews bound.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ia_sex_dialog);
            setupWindow() ;
            initViews();
            setListeners() ;
        }
        private void initViews(){
            maleLayout =findViewById(R.id.sex_dialog_male_layout) ;
            femaleLayout =findViewById(R.id.sex_dialog_female_layout) ;
            maleText =findViewById(R.id.sex_dialog_male_tv) ;
            maleText.setText(ResourceUtils.getString(R.string.personal_data_male));
            femaleText =findViewById(R.id.sex_dialog_female_tv) ;
            femaleText.setText(ResourceUtils.getString(R.string.personal_data_female));
            cancelLayout =findViewById(R.id.sex_dialog_cancel_layout) ;
        }
        private void setListeners(){
            maleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Writes the same resource string shown in the dialog, then re-checks the form
                    // so submit can enable at once.
                    sexContent.setText(ResourceUtils.getString(R.string.personal_data_male));
                    updateSubmitState() ;
                    SexDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            femaleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    sexContent.setText(ResourceUtils.getString(R.string.personal_data_female));
                    updateSubmitState() ;
                    SexDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Cancel leaves the current sex text unchanged.
                    SexDialog.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        private void setupWindow(){
            Window window =this.getWindow() ;
            window.setWindowAnimations(R.style.popwin_anim_style);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is the full display width in pixels and height wraps the content; bottom
            // gravity anchors the sheet to the lower edge.
            lp.width = IdentityAuthenticationActivity.this.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    //民族选择器
    private void initNationPicker(){
        // A selection writes nationList[options1] into the nation row. setSelectOptions(0) starts
        // the wheel on the first entry; linkage is off and only one column is supplied, so option2
        // and options3 are unused.
        nationPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                nationContent.setText(nationList.get(options1));
                updateSubmitState() ;
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(17)
                .setSubmitColor(ResourceUtils.getColor(R.color.label_btn_txt))
                .setCancelColor(ResourceUtils.getColor(R.color.label_btn_txt))
                .setTitleBgColor(ResourceUtils.getColor(R.color.ea))
                .setContentTextSize(21)
                .setLinkage(false)
                .setOutSideCancelable(false)
                .setCyclic(false,false,false)
                .setSelectOptions(0)
                .build();
        nationPicker.setPicker(nationList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no data intent came back, so leaving the address screen without a
        // result keeps the current address.
        if (data==null){
            return;
        }
        //证件地址选择
        if (resultCode==RESULT_CANCELED){
            // The address is taken only when resultCode is RESULT_CANCELED with data attached;
            // other result codes are ignored.
            addressContent.setText(data.getStringExtra("address"));
            updateSubmitState() ;
        }



    }
}
