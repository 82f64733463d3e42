/*
 * A centered booking form popup with name, phone and city fields. The labels come from the
 * DialogBean's form data, and the fields are prefilled from UserManager's map and user info.
 * onCreate looks up the views, registers the click listener on location, submit and close, and
 * then calls bindForm. Tapping location opens a city list that updates cityCode, cityName and the
 * location text. Submitting validates the input and passes name, city code, city name, phone and
 * the bean to DecorateListener.onBannerClick.
 */
package com.valmetor.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import user.UserManager;
import app.ui.dialog.DecorateListener;
import app.util.ImageLoader2;
import app.util.ParseUtils;
import app.util.StringHelper;
import app.util.ToastHelper;

import com.valmetor.library_base.base_api.res_data.CityInfo;
import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.widget.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class DecorateDialog extends CenterPopupView implements View.OnClickListener {
  public DecorateListener callback;
  public DialogBean dialogBean;
  public TextView locationText, titleText, submitText, placeholderText, countText;
  public ImageView closeImage, backgroundImage, tagImage;
  public EditText nameEdit, phoneEdit;
  public String cityCode;
  public String cityName;
  public Activity activity;

  public DecorateDialog(@NonNull Activity context, DecorateListener callback, DialogBean dialogBean) {
    super(context);
    this.activity = context;
    this.callback = callback;
    this.dialogBean = dialogBean;
  }

  // 显示城市选择弹框
  public void showCityPicker() {
    // City names and CityInfo entries come from two separate sources. The picked row's position
    // indexes cityInfos, so both lists must be in the same order, and cityInfos must be at least
    // as long as citys, or get(position) throws.
    List<String> citys = UserManager.getInstance().getMapInfo().getCitys();
    final List<CityInfo> cityInfos = UserManager.getInstance().getList(CityInfo.class);
    new XPopup.Builder(activity)
            .maxHeight(800)
            .asCenterList(
                    "请选择城市",
                    citys.toArray(new String[citys.size()]),
                    new OnSelectListener() {
                      @Override
                      public void onSelect(int position, String text) {
                        // The picker sets cityCode and the cityName field, and the field is what
                        // the submit path sends.
                        cityCode = cityInfos.get(position).getCode();
                        cityName = text;
                        locationText.setText(text);
                      }
                    })
            .show();
  }

  /**
   * Must run after onCreate's findViewById calls, because it writes to those views. The background
   * and specially lists must be non-null, and only their first entries are used. An empty
   * background list leaves the layout's image in place, and an empty specially list hides the tag
   * image.
   */
  public final void bindForm() {
    DialogBean.ContentJsonBean.FormDataBean formData =
        dialogBean.getContentJson().getFormData();
    if (formData.getBackground().size() != 0) {
      ImageLoader2.getInstance()
          .loadImageWithDefault(backgroundImage, formData.getBackground().get(0).getUrl());
    }
    if (formData.getSpecially().size() != 0) {
      ImageLoader2.getInstance()
          .loadImageWithDefault(tagImage, formData.getSpecially().get(0).getUrl());
    } else {
      tagImage.setVisibility(GONE);
    }
    submitText.setText(formData.getButtonName());
    locationText.setHint(formData.getCityTip());
    nameEdit.setHint(formData.getNameTip());
    countText.setText(formData.getSucTip());
    phoneEdit.setHint(formData.getMobileTip());
    titleText.setText(dialogBean.getName());
    // Seeds the city text, code and name from the stored map location, so the user can submit
    // without opening the picker.
    locationText.setText(UserManager.getInstance().getMapInfo().getCity());
    cityCode = UserManager.getInstance().getMapInfo().getCityCode();
    cityName = UserManager.getInstance().getMapInfo().getCity();
    // The phone field is prefilled with the hidden mobile only when that value is non-empty.
    if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getHideMobile())) {
      phoneEdit.setText(UserManager.getInstance().getUserInfo().getHideMobile());
    }
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_decorate;
  }

  @Override
  public void onClick(View v) {
    // The whole submit branch needs a non-null callback. Without one, tapping submit does nothing
    // at all, not even validation.
    if (v.getId() == R.id.iv_order) {
      if (callback != null) {
        String userPhone = phoneEdit.getText().toString();
        String userName = nameEdit.getText().toString();
        // This local shadows the field. It holds the displayed city text and is used only for the
        // emptiness check, while onBannerClick receives this.cityName.
        String cityName = locationText.getText().toString();
        // Checks run in order: phone present, phone format, city shown. The first failure shows a
        // toast and returns without calling the callback or dismiss().
        if (TextUtils.isEmpty(userPhone)) {
          ToastHelper.makeText(activity, "手机号不能为空").show2();
          return;
        }
        if (!ParseUtils.isPhoneNumber(userPhone)) {
          ToastHelper.makeText(activity, "手机格式不正确，请重试").show2();
          return;
        }
        if (TextUtils.isEmpty(cityName)) {
          ToastHelper.makeText(activity, "请选择服务城市").show2();
          return;
        }
        // A blank name falls back to the phone. If the phone is only digits or underscores it is
        // passed through maskPhone, otherwise the raw phone text is used. For example, a blank
        // name with a digit-only phone sends the masked phone as the name.
        if (TextUtils.isEmpty(userName)) {
          if (StringHelper.isDigitsOrUnderscore(userPhone)) {
            userName = StringHelper.maskPhone(userPhone);
          } else {
            userName = userPhone;
          }
        }
        callback.onBannerClick(userName, cityCode, this.cityName, userPhone, dialogBean);
        dismiss();
      }
    }
    // Unlike submit, close calls callback.close() without a null check.
    if (v.getId() == R.id.iv_close) {
      callback.close();
      dismiss();
    }
    if (v.getId() == R.id.tv_location) {
      showCityPicker();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    locationText = findViewById(R.id.tv_location);
    submitText = findViewById(R.id.iv_order);
    nameEdit = findViewById(R.id.et_name);
    phoneEdit = findViewById(R.id.et_phone);
    closeImage = findViewById(R.id.iv_close);
    backgroundImage = findViewById(R.id.ivBg);
    countText = findViewById(R.id.tvCount);
    tagImage = findViewById(R.id.ivTag);
    titleText=findViewById(R.id.tvTitle);
    locationText.setOnClickListener(this);
    submitText.setOnClickListener(this);
    closeImage.setOnClickListener(this);
    bindForm();
  }
}
