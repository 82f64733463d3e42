/*
 * A bubble popup with three text items and a close image. Each one forwards a tap to a
 * ChatListener method: first to onSend, second to onRetry, third to onReceive, and the close image
 * to close. The views are looked up in onCreate before their listeners are attached, and every
 * listener checks the callback for null first.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.ui.dialog.ChatListener;

import com.valmetor.widget.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class ChatMainDialog extends BubbleAttachPopupView {
  /**
   * May be null. With a null callback the text items do nothing when tapped, and the close image
   * still dismisses.
   */
  public ChatListener callback;
  public TextView firstText;
  public TextView secondText;
  public TextView thirdText;
  public ImageView closeImage;

  public ChatMainDialog(@NonNull Context context, ChatListener callback) {
    super(context);
    this.callback = callback;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_main_chat;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    firstText = findViewById(R.id.tv1);
    secondText = findViewById(R.id.tv2);
    thirdText = findViewById(R.id.tv3);
    closeImage = findViewById(R.id.close);
    // The three text items only call the callback and leave the popup open. Only the close image
    // also calls dismiss().
    firstText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
              callback.onSend();
            }
          }
        });
    secondText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
              callback.onRetry();
            }
          }
        });
    thirdText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (callback != null) {
              callback.onReceive();
            }
          }
        });
    closeImage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The callback may be null. dismiss() runs either way, after close().
            if (callback != null) {
              callback.close();
            }
            dismiss();
          }
        });
  }
}
