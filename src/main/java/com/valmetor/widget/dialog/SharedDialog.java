/*
 * A bottom sheet on the dialog_share layout with two share targets and a close image, capped at
 * 203 dp tall. onCreate looks up the views and attaches listeners: each share target calls its
 * ShareCallback method and then dismisses, and close dismisses only. onShow and onDismiss run the
 * library's handling first and then write an error-level log line under the tag "tag".
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import app.ui.dialog.ShareCallback;
import com.base.utils.DensityUtils;

import com.valmetor.widget.R;
import com.lxj.xpopup.core.BottomPopupView;

public class SharedDialog extends BottomPopupView {

  public Context context;
  /**
   * May be null. Both share listeners check it before calling it.
   */
  public ShareCallback callback;
  public LinearLayout weChatLayout, friendLayout;
  public ImageView closeImage;

  public SharedDialog(@NonNull Context context, ShareCallback callback) {
    super(context);
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onDismiss() {
    // super runs first so the popup library finishes its own dismiss handling before the log line.
    super.onDismiss();
    Log.e("tag", "知乎评论 onDismiss");
  }

  @Override
  public void onShow() {
    super.onShow();
    Log.e("tag", "知乎评论 onShow");
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_share;
  }

  @Override
  public int getMaxHeight() {
    // Returns the 203 dp cap converted to pixels by DensityUtils.dp2px for this context.
    return DensityUtils.dp2px(context, 203);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    weChatLayout = findViewById(R.id.ll_share_we_chat);
    friendLayout = findViewById(R.id.ll_share_friend);
    closeImage = findViewById(R.id.iv_close);
    weChatLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // With a null callback, tapping a share target does nothing, not even dismiss(). Only the
            // close image calls dismiss() unconditionally.
            if (callback != null) {
              callback.onShareWeChat();
              dismiss();
            }
          }
        });
    friendLayout.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
              callback.onShareFriend();
              dismiss();
            }
          }
        });
    closeImage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dismiss();
          }
        });
  }
}
