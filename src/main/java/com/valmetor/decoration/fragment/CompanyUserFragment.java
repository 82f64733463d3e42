/*
 * Screen for verifying a company user, run in one of two modes chosen by the "show" argument. In
 * verified mode it shows the company data passed in arguments, read-only, and hides the submit
 * button. Otherwise a tap on the company name opens SearchActivity; a SearchResultEvent received
 * on the main thread triggers queryCompany, which fills the fields and stores resultString and
 * validState. refreshSubmitState then enables submit once every field has text and validState is
 * neither empty nor "0". Submit checks the input again, sends token, name, card number and
 * resultString, and on status "200" opens the success page, posts CloseEvent and finishes.
 */
package com.valmetor.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.utils.PrefsHelper;
import com.base.utils.ToastUtils2;
import com.base.widget.LoadingDialog;
import com.domain.api.SearchApi;
import com.domain.model.IdentifyCompanyDetailRes;
import com.domain.model.NormalStatusResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.activity.SearchActivity;
import com.valmetor.decoration.activity.SubmitSuccessfullyActivity;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.base.KFragment;
import com.valmetor.decoration.event.CloseEvent;
import com.valmetor.decoration.event.Event;
import com.valmetor.decoration.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyUserFragment extends KFragment implements View.OnClickListener {
    private TextView companyNameView;
    private TextView companyCodeView;
    private TextView personNameView;
    private TextView companyStatusView;
    private EditText personNumberInput;
    private TextView companyAlertView;
    private LinearLayout unWriteWrapper;
    private LinearLayout companyWrapper;
    private TextView submitButton, titleView;
    private SearchApi companyApi;
    private ImageView backButton;
    private LoadingDialog loadingDialog;
    /**
     * Null until a query response supplies a non-empty state; the value "0" blocks submission in
     * both refreshSubmitState and validateInput.
     */
    private String validState; // 0 未认证
    /**
     * Taken from the query response and sent back unchanged on submit; stays null if no response
     * supplied one.
     */
    private String resultString;
    /**
     * Read from the "show" argument and chooses the read-only display mode.
     */
    private boolean verified = false;
    /**
     * This field and the four below stay empty strings unless verified mode loads them from
     * arguments.
     */
    private String cardNum = "";
    private String companyName = "";
    private String creditCode = "";
    private String regStatus = "";
    private String legalPersonName = "";
    /**
     * Holds query Calls so onDestroy can cancel the ones still running; entries are added per
     * query and stay until onDestroy clears the set.
     */
    private Set pendingRequests = new HashSet<>();

    /**
     * The bundle is read in onCreate under the keys "show", "cardNum", "companyName", "regStatus",
     * "creditCode" and "legalPersonName".
     */
    public static CompanyUserFragment newInstance(Bundle args) {
        CompanyUserFragment fragment = new CompanyUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to the matching unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // A missing "show" key reads as false, giving the editable mode.
            verified = getArguments().getBoolean("show");
            if (verified) {
                cardNum = getArguments().getString("cardNum");
                companyName = getArguments().getString("companyName");
                regStatus = getArguments().getString("regStatus");
                creditCode = getArguments().getString("creditCode");
                legalPersonName = getArguments().getString("legalPersonName");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_user, null);
        // Views must be bound first because lazyLoad and bindListeners both use them; lazyLoad
        // also creates companyApi, which every later query and submit need.
        bindViews(view);
        lazyLoad();
        bindListeners();
        return view;
    }

    private void bindViews(View view) {
        companyNameView = view.findViewById(R.id.text_company_name);
        companyCodeView = view.findViewById(R.id.text_company_code);
        companyAlertView = view.findViewById(R.id.company_alert);
        personNameView = view.findViewById(R.id.text_company_person);
        companyWrapper = view.findViewById(R.id.company_wrapper);
        personNumberInput = view.findViewById(R.id.text_company_person_number);
        companyStatusView = view.findViewById(R.id.text_company_status);
        unWriteWrapper = view.findViewById(R.id.un_write_wrapper);
        backButton = view.findViewById(R.id.back);
        titleView =view.findViewById(com.base.R.id.title);
        submitButton =view.findViewById(R.id.submit);
        // The host activity is cast to KActivity to get its dialog, so hosting this fragment
        // elsewhere throws ClassCastException.
        loadingDialog = ((KActivity) getActivity()).createDialog(getActivity());
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("企业用户");
        // Gives "企业用户（已认证）" in verified mode and "企业用户" otherwise.
        titleView.setText(verified ? stringBuilder.append("（已认证）").toString() : stringBuilder.toString());
        if (verified) {
            unWriteWrapper.setVisibility(View.VISIBLE);
            personNumberInput.setEnabled(false);
            companyNameView.setText(companyName);
            // Disabled views deliver no clicks, so in verified mode the search screen cannot be
            // opened from the wrapper or the name.
            companyWrapper.setEnabled(false);
            companyNameView.setEnabled(false);
            companyCodeView.setText(creditCode);
            personNumberInput.setText(cardNum);
            personNameView.setText(legalPersonName);
            companyStatusView.setText(regStatus);
            submitButton.setVisibility(View.GONE);
        }
        // Built on every lazyLoad call, using the "base" server address.
        companyApi = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(SearchApi.class);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        companyWrapper.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
        personNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke in the card number field rechecks whether submit can be enabled.
                refreshSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The company wrapper and the name text both open search; back only finishes the host
        // activity.
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.company_wrapper:
                openSearch();
                break;
            case R.id.submit:
                // validateInput runs even when the button is enabled, because it adds the card
                // number length check that refreshSubmitState lacks.
                if (validateInput()) {
                    submitCompany();
                }
                break;
            case R.id.text_company_name:
                openSearch();
                break;
        }
        // Click tracking runs after whichever branch was taken, including unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openSearch() {
        // The current company name is passed as the "key" extra, so the first search starts from
        // an empty string.
        String key = companyNameView.getText().toString().trim();
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    private void submitCompany() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Falls back to an empty token when none is stored.
        hashMap.put("token", PrefsHelper.getString(getContext(), PrefsHelper.PrefKey.USER_TOKEN, ""));
        hashMap.put("realName", personNameView.getText().toString().trim());
        hashMap.put("cardNum", personNumberInput.getText().toString().trim());
        hashMap.put("resultString", resultString);

        // Dismissed by onFail, by handleSubmitResponse when the activity is alive, or by onStop.
        loadingDialog.show();
        companyApi.identifyCompany(hashMap)
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSpecial(Object result) {
                        handleSpecialSubmit((ApiResponse<NormalStatusResponse>) result);
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        handleSubmitResponse((ApiResponse<NormalStatusResponse>) result);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // UI is touched only while the host activity is alive, so a late response
                        // after it closes does nothing.
                        if (ActivityUtils.isAlive(getActivity())){
                            loadingDialog.dismiss();
                            ToastUtils2.show(getActivity().getApplicationContext(), msg);
                        }
                    }

                    protected void handleSpecialSubmit(ApiResponse<NormalStatusResponse> result) {

                    }

                    protected void handleSubmitResponse(ApiResponse<NormalStatusResponse> result) {
                        if (ActivityUtils.isAlive(getActivity())){
                            loadingDialog.dismiss();
                            if (result.getModelData() != null) {
                                // The status is compared as the string "200", not a number.
                                if (result.getModelData().getStatus().equals("200")) {
                                    Intent intent = new Intent(getActivity(), SubmitSuccessfullyActivity.class);
                                    intent.putExtra("judge", 5);//判断从各个流程进入提交成功页面
                                    startActivity(intent);
                                    // Posted before finish so other screens subscribed to
                                    // CloseEvent can close as well.
                                    EventBus.getDefault().post(new CloseEvent());
                                    getActivity().finish();
                                } else {
                                    // A non-200 status reuses onFail to dismiss the dialog and
                                    // show the server's message.
                                    onFail(result.getModelData().getMsg());
                                }
                            } else {
                                onFail("服务器离家出走了~");
                            }
                        }
                    }
                });
    }

    /**
     * Checks run in order: missing validState, then "0", then card number length. For example "0"
     * fails with message_necessary_error before the length is checked.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(validState)) {
            ToastUtils2.show(getActivity(), R.string.message_necessary_error);
            return false;
        }
        if (validState.equals("0")) {
            ToastUtils2.show(getActivity(), R.string.message_necessary_error);
            return false;
        }
        // Only the trimmed length is checked: 15 or 18 characters pass, 16 fails with
        // message_id_error; the characters themselves are not checked.
        if (personNumberInput.getText().toString().trim().length() != 15 &&
                personNumberInput.getText().toString().trim().length() != 18) {
            ToastUtils2.show(getActivity(), R.string.message_id_error);
            return false;
        }
        return true;
    }

    private void queryCompany(String cardID) {
        // An empty key returns before the loading dialog appears.
        if (TextUtils.isEmpty(cardID)) return;
        loadingDialog.show();
        Call<ApiResponse<IdentifyCompanyDetailRes>> call =
                companyApi.queryCompanyDetail(cardID);
        // Tracked before enqueue so onDestroy can cancel it even if it has not finished.
        pendingRequests.add(call);
        call
                .enqueue(new ApiCallback() {
                    @Override
                    protected void onSpecial(Object result) {
                        handleSpecialQuery((ApiResponse<IdentifyCompanyDetailRes>) result);
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        handleQueryResponse((ApiResponse<IdentifyCompanyDetailRes>) result);
                    }

                    @Override
                    protected void onFail(String msg) {
                        if (ActivityUtils.isAlive(getActivity())){
                            loadingDialog.dismiss();
                            ToastUtils2.show(getActivity().getApplicationContext(), msg);
                        }
                    }

                    protected void handleSpecialQuery(ApiResponse<IdentifyCompanyDetailRes>
                                                              result) {
                        //There is no special logic to handle right now
                    }

                    // Each field is overwritten only when the response value is non-empty, so a
                    // sparse response leaves earlier values in place.
                    protected void handleQueryResponse(ApiResponse<IdentifyCompanyDetailRes>
                                                               result) {
                        if (ActivityUtils.isAlive(getActivity())){
                            loadingDialog.dismiss();
                            if (result.getModelData() != null) {
                                // Reveals the details section, which refreshSubmitState requires
                                // to be visible before it enables the button.
                                unWriteWrapper.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(result.getModelData().getCreditCode())) {
                                    companyCodeView.setText(result.getModelData().getCreditCode());
                                }
                                if (!TextUtils.isEmpty(result.getModelData().getLegalPersonName())) {
                                    personNameView.setText(result.getModelData().getLegalPersonName());
                                }
                                if (!TextUtils.isEmpty(result.getModelData().getRegStatus())) {
                                    companyStatusView.setText(result.getModelData().getRegStatus());
                                }
                                if (!TextUtils.isEmpty(result.getModelData().getResultString())) {
                                    resultString = result.getModelData().getResultString();
                                }
                                //0:未认证
                                if (!TextUtils.isEmpty(result.getModelData().getVaildState())) {
                                    // The alert stays hidden for any state other than "0" and
                                    // shows for "0"; a missing state leaves both validState and
                                    // the alert unchanged.
                                    validState = result.getModelData().getVaildState();
                                    if (!TextUtils.isEmpty(validState) && !validState.equals("0")) {
                                        companyAlertView.setVisibility(View.GONE);
                                    } else {
                                        companyAlertView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (!TextUtils.isEmpty(result.getModelData().getName())) {
                                    String name = result.getModelData().getName();
                                    companyNameView.setText(name);
                                }
                                // Recomputed after filling so the button reflects the new data
                                // without waiting for typing.
                                refreshSubmitState();
                            } else {
                                // Null model data leaves every field as it was and only shows a
                                // long toast.
                                ToastUtils2.showLong(getActivity(), R.string.error_company);
                            }
                        }
                    }
                });
    }

    private void refreshSubmitState() {
        // Acts only when the details section is visible and all five texts are non-empty;
        // otherwise the button keeps its previous enabled state.
        if (unWriteWrapper.getVisibility() == View.VISIBLE &&
                !TextUtils.isEmpty(companyNameView.getText().toString()) &&
                !TextUtils.isEmpty(companyCodeView.getText().toString()) &&
                !TextUtils.isEmpty(personNameView.getText().toString()) &&
                !TextUtils.isEmpty(companyStatusView.getText().toString()) &&
                !TextUtils.isEmpty(personNumberInput.getText().toString())) {
            if (TextUtils.isEmpty(validState)) {
                submitButton.setEnabled(false);
                return;
            }
            if (validState.equals("0")) {
                submitButton.setEnabled(false);
                return;
            }
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a dialog still open when the screen stops, for example while a request is
        // running.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each tracked call is cancelled, whether finished or not, and the set is then cleared.
        for (Object o : pendingRequests) {
            Call<?> call = (Call<?>) o;
            call.cancel();
        }
        pendingRequests.clear();
    }

    /**
     * Delivered on the main thread because queryCompany shows the dialog and its callbacks update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentifyEvent(Event.SearchResultEvent event) {
        queryCompany(event.key);
    }

    @Override
    public String getPageName() {
        return "企业用户";
    }
}
