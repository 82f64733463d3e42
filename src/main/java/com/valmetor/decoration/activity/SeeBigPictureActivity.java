/*
 * Full-screen image viewer that pages through pictures with BigPictureView and, in some launch
 * modes, lets the user delete pictures and returns the ones left. loadPictures reads the intent's
 * "type" into mediaType, which then picks the source list, the title, whether the delete button
 * shows and whether a result is returned on exit. Every mode feeds imageUrls to BigPictureView,
 * and pageChangeListener keeps currentPosition in step with the visible page so the title, delete
 * and save act on it. A long press opens SaveDialog at the bottom, whose save call reports back
 * through SaveHandler messages.
 */
package com.valmetor.decoration.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.base.utils.StatusBarHelper;
import com.base.utils.ToastUtils2;
import com.valmetor.decoration.R;
import com.valmetor.decoration.application.IKJApp;
import com.valmetor.decoration.base.KActivity;
import com.valmetor.decoration.entity.BigPicture;
import com.valmetor.decoration.event.Event;
import com.valmetor.decoration.util.AppUtils;
import com.valmetor.decoration.view.BigPictureView;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
@Route(path = "/big/image")
public class SeeBigPictureActivity extends KActivity implements View.OnClickListener {

    private ImageView returnImage;
    private TextView titleText;
    /**
     * Launch mode from the "type" extra: 2 is a JSON list of BigPicture, 4 a JSON array of URL
     * strings, 5 and 6 URL lists with deletion; other values only show an error toast.
     */
    private int mediaType;
    private int currentPosition = 0; // 当前显示的哪一个
    private BigPictureView bigPictureView;
    private ImageView defaultImage; // 默认显示的
    private String bigPictureJson;
    /**
     * URLs actually shown; in modes 5 and 6 it is replaced by the list from the intent and shrinks
     * as pictures are deleted.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<BigPicture> bigPictures = new ArrayList<>();
    /**
     * Size of the list at launch in modes 5 and 6; comparing it with imageUrls.size() on exit
     * tells whether anything was deleted.
     */
    private int originalCount;
    private Button deleteButton;

    @Override
    public void initView() {
        setContentView(R.layout.activity_see_big_picture);
        StatusBarHelper.Companion.setTransparentStatusBar(this);
        StatusBarHelper.Companion.setLightStatusBar(this,true);
        initViews();
        // loadPictures writes into titleText, bigPictureView and deleteButton, so the views must
        // be looked up first.
        loadPictures();
    }

    private void initViews() {
        returnImage = findViewById(R.id.activity_see_big_picture_return_img);
        titleText = findViewById(R.id.activity_see_big_picture_title_text);
        bigPictureView = findViewById(R.id.activity_see_big_picture_bigpictureview);
        defaultImage = findViewById(R.id.activity_see_big_picture_bigpictureview_default);
        deleteButton = findViewById(R.id.delete);
        // Hidden by default; only modes 5 and 6 show it.
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        deleteButton.setOnClickListener(this);
        returnImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_see_big_picture_return_img:
                // Only the deletion modes return data, and only when the count changed; otherwise
                // no result is set and the caller gets the activity's default result.
                if(mediaType == 5 || mediaType == 6){
                    if(originalCount != imageUrls.size()){
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("SELECTED_PHOTOS",imageUrls);
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
                break;
            case R.id.delete:
                // Removes the shown URL, then steps back one page unless already on the first.
                // With three pictures and index 2 shown, deleting leaves two and index 1, titled
                // "2/2"; deleting index 0 keeps index 0, titled "1/2".
                String image = imageUrls.remove(currentPosition);
                // Only mode 5 announces each removed URL on EventBus; mode 6 reports deletions
                // only through the result list.
                if(mediaType == 5){
                    EventBus.getDefault().post(new Event.NotesImgEvent(image));
                }
                if(currentPosition > 0){
                    currentPosition--;
                }
                // Deleting the last picture returns an empty list and closes at once, since there
                // is nothing left to page through.
                if(imageUrls.size() == 0){
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("SELECTED_PHOTOS",imageUrls);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    titleText.setText((currentPosition + 1) + "/" +imageUrls.size());
                    // The pager is handed the shortened list and the adjusted index again so it
                    // shows the new current picture.
                    bigPictureView.setPictures(imageUrls, currentPosition, itemClickListener, itemLongClickListener, pageChangeListener);
                }
                break;
        }
    }

    // 初始化页面
    private void loadPictures() {
        mediaType = getIntent().getIntExtra("type", 0);
        switch (mediaType) {
            case 2:
                // Modes 2 and 4 read the index from "currentposition" while modes 5 and 6 read
                // "currentPosition"; callers must use the matching key or the viewer opens at
                // index 0.
                currentPosition = getIntent().getIntExtra("currentposition", 0);
                bigPictureJson = getIntent().getStringExtra("bigpicturejson");
                bigPictures = JSON.parseArray(bigPictureJson, BigPicture.class);
                // The title is set before the size check, so an empty list at index 0 shows "1/0"
                // beside the default image.
                titleText.setText((currentPosition + 1) + "/" + bigPictures.size());
                if (bigPictures.size() > 0) {
                    defaultImage.setVisibility(View.GONE);
                    bigPictureView.setVisibility(View.VISIBLE);
                    // refreshImages turns bigPictures into imageUrls and hands them to the pager.
                    refreshImages();
                } else {
                    defaultImage.setVisibility(View.VISIBLE);
                    bigPictureView.setVisibility(View.GONE);
                }
                break;
            case 4:
                currentPosition = getIntent().getIntExtra("currentposition", 0);
                bigPictureJson = getIntent().getStringExtra("bigpicturejson");
                List<String> pictural = JSON.parseArray(bigPictureJson, String.class);
                titleText.setText((currentPosition + 1) + "/" + pictural.size());
                if (pictural.size() > 0) {
                    // The strings are copied one by one into imageUrls, which the pager, the title
                    // updates and the save button read.
                    imageUrls.clear();
                    for (int i = 0; i < pictural.size(); i++) {
                        imageUrls.add(pictural.get(i));
                    }
                    defaultImage.setVisibility(View.GONE);
                    bigPictureView.setVisibility(View.VISIBLE);
                    bigPictureView.setPictures(imageUrls, currentPosition, itemClickListener, itemLongClickListener, pageChangeListener);
                } else {
                    defaultImage.setVisibility(View.VISIBLE);
                    bigPictureView.setVisibility(View.GONE);
                }
                break;
            case 5:
                deleteButton.setVisibility(View.VISIBLE);
                currentPosition = getIntent().getIntExtra("currentPosition", 0);
                // The intent's list itself becomes imageUrls, so deletions edit it and it is what
                // is sent back under "SELECTED_PHOTOS".
                imageUrls = getIntent().getStringArrayListExtra("noteStagesImages");
                originalCount = imageUrls.size();
                titleText.setText((currentPosition + 1) + "/" +originalCount);
                bigPictureView.setPictures(imageUrls, currentPosition, itemClickListener, itemLongClickListener, pageChangeListener);
                break;
            case 6:
                deleteButton.setVisibility(View.VISIBLE);
                currentPosition = getIntent().getIntExtra("currentPosition", 0);
                imageUrls = getIntent().getStringArrayListExtra("voucherImages");
                originalCount = imageUrls.size();
                titleText.setText((currentPosition + 1) + "/" +originalCount);
                bigPictureView.setPictures(imageUrls, currentPosition, itemClickListener, itemLongClickListener, pageChangeListener);
                break;
            default:
                ToastUtils2.show(IKJApp.instance, "未知错误,请重试");
        }
    }

    private BigPictureView.PageListener pageChangeListener = new BigPictureView.PageListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Mode 2 counts bigPictures; the URL-list modes count imageUrls, which in modes 5 and
            // 6 shrinks with deletions.
            if (mediaType == 1 || mediaType == 4 || mediaType == 5 || mediaType == 6) {
                titleText.setText((position + 1) + "/" + imageUrls.size());
            } else if (mediaType == 2) {
                titleText.setText((position + 1) + "/" + bigPictures.size());
            }
        }
    };

    private BigPictureView.ItemClickListener itemClickListener = new BigPictureView.ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
        }
    };

    private BigPictureView.ItemLongClickListener itemLongClickListener = new BigPictureView.ItemLongClickListener() {
        @Override
        public void onItemLongClick(int position, View view) {
            // Each long press builds a new dialog; the pressed position is passed in, while the
            // save button uses currentPosition.
            new SaveDialog(SeeBigPictureActivity.this, position).show();
        }
    };

    /**
     * 开始刷新
     */
    public void refreshImages() {
        // Rebuilds imageUrls from scratch in bigPictures order so URL index i matches picture i
        // and currentPosition addresses both lists.
        imageUrls.clear();
        for (BigPicture bigPicture : bigPictures) {
            imageUrls.add(bigPicture.getImgUrl());
        }
        bigPictureView.setPictures(imageUrls, currentPosition, itemClickListener, itemLongClickListener, pageChangeListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the return button: in modes 5 and 6 a changed count returns the remaining URLs,
        // and returning true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mediaType == 5 || mediaType == 6){
                if(originalCount != imageUrls.size()){
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("SELECTED_PHOTOS",imageUrls);
                    setResult(RESULT_OK, intent);
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "查看大图";
    }

    static class SaveHandler extends Handler {

        /**
         * Weak reference so a save still in progress does not keep a finished activity alive;
         * messages arriving after it is collected are ignored.
         */
        private WeakReference<SeeBigPictureActivity> activityRef;

        public SaveHandler(SeeBigPictureActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 3:
                        ToastUtils2.show(activityRef.get().getApplicationContext(), "下载语音失败"); // 下载音频失败
                        break;
                    case 4:
                        ToastUtils2.show(activityRef.get().getApplicationContext(), R.string.io_abnormal);
                        break;
                    case 6:
                        // Code 6 needs a non-null msg.obj, whose text is put into the toast.
                        ToastUtils2.show(activityRef.get().getApplicationContext(), "图片已保存至" + msg.obj.toString() + "文件夹"); // 下载图片成功
                        break;

                    case 7: // 下载图片失败
                        ToastUtils2.show(activityRef.get().getApplicationContext(), "下载图片失败");
                        break;
                    default:
                        break;

                }
            }
        }
    }


    // 底部弹出dialog
    public class SaveDialog extends Dialog {

        private int position;
        private FrameLayout saveButton;
        private FrameLayout cancelButton;

        public SaveDialog(Context context, int position) {
            super(context, R.style.car_belong_city_dialog_style);
            this.position = position;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.see_bigpicture_save_dialog);
            setupWindow();
            initViews();
            bindListeners();
        }

        private void initViews() {
            saveButton = findViewById(R.id.save_see_bigpicture_save_dialog);
            cancelButton = findViewById(R.id.cancle__see_bigpicture_save_dialog);
        }

        private void bindListeners() {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the URL of the page shown now and dismisses right away; the outcome
                    // arrives later as a toast through a new SaveHandler.
                    AppUtils.saveImage(appContext, imageUrls.get(currentPosition), new SaveHandler(SeeBigPictureActivity.this));
                    dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        // 设置底部弹窗
        private void setupWindow() {
            Window window = getWindow();
            window.setWindowAnimations(R.style.popwin_anim_style);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full display width, content height and bottom gravity make the dialog a sheet across
            // the bottom of the screen.
            lp.width = getWindowManager().getDefaultDisplay().getWidth(); // 设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
