/*
 * A bubble popup attached to another view that shows one message in its tvTime text view. When the
 * message is null or empty, setText is skipped and the view keeps its text from the dialog_chat
 * layout.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmetor.widget.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class ChatDialog extends BubbleAttachPopupView {
  public String message;
  public TextView timeText;

  public ChatDialog(@NonNull Context context, String message) {
    super(context);
    this.message = message;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_chat;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    timeText = findViewById(R.id.tvTime);
    if (!TextUtils.isEmpty(message)) {
      timeText.setText(message);
    }
  }
}
