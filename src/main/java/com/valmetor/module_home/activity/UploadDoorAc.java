/*
 * Activity form that collects a demand description of up to 1000 characters, a budget, a four-part
 * household count, a three-level region and one to nine gallery images, then sends them as one
 * multipart upload and closes on success. initData requests the region tree and fills the
 * household label lists. onComplete sets up the image grid, the household picker and the length
 * watcher. When the region tree arrives it is appended to cityList, and a handler message starts a
 * worker thread that flattens it into the parallel lists cityNames, districtNames and areaNames.
 * The region picker will not open until that thread has finished. Tapping tvRight checks each
 * field in turn and, after a confirmation dialog, submits.
 */
package com.valmetor.module_home.activity;

import app.network.ResultCallback;
import app.network.ToastObserver;
import adapter.PhotoAdapter;
import app.ui.dialog.ConfirmListener;
import app.ui.dialog.DialogHelper;
import app.util.ToastHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.DoorCityListBean;
import com.valmetor.library_base.bean.DoorModelInfoBean;
import com.valmetor.library_base.widget.FullyGridLayoutManager;
import com.valmetor.module_home.R;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import pickerbuilder.PickerBuilder;
import pickerlistener.FourOptionsSelectListener;
import pickerlistener.OptionsSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pickerview.PickerDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import api.ApiClient;

/**
 * Registered with ARouter under this path, so other modules can open the screen by its route
 * string instead of by its class.
 */
@Route(path = "/module_home/UploadDoor")
public class UploadDoorAc extends BaseInfoAc {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.rvPopulation)
    RelativeLayout rvPopulation;

    @BindView(R.id.rvCity)
    RelativeLayout rvCity;

    @BindView(R.id.edit)
    EditText edit;

    @BindView(R.id.tvSum)
    TextView tvSum;

    @BindView(R.id.tvPopulationValue)
    TextView tvPopulationValue;

    /**
     * Editable despite its prefix; its text is sent as the budget part and must be non-empty
     * before submission.
     */
    @BindView(R.id.tvDecorateValue)
    EditText tvDecorateValue;

    @BindView(R.id.tvHouseValue)
    TextView tvHouseValue;

    /**
     * Created in initMediaGrid and given a new list each time a gallery result arrives.
     */
    public PhotoAdapter mediaAdapter;

    /**
     * The current image selection; it is passed to the gallery as the preselection and replaced
     * whole by each successful gallery result.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * These four lists hold the household picker's wheel labels, and the chosen wheel indices go
     * straight into populationSelection.
     */
    public List<String> adultLabels = new ArrayList<>();
    public List<String> childLabels = new ArrayList<>();
    public List<String> elderLabels = new ArrayList<>();
    public List<String> petLabels = new ArrayList<>();
    /**
     * These three lists are filled by buildCityIndex and share indices with cityList:
     * districtNames.get(i) holds the districts of city i, and areaNames.get(i).get(j) holds the
     * areas of district j in city i.
     */
    public List<String> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> districtNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Rebuilt from selectedMedia on every validateAndSubmit call, then read by submit through
     * buildParts.
     */
    public List<File> imageFiles = new ArrayList<>();
    public PickerDialog populationPicker;
    public PickerDialog cityPicker;
    public int maxDemandLength = 1000;
    public List<DoorCityListBean> cityList = new ArrayList<>();
    /**
     * Empty until the household picker is confirmed; after that it holds the four wheel indices
     * joined by commas.
     */
    public String populationSelection = "";
    /**
     * Empty until the region picker picks an area that has a code; validateAndSubmit rejects the
     * form while it is empty.
     */
    public String regionCode = "";


    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Removes everything past the limit, so pasting text that makes 1005 characters
            // deletes the last 5. The deletion triggers afterTextChanged again, and that second
            // call finds exactly 1000 characters and changes nothing.
            if (editable.length() > maxDemandLength) {
                editable.delete(maxDemandLength, editable.length());
            }
            // Read after the truncation, so the counter never shows more than 1000.
            int length = edit.getText().length();
            tvSum.setText(String.valueOf(length) + "/1000");
        }
    };

    /**
     * Builds the request body: one "files" part per image, under the image's file name, followed
     * by the four text fields. With an empty list only the four text parts remain, but
     * validateAndSubmit never submits with no images.
     */
    public List<MultipartBody.Part> buildParts(List<File> imageFiles) {
        List<MultipartBody.Part> parts = new ArrayList<>(imageFiles.size());
        for (File file : imageFiles) {
            // Every file is sent with the same multipart/form-data type, whatever its image
            // format.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), body));
        }
        parts.add(MultipartBody.Part.createFormData("regionCode", regionCode));
        parts.add(MultipartBody.Part.createFormData("permanentPopulation", populationSelection));
        parts.add(MultipartBody.Part.createFormData("demandDesc", edit.getText().toString()));
        parts.add(MultipartBody.Part.createFormData("budget", tvDecorateValue.getText().toString()));
        return parts;
    }

    public PhotoAdapter.AddPhotoListener addPhotoListener = new PhotoAdapter.AddPhotoListener() {
        @Override
        public void onAddClick() {
            // Opens the gallery for 1 to 9 images with a camera option and compression. The result
            // returns to onActivityResult under request code 188, which must match the check
            // there.
            PictureSelector.create(UploadDoorAc.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .compressGrade(3)
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .compress(true)// 是否压缩 true or false
                    .compressMode(1)// 系统自带 or 鲁班压缩 PictureConfig.SYSTEM_COMPRESS_MODE or LUBAN_COMPRESS_MODE
                    .glideOverride(160, 160)// int glide 加载宽高
                    .isGif(true)// 是否显示gif图片 true or false
                    .openClickSound(true)// 是否开启点击声音 true or false
                    .selectionMedia(selectedMedia)// 是否传入已选图片 List<LocalMedia> list
                    .forResult(188);//结果回调onActivityResult code
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.ac_upload_door;
    }

    /**
     * Shows progress and fetches the region tree. onFinish hides the progress. On success the data
     * is appended to cityList and MSG_CITIES_LOADED is posted, which starts the index build.
     */
    public void loadCities() {
        showProgress();
        ApiClient.getService().getDoorCityList().observe(this,
                new ToastObserver<ApiResponse<List<DoorCityListBean>>>(new ResultCallback<ApiResponse<List<DoorCityListBean>>>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<DoorCityListBean>> response) {
                        cityList.addAll(response.getData());
                        // The message goes to handler, which starts the flattening thread.
                        handler.sendEmptyMessage(MSG_CITIES_LOADED);
                    }
                }));

    }

    /**
     * The only message code that handler acts on.
     */
    public static final int MSG_CITIES_LOADED = 1;
    // Builds the city picker label lists on a worker thread once the city list has arrived.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CITIES_LOADED) {
                // The thread is stored before it starts, so showCityPicker can use isAlive to tell
                // whether the label lists are still being built.
                loadThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        buildCityIndex();
                    }
                });
                loadThread.start();
            }
        }
    };
    /**
     * Null until the first MSG_CITIES_LOADED arrives; showCityPicker treats null or a running
     * thread as not ready.
     */
    public Thread loadThread;


    /**
     * Flattens the three-level cityList into the parallel label lists, appending to them. For
     * example, city A with district X (areas p, q) and district Y (no areas) adds "A" to
     * cityNames, [X, Y] to districtNames and [[p, q], []] to areaNames. Indices stay aligned with
     * cityList only while all lists grow together from empty.
     */
    public void buildCityIndex() {
        for (int i = 0; i < cityList.size(); i++) {
            ArrayList<String> districts = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            cityNames.add(cityList.get(i).getLabel());
            for (int j = 0; j < cityList.get(i).getChildren().size(); j++) {
                districts.add(cityList.get(i).getChildren().get(j).getLabel());
                ArrayList<String> areaLabels = new ArrayList<>();

                for (DoorCityListBean.ChildrenBeanX.ChildrenBean data : cityList.get(i).getChildren().get(j).getChildren()) {
                    areaLabels.add(data.getLabel());
                }
                areas.add(areaLabels);
            }
            districtNames.add(districts);
            areaNames.add(areas);
        }

    }


    /**
     * Builds the four-wheel household picker. Confirming wheels 1, 0, 2, 0 shows the labels
     * adultLabels[1], childLabels[0], elderLabels[2] and petLabels[0] separated by spaces, and
     * stores "1,0,2,0" in populationSelection. It reads the label lists filled in initData.
     */
    public final void initPopulationPicker() {
        populationPicker = new PickerBuilder(this, new FourOptionsSelectListener() {
            @Override
            public void onFourOptionsSelect(int options1, int options2, int options3, int options4, View v) {
                tvPopulationValue.setText(adultLabels.get(options1) + " " + childLabels.get(options2) + " " + elderLabels.get(options3) + " " + petLabels.get(options4));
                populationSelection = options1 + "," + options2 + "," + options3 + "," + options4;
            }
        })
                .setSelectOptions(2, 1, 2, 0)
                .setSubmitColor(getResources().getColor(R.color.aFF6900))
                .setCancelColor(getResources().getColor(R.color.a999999))
                .setTextColorOut(getResources().getColor(R.color.a999999))
                .setDividerColor(getResources().getColor(R.color.aFF6900))
                .setTextColorCenter(getResources().getColor(R.color.aFF6900))
                .setContentTextSize(18)
                .build();
        populationPicker.setFourLevelPicker(adultLabels, childLabels, elderLabels, petLabels);
    }

    /**
     * Sets up a four-column image grid whose adapter calls addPhotoListener when its add item is
     * tapped.
     */
    public final void initMediaGrid() {
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        mediaAdapter = new PhotoAdapter(UploadDoorAc.this, addPhotoListener);
        recycleView.setAdapter(mediaAdapter);
    }

    /**
     * Checks the demand text, region, household, budget and images in that order. The first one
     * that fails shows a toast and stops. TextUtils.isEmpty only rejects empty text, so
     * whitespace-only input passes. Submission happens only after the user confirms the dialog.
     */
    public void validateAndSubmit() {
        if (TextUtils.isEmpty(edit.getText().toString())) {
            ToastHelper.makeText(this, "\u8bf7\u586b\u5199\u88c5\u4fee\u9700\u6c42").show2();
            return;
        }
        if (TextUtils.isEmpty(regionCode)) {
            ToastHelper.makeText(this, "\u8bf7\u9009\u62e9\u623f\u5c4b\u57ce\u5e02").show2();
            return;
        }
        if (TextUtils.isEmpty(populationSelection)) {
            ToastHelper.makeText(this, "\u8bf7\u9009\u62e9\u5c45\u4f4f\u4eba\u53e3").show2();
            return;
        }
        if (TextUtils.isEmpty(tvDecorateValue.getText().toString())) {
            ToastHelper.makeText(this, "\u8bf7\u586b\u5199\u88c5\u4fee\u9884\u7b97").show2();
            return;
        }
        // Cleared first so that repeated taps rebuild the list rather than grow it.
        imageFiles.clear();
        for (LocalMedia media : selectedMedia) {
            // Uses the compressed path that the gallery produces because compress(true) is set in
            // addPhotoListener.
            File file = new File(media.getCompressPath());
            imageFiles.add(file);
        }

        if (imageFiles.size() == 0) {
            ToastHelper.makeText(this, "\u8bf7\u4e0a\u4f20\u6237\u578b\u56fe").show2();
            return;
        }
        // Cancelling does nothing, so the form stays as it is and can be submitted again.
        DialogHelper.showDoorModelTip(this, new ConfirmListener() {
            @Override
            public void onConfirm() {
                submit();
            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * Shows progress and posts the parts built from imageFiles. onFinish hides the progress, and a
     * successful response closes the activity.
     */
    public void submit() {
        showProgress();
        ApiClient.getService().uploadDoorModel(buildParts(imageFiles))
                .observe(this,
                        new ToastObserver<ApiResponse<DoorModelInfoBean>>(new ResultCallback<ApiResponse<DoorModelInfoBean>>() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                hideProgress();
                            }

                            @Override
                            public void onSuccess(ApiResponse<DoorModelInfoBean> response) {

                                finish();
                            }
                        }));

    }


    /**
     * Routes the three clickable views bound in UploadDoorAc_ViewBinding. populationPicker is only
     * created in onComplete, so tapping rvPopulation depends on that having run.
     */
    @OnClick({R.id.rvCity, R.id.rvPopulation, R.id.tvRight})
    public void onClicked(View view) {
        int id = view.getId();

        if (id == R.id.rvCity) {
            showCityPicker();
        }
        if (id == R.id.rvPopulation) {
            populationPicker.show();
        }
        if (id == R.id.tvRight) {
            validateAndSubmit();
        }

    }


    /**
     * Only a successful result for request code 188 is handled, so a cancelled gallery keeps the
     * previous selection. selectedMedia is replaced rather than appended to, and the adapter gets
     * that same list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 188)) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            mediaAdapter.setData(selectedMedia);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts the region fetch, then gives each household list five labels whose leading digit
     * matches their index, 0 through 4.
     */
    @Override
    public void initData() {
        super.initData();
        loadCities();
        adultLabels.add("0\u6210\u4eba");
        adultLabels.add("1\u6210\u4eba");
        adultLabels.add("2\u6210\u4eba");
        adultLabels.add("3\u6210\u4eba");
        adultLabels.add("4\u6210\u4eba");
        childLabels.add("0\u513f\u7ae5");
        childLabels.add("1\u513f\u7ae5");
        childLabels.add("2\u513f\u7ae5");
        childLabels.add("3\u513f\u7ae5");
        childLabels.add("4\u513f\u7ae5");
        elderLabels.add("0\u8001\u4eba");
        elderLabels.add("1\u8001\u4eba");
        elderLabels.add("2\u8001\u4eba");
        elderLabels.add("3\u8001\u4eba");
        elderLabels.add("4\u8001\u4eba");
        petLabels.add("0\u5ba0\u7269");
        petLabels.add("1\u5ba0\u7269");
        petLabels.add("2\u5ba0\u7269");
        petLabels.add("3\u5ba0\u7269");
        petLabels.add("4\u5ba0\u7269");
    }

    /**
     * Sets the title, builds the image grid and the household picker, and attaches the length
     * watcher to the demand field.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        setTitleText("\u4e0a\u4f20\u6237\u578b");
        initMediaGrid();
        initPopulationPicker();
        edit.addTextChangedListener(textWatcher);
    }

    /**
     * Refuses with a toast while cityList is empty, the index thread has not started, or it is
     * still running, because the label lists are incomplete until buildCityIndex returns. A new
     * picker is built on every call.
     */
    public final void showCityPicker() {
        if (cityList.size() == 0 || loadThread == null || loadThread.isAlive()) {
            ToastHelper.makeText(this, "\u57ce\u5e02\u5217\u8868\u7ef4\u62a4\u4e2d\uff0c\u8bf7\u7a0d\u540e\u63d0\u4ea4").show2();
            return;
        }
        cityPicker = new PickerBuilder(this, new OptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String cityName = "";
                String districtName = "";
                String areaName = "";
                // Each lookup checks its level for empty lists, so a city with no districts or a
                // district with no areas leaves that name as an empty string.
                if (cityNames.size() > 0)
                    cityName = cityNames.get(options1);

                if (districtNames.size() > 0 && districtNames.get(options1).size() > 0)
                    districtName = districtNames.get(options1).get(options2);

                if (areaNames.size() > 0 && areaNames.get(options1).size() > 0
                        && areaNames.get(options1).get(options2).size() > 0) {
                    areaName = areaNames.get(options1).get(options2).get(options3);
                }
                // The code comes from the chosen third-level item of cityList, which shares its
                // indices with the label lists; it is empty when that district has no areas.
                List<DoorCityListBean.ChildrenBeanX.ChildrenBean> areas = cityList.get(options1).getChildren().get(options2).getChildren();
                regionCode = areas.size() > options3 ? areas.get(options3).getCode() : "";
                // For example, choosing city A and district Y, which has no areas, shows "A Y "
                // and leaves regionCode empty, so validateAndSubmit asks again for a region.
                tvHouseValue.setText(cityName + " " + districtName + " " + areaName);


            }
        })
                .setSubmitColor(getResources().getColor(R.color.aFF6900))
                .setCancelColor(getResources().getColor(R.color.a999999))
                .setTextColorOut(getResources().getColor(R.color.a999999))
                .setDividerColor(getResources().getColor(R.color.aFF6900))
                .setTextColorCenter(getResources().getColor(R.color.aFF6900))
                .setContentTextSize(18)
                .build();
        cityPicker.setThreeLevelPicker(cityNames, districtNames, areaNames);
        cityPicker.show();
    }

}
