/*
 * Collects an identity-card address from a three-level region picker plus a free-text detail line,
 * and returns it to the caller as one string. initView shows the loading dialog and starts
 * loadRegions. Its reply is flattened into three parallel lists that build the linked
 * OptionsPickerView. Picker selections and edits to the detail field both re-run isInputComplete
 * to enable the complete button. Complete puts the joined address into the "address" extra and
 * finishes, while cancel finishes without setting a result.
 */
package com.valmetor.decoration.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.http.ApiCallback;
import com.base.http.ApiResponse;
import com.base.http.RemoteApi;
import com.base.http.RetrofitHelper;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.base.widget.LoadingDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.domain.api.SearchApi;
import com.domain.model.RegionRes;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.entity.AreaEntity;
import com.valmetor.decoration.entity.CityEntity;
import com.valmetor.decoration.entity.ProvinceEntity;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.util.ResourceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class IDCardAddressActivity extends KActivity implements TextWatcher, View.OnClickListener {
    private TextView cancelTv, completeTv;
    private RelativeLayout regionLayout;
    private TextView regionContentTv;
    private EditText detailAddressEdit;
    /**
     * Stays null until the region reply has been processed, so taps on the region row before then
     * are ignored.
     */
    private OptionsPickerView pickerView;
    private List<ProvinceEntity> provinceList = new ArrayList<>();
    /**
     * Kept index-aligned with provinceList: cityList.get(i) holds the city names of province i,
     * and areaList.get(i).get(j) holds the area names of city j in that province. The picker and
     * onOptionsSelect both depend on this alignment.
     */
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    private LoadingDialog progressDialog;
    /**
     * Kept so that onDestroy can cancel the request if the screen closes before the reply.
     */
    private Call<ApiResponse<RegionRes>> regionCall;

    @Override
    public void initView() {
        setContentView(R.layout.activity_id_card_address);
        progressDialog = createDialog(this);
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        StatusBarHelper.Companion.setLightStatusBar(this, true);
        // Shown before the request starts, and dismissed by either handleSuccess or onFail.
        progressDialog.show();
        initViews();
        loadRegions();
    }

    private void initViews() {
        cancelTv = findViewById(R.id.activity_id_card_address_cancel_tv);
        completeTv = findViewById(R.id.activity_id_card_address_complete_tv);
        regionLayout = findViewById(R.id.activity_id_card_address_region_layout);
        regionContentTv = findViewById(R.id.activity_id_card_address_region_content_tv);
        detailAddressEdit = findViewById(R.id.ic_detailed_address_edt);
    }

    @Override
    public void initData() {
        cancelTv.setOnClickListener(this);
        completeTv.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        detailAddressEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke in the detail field. isInputComplete reads both fields directly
        // rather than using s.
        if (isInputComplete()) {
            completeTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
            completeTv.setEnabled(true);
        } else {
            completeTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
            completeTv.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        handleClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.activity_id_card_address_cancel_tv:
                finish();
                break;
            case R.id.activity_id_card_address_complete_tv:
                Intent intent = new Intent();
                // Every space is removed from the region but none from the detail. Example: region
                // "P C A" with detail "No 5" gives "PCANo 5".
                String region = regionContentTv.getText().toString().replace(" ", "");
                String detail = detailAddressEdit.getText().toString();
                intent.putExtra("address", region + detail);
                // The result code is RESULT_CANCELED. The caller has to read the "address" extra
                // rather than rely on the code.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.activity_id_card_address_region_layout:
                // Before the regions load there is no picker, so the tap is dropped.
                if (pickerView != null) {
                    pickerView.show();
                }
                break;
            default:
                break;
        }
    }

    private void loadRegions() {
        SearchApi provinceApi = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(SearchApi.class);
        regionCall = provinceApi.getRegions();
        regionCall.enqueue(new ApiCallback<ApiResponse<RegionRes>>() {
            @Override
            protected void onSpecial(ApiResponse<RegionRes> response) {
                handleSpecial(response);
            }

            @Override
            protected void onSuccess(ApiResponse<RegionRes> response) {
                handleSuccess(response);
            }

            @Override
            protected void onFail(String ex) {
                if (ActivityUtils.isAlive(IDCardAddressActivity.this)) {
                    progressDialog.dismiss();
                    ToastUtils2.show(getApplicationContext(), ex);
                }
            }

            protected void handleSuccess(ApiResponse<RegionRes> response) {
                if (ActivityUtils.isAlive(IDCardAddressActivity.this)) {
                    progressDialog.dismiss();
                    if (response.getModelData() != null && response.getModelData().getRegionList() != null) {
                        // clear empties the old list object before the field is pointed at the
                        // reply's list. cityList and areaList are only appended to, and
                        // loadRegions is called only from initView.
                        provinceList.clear();
                        provinceList = response.getModelData().getRegionList();
                        for (int i = 0; i < provinceList.size(); i++) {
                            ArrayList<String> cityName = new ArrayList<>();
                            ArrayList<ArrayList<String>> areaName = new ArrayList<>();
                            for (int j = 0; j < provinceList.get(i).getCity().size(); j++) {
                                cityName.add(provinceList.get(i).getCity().get(j).getName());
                                ArrayList<String> area = new ArrayList<>();
                                // A city with no areas gets a single "" entry, so the third column
                                // always has an index 0. Picking it gives an empty area name.
                                if (provinceList.get(i).getCity().get(j).getArea() == null || provinceList.get(i).getCity().get(j).getArea().size() == 0) {
                                    area.add("");
                                } else {
                                    for (int n = 0; n < provinceList.get(i).getCity().get(j).getArea().size(); n++) {
                                        area.add(provinceList.get(i).getCity().get(j).getArea().get(n).getName());
                                    }
                                }
                                areaName.add(area);
                            }
                            cityList.add(cityName);
                            areaList.add(areaName);
                        }
                        // The picker is built only after all three lists are filled, because
                        // setPicker takes them in their current state.
                        showRegionPicker();
                    } else {
                        // A missing model or region list goes through onFail, which dismisses the
                        // dialog and shows the toast.
                        onFail("获取省市区失败");
                    }
                }
            }

            // Left empty, so a reply routed to onSpecial leaves the dialog as it is.
            protected void handleSpecial(ApiResponse<RegionRes> response) {
            }
        });
    }

    private void showRegionPicker() {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int provinceIndex, int cityIndex, int areaIndex, View v) {
                // Example: indices 1, 0, 2 take the province of provinceList[1], the city
                // cityList[1][0] and the area areaList[1][0][2], giving "P C A" with single
                // spaces. An empty area gives "P C ".
                String province = provinceList.get(provinceIndex).getProvince() + " ";
                String city = cityList.get(provinceIndex).get(cityIndex) + " ";
                String area = areaList.get(provinceIndex).get(cityIndex).get(areaIndex);
                regionContentTv.setText(province + city + area);
                // Changes the region text from its hint colour to the normal content colour once a
                // choice is made.
                regionContentTv.setTextColor(ResourceUtils.getColor(R.color.personal_tab_txt));
                if (isInputComplete()) {
                    completeTv.setTextColor(ResourceUtils.getColor(R.color.share_custom_dialog_title));
                    completeTv.setEnabled(true);
                } else {
                    completeTv.setTextColor(ResourceUtils.getColor(R.color.list_txt_color));
                    completeTv.setEnabled(false);
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setSubCalSize(17).setSubmitColor(ResourceUtils.getColor(R.color.label_btn_txt)).setCancelColor(ResourceUtils.getColor(R.color.label_btn_txt)).setTitleBgColor(ResourceUtils.getColor(R.color.ea)).setContentTextSize(21).setLinkage(true).setOutSideCancelable(false).setCyclic(false, false, false).setSelectOptions(0).build();
        pickerView.setPicker(provinceList, cityList, areaList);
    }

    private boolean isInputComplete() {
        // The region counts as chosen only when its text differs from the region_hint string, so
        // the layout's initial region text must equal that string. The detail must be non-empty,
        // and spaces alone count as non-empty.
        return !ResourceUtils.getString(R.string.region_hint).equals(regionContentTv.getText().toString()) && !TextUtils.isEmpty(detailAddressEdit.getText().toString());
    }

    @Override
    public String getPageName() {
        // A fixed page name, unlike FullName_Activity, which derives its name from the title view.
        return "身份证住址";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the region request if the screen closes first. Retrofit then calls the failure
        // path, which the isAlive check in onFail guards.
        if (regionCall != null) {
            regionCall.cancel();
        }
    }
}
