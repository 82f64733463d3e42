/*
 * Shows a personal-information form (name, ID number, gender, country, nation, address) that is
 * either editable for submission or, when the "show" argument is true, filled read-only from the
 * fragment arguments. onCreate reads the arguments, onCreateView builds the views, fills the
 * read-only data, then attaches listeners and loads the head image. Every text edit and every
 * gender choice recomputes whether the submit button is enabled. Submitting sends the trimmed
 * fields with the stored user token to the remote API. A "200" status opens a success screen,
 * posts a CloseEvent and finishes the host activity, and any other result shows a toast. Gender is
 * chosen from a bottom popup that dims the window while it is open.
 */
package com.valmetor.decoration.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.domain.api.SearchApi;
import com.domain.model.NormalStatusResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.activity.SubmitSuccessfullyActivity;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.base.KFragment;
import com.valmetor.decoration.event.CloseEvent;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.view.SelectionContract;
import com.valmetor.decoration.view.SelectorPopup;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The fragment is its own TextWatcher and click listener, so one instance serves all five inputs
 * and the three clickable views, and onClick tells them apart by view id.
 */
public class OutUserFragment extends KFragment implements TextWatcher, View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView submitButton;
    private EditText nameInput, idInput, countryInput, nationInput, addressInput;
    private TextView genderText;
    private LinearLayout genderWrapper;
    private SelectorPopup selectorPopup;
    private ImageView backButton;
    private RelativeLayout titleLayout;
    private TextView namePromptText;
    private ImageView realNameImage;
    private LoadingDialog loadingDialog;

    /**
     * These defaults hold in editable mode; the card fields are replaced only when the "show"
     * argument is true.
     */
    private boolean showCardInfo = false;
    private String cardNumber = "";
    private String cardAddress = "";
    private String cardNation = "";
    private String cardGender = "0";
    private String cardCountry = "";
    private String cardName = "";
    private String headImageUrl;
    private ImageView headImage;

    public OutUserFragment() {
    }

    /**
     * Arguments read in onCreate are "show", "headImageUrl" and, in read-only mode, "cardNum",
     * "cardAdderss", "cardNation", "cardGender", "cardCountry" and "cardName".
     */
    public static OutUserFragment newInstance(Bundle bundle) {
        OutUserFragment fragment = new OutUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean yields false for a missing key, so without "show" the form stays
            // editable.
            showCardInfo = getArguments().getBoolean("show");
            headImageUrl = getArguments().getString("headImageUrl", "");
            if (showCardInfo) {
                cardNumber = getArguments().getString("cardNum");
                cardAddress = getArguments().getString("cardAdderss");
                cardNation = getArguments().getString("cardNation");
                cardGender = getArguments().getString("cardGender");
                cardCountry = getArguments().getString("cardCountry");
                cardName = getArguments().getString("cardName");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before bindListeners, so the setText calls of read-only mode happen
        // before any watcher is attached and do not trigger updateSubmitState.
        View view = inflater.inflate(R.layout.fragment_local_user, null);
        initViews(view);
        bindListeners();
        lazyLoad();
        return view;
    }

    private void initViews(View root) {
        genderText = root.findViewById(R.id.text_gender);
        genderWrapper = root.findViewById(R.id.gender_wrapper);
        namePromptText = root.findViewById(R.id.ia_top_name_prompt_tv);
        realNameImage = root.findViewById(R.id.ia_top_rn_iv);
        headImage = root.findViewById(R.id.ia_top_head_img);
        rootLayout = root.findViewById(R.id.root_layout);
        submitButton = root.findViewById(R.id.submit);
        nameInput = root.findViewById(R.id.text_name);
        idInput = root.findViewById(R.id.text_id);
        countryInput = root.findViewById(R.id.text_country);
        nationInput = root.findViewById(R.id.text_nation);
        addressInput = root.findViewById(R.id.text_address);
        backButton = root.findViewById(R.id.back);
        // The title bar id comes from a different resource package than the other views.
        titleLayout = root.findViewById(com.ixlevia.R.id.rl_title);
        // 状态栏高度
        int statusBarHeight = StatusBarHelper.Companion.getStatusBarHeight();
        // The title bar gets a top margin equal to the status bar height so it sits below the
        // status bar. If it has no layout params yet, new ones are built with full width and a
        // 38dp height.
        ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
        if (params != null) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = statusBarHeight;
            titleLayout.setLayoutParams(params);
        } else {
            ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.Companion.dp2px(getActivity(), 38.0F));
            mlp.topMargin = statusBarHeight;
            titleLayout.setLayoutParams(mlp);
        }
        if (showCardInfo) {
            namePromptText.setVisibility(View.GONE);
            fillReadOnlyCardInfo();
        }
        // The host activity must be a KActivity, or this cast throws ClassCastException.
        loadingDialog = ((KActivity) getActivity()).createDialog(getActivity());
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The default icon is passed twice, which ImageOptions presumably uses as the image shown
        // while loading and the image shown on failure. The URL comes from the arguments.
        ImageOptions options = new ImageOptions(R.drawable.personal_data_default_icon,
                R.drawable.personal_data_default_icon, headImageUrl,null, null, null);
        ImageLoader.getInstance().loadImage(this, headImage, 0.0F, options);
    }

    private void bindListeners() {
        genderWrapper.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameInput.addTextChangedListener(this);
        addressInput.addTextChangedListener(this);
        nationInput.addTextChangedListener(this);
        countryInput.addTextChangedListener(this);
        idInput.addTextChangedListener(this);
        backButton.setOnClickListener(this);

        // Length caps apply to typed and pasted text alike: 20 characters for name, country and
        // ID, 10 for nation and 50 for address.
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        countryInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        idInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        nationInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        addressInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit of any watched input. The gender text is not watched, so the popup
        // callback calls updateSubmitState itself.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_wrapper:
                // A new popup is opened only when none is showing, so repeated taps do not stack
                // popups.
                if (selectorPopup == null || !selectorPopup.isShowing()) {
                    showGenderPicker();
                }
                break;

            case R.id.submit:
                if (isFormValid()) {
                    submit();
                }
                break;
            case R.id.back:
                getActivity().finish();
                break;
        }
    }

    private void submit() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The token falls back to an empty string when none is stored.
        hashMap.put("token", PrefsHelper.getString(getContext(), PrefsHelper.PrefKey.USER_TOKEN,""));
        hashMap.put("realName", nameInput.getText().toString().trim());
        hashMap.put("cardNum", idInput.getText().toString().trim());
        // Gender "男" is sent as "1" and any other text as "0". Name and ID are trimmed, while
        // address, nation and country are sent as typed.
        if (genderText.getText().toString().trim().equals("男")) {
            hashMap.put("gender", "1");
        } else {
            hashMap.put("gender", "0");
        }
        hashMap.put("address", addressInput.getText().toString());
        hashMap.put("nation", nationInput.getText().toString());
        hashMap.put("country", countryInput.getText().toString());

        // The dialog stays up until handleSuccess or onFail dismisses it, or until onStop does.
        loadingDialog.show();
        SearchApi api = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create((SearchApi.class));

        api.submitOutUserInfo(hashMap).enqueue(new ApiCallback() {
            // ApiCallback delivers raw objects; onSuccess and onSpecial cast them to
            // ApiResponse<NormalStatusResponse> and forward them here.
            protected void handleSpecial(ApiResponse<NormalStatusResponse> entity) {

            }

            protected void handleSuccess(ApiResponse<NormalStatusResponse> entity) {
                // The response can arrive after the activity is gone, so the callback returns
                // early without touching the dialog or the views.
                if (!ActivityUtils.isAlive(getActivity())) {
                    return;
                }
                loadingDialog.dismiss();
                if (entity.getModelData() != null) {
                    // Only the status string "200" counts as success. Any other status shows the
                    // server message, and missing model data shows a fixed message.
                    if (entity.getModelData().getStatus().equals("200")) {
                        Intent intent = new Intent(getActivity(), SubmitSuccessfullyActivity.class);
                        intent.putExtra("judge", 5);
                        startActivity(intent);
                        // The CloseEvent lets other EventBus subscribers react before this
                        // activity finishes.
                        EventBus.getDefault().post(new CloseEvent());
                        getActivity().finish();
                    } else {
                        onFail(entity.getModelData().getMsg());
                    }
                } else {
                    onFail("服务器离家出走了~");
                }
            }

            @Override
            protected void onFail(String msg) {
                if (!ActivityUtils.isAlive(getActivity())) {
                    return;
                }
                loadingDialog.dismiss();
                // The toast uses the application context, so it stays visible after the activity
                // finishes.
                ToastUtils2.show(getActivity().getApplicationContext(), msg);
            }

            @Override
            protected void onSpecial(Object o) {
                handleSpecial((ApiResponse<NormalStatusResponse>) o);
            }

            @Override
            protected void onSuccess(Object o) {
                handleSuccess((ApiResponse<NormalStatusResponse>) o);
            }
        });
    }

    private void showGenderPicker() {
        // A fresh popup is built on each opening, and its callbacks refer to this selectorPopup
        // field.
        selectorPopup = new SelectorPopup(getActivity());
        selectorPopup.setSelectionCallback(new SelectionContract.SelectionCallback<String>() {
            @Override
            public void onSelected(String gender) {
                genderText.setText(gender);
                updateSubmitState();
                // restoreBackground is called from onSelected, onCancel and onDismiss. It only
                // sets alpha back to 1, so repeated calls do no harm.
                restoreBackground();
                selectorPopup.dismissPopup();
            }

            @Override
            public void onCancel() {
                selectorPopup.dismissPopup();
                restoreBackground();
            }
        });

        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });

        // The popup is anchored at the bottom of the root layout, and the window is dimmed only
        // after it is shown.
        selectorPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        dimBackground();
    }

    private void updateSubmitState() {
        // The button is enabled only when all six trimmed values are non-empty and the gender is
        // no longer the placeholder "请选择". For example, with every input filled but the gender
        // still "请选择", the button stays disabled.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())
                || TextUtils.isEmpty(idInput.getText().toString().trim())
                || TextUtils.isEmpty(genderText.getText().toString().trim())
                || TextUtils.isEmpty(countryInput.getText().toString().trim())
                || TextUtils.isEmpty(nationInput.getText().toString().trim())
                || TextUtils.isEmpty(addressInput.getText().toString().trim())
                || genderText.getText().toString().trim().equals("请选择")) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Read-only mode hides the submit button and disables every input and the gender row, so
     * disabled views no longer respond to taps.
     */
    private void fillReadOnlyCardInfo() {
        submitButton.setVisibility(View.GONE);

        nameInput.setEnabled(false);
        idInput.setEnabled(false);
        countryInput.setEnabled(false);
        nationInput.setEnabled(false);
        genderText.setEnabled(false);
        genderWrapper.setEnabled(false);
        addressInput.setEnabled(false);

        nameInput.setText(cardName);
        idInput.setText(cardNumber);
        countryInput.setText(cardCountry);
        nationInput.setText(cardNation);
        addressInput.setText(cardAddress);
        // This mirrors the submit mapping in reverse: "0" shows "女", and any other value shows
        // "男".
        if (cardGender.equals("0")) {
            genderText.setText("女");
        } else {
            genderText.setText("男");
        }
        realNameImage.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load("").placeholder(R.drawable.real_name_img).into(realNameImage);
    }

    private boolean isFormValid() {
        return true;
    }

    private void dimBackground() {
        final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // An alpha of 0.2 fades the whole activity window behind the popup. restoreBackground
        // resets the alpha but leaves FLAG_DIM_BEHIND set.
        layoutParams.alpha = 0.2f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }

    private void restoreBackground() {
        final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 1f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();
        // This keeps the loading dialog from staying up once the page is no longer visible. A
        // later network callback may still call dismiss again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public String getPageName() {
        // The fixed page name is returned to the KFragment base.
        return "非大陆用户";
    }
}
