/*
 * Estimates a decoration cost as area × unit price × tax rate, for a chosen city and for either a
 * new or a second-hand house. On creation it requests the cost values for the stored or default
 * city code and, alongside that, the list of service cities. Once the list arrives it builds an
 * options picker; choosing a city there reloads the costs and clears the inputs. onClick,
 * refreshPriceText and calculateTotal share the new/old house flags, the three cost strings and
 * total, and no total is produced until a cost response has filled all three strings.
 * latestCostCall lets only the newest cost request update those strings, and onDestroy cancels
 * every tracked call.
 */
package com.valmetor.decoration.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.domain.api.DecorationApi;
import com.domain.model.City;
import com.domain.model.CityResponse;
import com.domain.model.DecorationCostResponse;
import com.valmetor.decoration.R;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.util.ActivityUtils;
import com.valmetor.decoration.util.ResourceUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class NewCostAccountActivity extends KActivity implements View.OnClickListener {
    /**
     * 返回按钮
     */
    private AppCompatImageView backButton;
    private LinearLayout cityLayout;
    //选中的城市
    private TextView cityText;
    //新房选择框
    private LinearLayout newHouseLayout;
    //新房图片
    private ImageView newHouseImg;
    //二手房选择框
    private LinearLayout oldHouseLayout;
    //二手房图片
    private ImageView oldHouseImg;
    //建筑面积输入框
    private EditText areaEdit;
    //价格和税率
    private TextView priceText;
    //总计
    private TextView totalText;
    //开始计算按钮
    private TextView calcButton;

    //服务的开通城市列表
    private List<City> cities = new ArrayList<>();
    /**
     * Stays null until the city list loads with statusCode "success". Until then, tapping the city
     * row only shows an error toast.
     */
    private OptionsPickerView cityPicker;
    //装修费用计算 api
    private DecorationApi api;
    //新房/二手房选中状态：0为选中，-1为未选中
    private int newHouseSelected = 0;
    /**
     * Exactly one of the two flags is 0 at any time, and the house row clicks swap them.
     */
    private int oldHouseSelected = -1;

    //选择的城市
    private int selectedCityIndex = 0;
    //税率
    private String taxRate;
    //新房单价
    private String newHousePrice;
    //旧房单价
    private String oldHousePrice;
    /**
     * Kept between calls. calculateTotal leaves it unchanged when any of the three cost values is
     * empty, and then returns an empty string.
     */
    private double total;
    //执行过的 api request
    private Set pendingRequests = new HashSet();
    //最近一次装修费用请求
    private Call<ApiResponse<DecorationCostResponse>> latestCostCall;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_cost_account);
        //修改状态栏颜色
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        //设置窗口状态栏字体颜色:true状态栏黑色字体，false状态栏白色字体
        StatusBarHelper.Companion.setLightStatusBar(this, true);
        initViews();
        // Starts both network requests. The picker is built later, inside the city list callback.
        loadCities();
    }

    private void initViews() {
        AppCompatTextView ib_title = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        ib_title.setText("装修费用计算");
        cityLayout = findViewById(R.id.new_cost_account_city_layout);
        cityText = findViewById(R.id.new_cost_account_city_txt);
        //默认城市显示，之前选择过，显示保存的，没保存显示默认的
        String selectedCity = PrefsHelper.getString(appContext, PrefKey.SELECTED_CITY, "");
        if (!TextUtils.isEmpty(selectedCity)) {
            cityText.setText(selectedCity);
        } else {
            cityText.setText(ResourceUtils.getString(R.string.default_city));
        }
        newHouseLayout = findViewById(R.id.select_new_house_layout);
        newHouseImg = findViewById(R.id.select_new_house_img);
        oldHouseLayout = findViewById(R.id.select_old_house_layout);
        oldHouseImg = findViewById(R.id.select_old_house_img);
        areaEdit = findViewById(R.id.cost_house_area_edt);
        priceText = findViewById(R.id.ca_price_and_taxRate);
        totalText = findViewById(R.id.ca_total_txt);
        calcButton = findViewById(R.id.ca_bottom_start_calculation_tv);
        //实例化装修计算API
        api = RetrofitHelper.getInstance(RemoteApi.getUrl("base")).getRetrofit().create(DecorationApi.class);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        newHouseLayout.setOnClickListener(this);
        oldHouseLayout.setOnClickListener(this);
        calcButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The area must be non-empty here. calculateTotal then checks that the costs have
            // loaded and that the area parses. An empty result leaves the previous total text
            // unchanged.
            case R.id.ca_bottom_start_calculation_tv: {
                // Non-empty text that does not parse as a double is reported by calculateTotal.
                String areaString = areaEdit.getText().toString().trim();
                if (TextUtils.isEmpty(areaString)) {
                    ToastUtils2.show(appContext, "建筑面积不能为空!");
                    return;
                }
                String totalStr = calculateTotal();
                if (!TextUtils.isEmpty(totalStr)) {
                    String price = totalStr + "元";
                    totalText.setText(price);
                }
                break;
            }
            case R.id.new_cost_account_city_layout:
                if (null != cityPicker) {
                    cityPicker.show();
                } else {
                    ToastUtils2.show(appContext, "获取已开通服务城市失败,请重试");
                }
                break;
            case R.id.select_new_house_layout:
                // Tapping the house type that is already selected keeps the flags, but still
                // refreshes the price text and, when an area is entered, the total.
                if (newHouseSelected == -1) {
                    newHouseSelected = 0;
                    oldHouseSelected = -1;
                    newHouseImg.setImageResource(R.drawable.new_house_select);
                    oldHouseImg.setImageResource(R.drawable.old_house_normal);
                }
                refreshPriceText();
                // Unlike the calculate button, this path skips an empty area without a toast.
                String area = areaEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(area)) {
                    String totalStr = calculateTotal();
                    if (!TextUtils.isEmpty(totalStr)) {
                        String price = totalStr + "元";
                        totalText.setText(price);
                    }
                }
                break;

            case R.id.select_old_house_layout:
                if (oldHouseSelected == -1) {
                    newHouseSelected = -1;
                    oldHouseSelected = 0;
                    newHouseImg.setImageResource(R.drawable.new_house_normal);
                    oldHouseImg.setImageResource(R.drawable.old_house_select);
                }
                refreshPriceText();
                String areaEdt = areaEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(areaEdt)) {
                    String totalStr = calculateTotal();
                    if (!TextUtils.isEmpty(totalStr)) {
                        String price = totalStr + "元";
                        totalText.setText(price);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载城市数据
     */
    private void loadCities() {
        // Reads the stored city code with a fallback that reads the same key again through this
        // context and finally uses the fixed code "101". Costs for that code are requested before
        // the city list call starts.
        String cityCode = PrefsHelper.getString(appContext, PrefKey.SELECTED_CITY_CODE, PrefsHelper.getString(this, PrefKey.SELECTED_CITY_CODE, "101"));
        loadDecorationCost(cityCode);
        Call<ApiResponse<CityResponse>> call = api.getCities();
        pendingRequests.add(call);
        call.enqueue(new ApiCallback<ApiResponse<CityResponse>>() {
            @Override
            protected void onSpecial(ApiResponse<CityResponse> cityResponse) {
                handleSpecial(cityResponse);
            }

            @Override
            protected void onSuccess(ApiResponse<CityResponse> data) {
                handleSuccess(data);
            }

            @Override
            protected void onFail(String errMsg) {
                if (ActivityUtils.isAlive(NewCostAccountActivity.this)) {
                    ToastUtils2.show(NewCostAccountActivity.this, errMsg);
                }
            }

            protected void handleSuccess(ApiResponse<CityResponse> cityResponse) {
                if (ActivityUtils.isAlive(NewCostAccountActivity.this)) {
                    if (cityResponse.getModelData() != null) {
                        // Only a statusCode of "success" replaces cities. selectCityIndex must run
                        // before showCityPicker, because the builder reads selectedCityIndex when
                        // it is built.
                        if (cityResponse.getModelData().getStatusCode().equals("success")) {
                            cities = cityResponse.getModelData().getAreaList();
                            selectCityIndex();
                            showCityPicker();
                        } else {
                            ToastUtils2.show(appContext, "获取已开通服务城市失败,请重试");
                        }
                    } else {
                        onFail(cityResponse.getDescription() + "");
                    }
                }
            }

            protected void handleSpecial(ApiResponse<CityResponse> cityResponse) {

            }
        });

    }

    /**
     * 加载装修费用
     */
    public void loadDecorationCost(String code) {
        // Every cost call is tracked for cancellation and becomes the latest one. handleSuccess
        // then ignores responses from calls that are no longer the latest.
        Call<ApiResponse<DecorationCostResponse>> call = api.getDecorationCost(code);
        pendingRequests.add(call);
        latestCostCall = call;
        call.enqueue(new ApiCallback<ApiResponse<DecorationCostResponse>>() {
            @Override
            protected void onSpecial(ApiResponse<DecorationCostResponse> costResponse) {
                handleSpecial(costResponse);
            }

            @Override
            protected void onSuccess(ApiResponse<DecorationCostResponse> data) {
                handleSuccess(data);
            }

            @Override
            protected void onFail(String errMsg) {
                if (ActivityUtils.isAlive(NewCostAccountActivity.this)) {
                    ToastUtils2.show(NewCostAccountActivity.this, errMsg);
                }
            }

            protected void handleSuccess(ApiResponse<DecorationCostResponse> costResponse) {
                // Drops superseded responses. For example, if city A is picked and then city B
                // before A answers, A's response finds latestCostCall set to B's call and returns,
                // so A's prices do not overwrite B's.
                if (call != latestCostCall) {
                    return;
                }
                if (ActivityUtils.isAlive(NewCostAccountActivity.this)) {
                    if (costResponse.getModelData() != null) {
                        // The values are stored as strings and parsed only when a total is
                        // computed. refreshPriceText shows them exactly as received.
                        taxRate = costResponse.getModelData().getTaxRate();
                        newHousePrice = costResponse.getModelData().getNewHoursePrice();
                        oldHousePrice = costResponse.getModelData().getOldHoursePrice();
                        refreshPriceText();
                    } else {
                        onFail(costResponse.getDescription() + "");
                    }
                }
            }

            protected void handleSpecial(ApiResponse<DecorationCostResponse> costResponse) {

            }
        });

    }

    /**
     * 选择城市索引
     */
    private void selectCityIndex() {
        // Matches the displayed city name against the list and keeps the first match. If nothing
        // matches, the index is left unchanged.
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cityText.getText().toString().equals(cities.get(i).getName())) {
                    selectedCityIndex = i;
                    return;
                }
            }
        }
    }

    /**
     * 刷新价格和税率显示
     */
    public void refreshPriceText() {
        // Returns without changing the label until all three values are non-empty. With
        // newHousePrice "500" and taxRate "1.06", the new-house label reads X500元/m²X税率1.06.
        if (TextUtils.isEmpty(newHousePrice) || TextUtils.isEmpty(oldHousePrice) || TextUtils.isEmpty(taxRate)) {
            return;
        }
        StringBuilder priceBuilder = new StringBuilder();
        if (newHouseSelected == 0) {
            priceBuilder.append("X").append(newHousePrice).append("元/m²X"
            + "税率").append(taxRate);
            priceText.setText(priceBuilder.toString());
        } else if (oldHouseSelected == 0) {
            priceBuilder.append("X").append(oldHousePrice).append("元/m²X"
            + "税率").append(taxRate);
            priceText.setText(priceBuilder.toString());
        }
    }


    /**
     * 计算 总计=单价X税率X面积
     */
    public String calculateTotal() {
        // Both prices and the rate must be present, even though only one price is used in the
        // product.
        if (TextUtils.isEmpty(newHousePrice) || TextUtils.isEmpty(oldHousePrice) || TextUtils.isEmpty(taxRate)) {
            ToastUtils2.show(appContext, "获取装修价格失败,请重试");
            return "";
        }
        try {
            // For area 100, price 500 and rate 1.06, the product is about 53000, which is
            // formatted below as 53000.00.
            if (newHouseSelected == 0) {
                total = Double.valueOf(areaEdit.getText().toString().trim()) * Double.valueOf(newHousePrice) * Double.valueOf(taxRate);
            } else if (oldHouseSelected == 0) {
                total = Double.valueOf(areaEdit.getText().toString().trim()) * Double.valueOf(oldHousePrice) * Double.valueOf(taxRate);
            }
        } catch (NumberFormatException e) {
            ToastUtils2.show(appContext, "请输入正确的建筑面积!");
            return "";
        }
        // An exact zero, such as an area of 0, returns "0". Any other value is formatted with two
        // decimal places.
        if (total == 0) {
            return "0";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            return df.format(total);
        }
    }

    /**
     * 显示城市选择器
     */
    private void showCityPicker() {
        // Picking a city shows its name, requests its costs, and clears the area and total entered
        // for the previous city.
        cityPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                cityText.setText(cities.get(options1).getName());
                loadDecorationCost(cities.get(options1).getCode());
                areaEdit.setText("");
                totalText.setText("");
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
                .setCyclic(false, false, false)
                .setSelectOptions(selectedCityIndex)
                .build();
        cityPicker.setPicker(cities);
    }

    @Override
    protected void onDestroy() {
        // Cancels every cost and city call before the base class is torn down. Callbacks that
        // still arrive check isAlive before touching views.
        for (Object request : pendingRequests) {
            ((Call) request).cancel();
        }
        pendingRequests.clear();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "装修费用计算";
    }
}
