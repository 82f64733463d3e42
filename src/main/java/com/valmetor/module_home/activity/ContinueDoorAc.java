/*
 * Lets the user write a follow-up to a question, up to 1000 characters, attach up to nine images,
 * and post both in one multipart request. The text watcher trims and counts input. The photo
 * adapter's add tile opens the picker, and the picker's result under request code 188 replaces
 * selectedMedia and refreshes the grid. Pressing tvRight turns each selected item's compressed
 * path into a File and checks that text or images exist. submitQuestion then sends the files with
 * the question id read in initView, and closes the screen on success.
 */
package com.valmetor.module_home.activity;

import adapter.PhotoAdapter;
import app.network.ResultCallback;
import app.network.ToastObserver;
import app.util.ToastHelper;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valmetor.library_base.bean.DoorModelInfoBean;
import com.valmetor.library_base.widget.FullyGridLayoutManager;
import com.valmetor.module_home.R;
import com.valmetor.module_home.R2;
import com.valmetor.module_network.bean.ApiResponse;
import com.valmetor.widget.base.BaseInfoAc;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import api.ApiClient;

@Route(path = "/module_home/ContinueDoor")
public class ContinueDoorAc extends BaseInfoAc {

    @BindView(R2.id.recycleView)
    RecyclerView recycleView;
    @BindView(R2.id.edit)
    EditText edit;
    @BindView(R2.id.tvSum)
    TextView tvSum;

    /**
     * Current picker selection; each picker result replaces it wholesale, and submit reads it to
     * build imageFiles.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    public PhotoAdapter adapter;

    public String questionId;
    /**
     * Cleared and rebuilt from selectedMedia on every submit, so it never holds files from an
     * earlier attempt.
     */
    public List<File> imageFiles = new ArrayList<>();

    public int maxTextLength = 1000; // 最大字符长度
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Cuts anything past maxTextLength: pasting 1005 characters drops the last 5. The
            // delete fires this callback again, which then finds the length within range and only
            // refreshes the counter.
            if (s.length() > maxTextLength) {
                s.delete(maxTextLength, s.length());
            }
            // The counter shows the length after trimming, such as 37/1000.
            String inputString = edit.getText().toString();
            int length = inputString.length();
            tvSum.setText(String.valueOf(length)+"/1000");
        }
    };

    public PhotoAdapter.AddPhotoListener pickerCallback = new PhotoAdapter.AddPhotoListener() {
        @Override
        public void onAddClick() {
            // Opens a multi-select image gallery with the camera and compression turned on.
            // Passing selectedMedia keeps earlier picks selected, and request code 188 must match
            // the case handled in onActivityResult.
            PictureSelector.create(ContinueDoorAc.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .previewImage(true)
                    .compressGrade(3)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .compressMode(1)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .openClickSound(true)
                    .selectionMedia(selectedMedia)
                    .forResult(188);
        }
    };



    @Override
    public int getLayoutId() {
        return R.layout.ac_continue;
    }

    @Override
    public void initView() {
        super.initView();
        // Kept for buildRequestParts, which sends it as the id field.
        questionId = getIntent().getStringExtra("id");
        setTitleText("继续追问");
        initRecyclerView();
        edit.addTextChangedListener(textWatcher);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous selection and grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector result
                case 188:
                    // Replaces rather than appends, because the picker was opened with the old
                    // selection and returns the full new set.
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    adapter.setData(selectedMedia);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    @OnClick({R2.id.tvRight })
    public void onClicked(View view) {
        if (view.getId() == R.id.tvRight) {
            imageFiles.clear();
            for (LocalMedia imageInfo : selectedMedia) {
                imageFiles.add(new File(imageInfo.getCompressPath()));
            }
            // Text is required only when no image is attached. With no images and empty text a
            // toast is shown, while two images with empty text still submit.
            if (imageFiles.size() == 0 ) {
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    ToastHelper.makeText(this,"请填写追问内容").show2();
                } else {
                    submitQuestion();
                }
            } else {
                submitQuestion();
            }
        }
    }

    public List<MultipartBody.Part> buildRequestParts(List<File> files) {
        // Each file becomes a "files" part, then id and demandDesc are appended, so two images
        // give four parts and no images give two.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
            parts.add(part);
        }
        parts.add(MultipartBody.Part.createFormData("id", questionId));
        parts.add(MultipartBody.Part.createFormData("demandDesc", edit.getText().toString()));
        return parts;
    }

    public void submitQuestion() {
        // onFinish hides the loading indicator whatever the outcome; only onSuccess closes the
        // screen.
        showLoading();
        ApiClient.getInstance().postQuestion(buildRequestParts(imageFiles)).observe(this, new ToastObserver<>(new ResultCallback<ApiResponse<DoorModelInfoBean>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse<DoorModelInfoBean> response) {
                finish();
            }
        }));
    }

    public final void initRecyclerView() {
        // Four-column grid. The adapter gets pickerCallback so its add tile opens the picker, and
        // the adapter must exist before onActivityResult uses it.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        adapter = new PhotoAdapter(this, pickerCallback);
        recycleView.setAdapter(adapter);
    }
}
