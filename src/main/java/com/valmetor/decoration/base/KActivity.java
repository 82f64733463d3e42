/*
 * Base activity that registers itself with ActivityStackManager on create and removes itself on
 * destroy, then runs AppCleaner.clean. It reports page start/end and resume/pause to MobclickAgent
 * under the name from getPageName. onCreate stores the application context, a ContextHelper and
 * the saved state before calling init, so a subclass's initView and then initData can use them. It
 * also offers loading-dialog helpers and launchers for picking or photographing an image.
 */
package com.valmetor.decoration.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.utils.ActivityStackManager;
import com.base.utils.AppCleaner;
import com.base.utils.LogUtils;
import com.base.widget.LoadingDialog;
import com.valmetor.decoration.R;
import com.valmetor.decoration.util.ContextHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public abstract class KActivity extends FragmentActivity {

    /**
     * cacheDir and headPictureFile are File objects built once, when the class loads, from
     * AppConfig.FILE_PATH; creating a File object makes nothing on disk.
     */
    public static final File cacheDir = new File(AppConfig.FILE_PATH);

    /** The folder of avatar photos taken with the camera. */
    public static final File headPictureFile = new File(AppConfig.FILE_PATH, "head");

    public Context appContext;

    public Bundle savedState;

    public ContextHelper contextHelper;


    private final int requestCodeFirst = 3000;
    /**
     * Request codes 3001, 3002 and 3003 sit one apart above base 3000, so subclasses can tell
     * their results apart in onActivityResult.
     */
    protected final int requestCodeSecond = 3000 + 1;
    protected final int requestCodeThird = 3000 + 2;
    protected final int requestCodeFourth = 3000 + 3;

    /**
     * Holds only the dialog built by createLoadingDialog; showLoadingDialog and hideLoadingDialog
     * act on it and do nothing while it is null.
     */
    public Dialog loadingDialog = null;

    public abstract void initView();

    public abstract void initData();

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("className", getClass().getSimpleName());
        ActivityStackManager.INSTANCE.addActivity(this);
        appContext = this.getApplicationContext();
        contextHelper = new ContextHelper(appContext);
        savedState = savedInstanceState;
        // Runs last, so initView and initData already see appContext, contextHelper and
        // savedState.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The activity leaves the stack before super.onDestroy; AppCleaner.clean then runs each
        // time any KActivity is destroyed.
        ActivityStackManager.INSTANCE.removeActivity(this);
        super.onDestroy();
        AppCleaner.INSTANCE.clean();
    }

    public void init() {
        initView();
        initData();
    }

    public LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Back cannot dismiss this dialog; it is separate from loadingDialog, so the caller must
        // dismiss it itself.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 得到自定义的progressDialog
     * @param context
     * @return
     */
    public Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, which is why the layout params are passed explicitly to
        // setContentView below.
        View v = inflater.inflate(R.layout.progress_loading_dialog, null);// 得到加载view
        TextView tipTextView = v.findViewById(R.id.progress_loading_dialog_txt);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        // Each call replaces loadingDialog, so show and hide reach only the most recently created
        // dialog.
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(true); // 是否可以按“返回键”消失
        loadingDialog.setContentView(v, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    public void showLoadingDialog() {
        // The isShowing check keeps a second call from showing the same dialog again.
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 手工选择图片
     */
    public void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照
     */
    public void captureImage(Activity activity, int requestCode, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create Intent to take a picture and return control to the calling
        // application
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT set, the camera writes the full image to uri instead of returning a
        // thumbnail in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // start the image capture Intent
        startActivityForResult(intent, requestCode);
    }

}
