/*
 * A centered popup that reports a booking as succeeded or failed. The flag given to the
 * constructor picks the title, the message string resource and which views show. Success shows
 * tvOk and hides lvFailure. Failure shows lvFailure and hides tvOk. Taps go to the ResultListener:
 * tvOk to onPrimary, again to onSecondary and tvChat to onExit.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.ui.dialog.ResultListener;
import com.base.utils.DensityUtils;

import com.valmetor.widget.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ResultDialog extends CenterPopupView implements View.OnClickListener {

  public Context context;
  public ResultListener callback;
  /**
   * Fixed at construction and read only once, in onCreate. Changing it later does not update the
   * views.
   */
  public boolean succeeded;

  public TextView okText, chatText, titleText, countText, againText;
  public LinearLayout failureLayout;
  public View divider;

  public ResultDialog(@NonNull Context context, boolean isSucceed, ResultListener callback) {
    super(context);
    this.context = context;
    this.succeeded = isSucceed;
    this.callback = callback;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_result;
  }

  @Override
  public void onClick(View v) {
    // Each button calls dismiss() before its callback method. callback must not be null.
    if (v.getId() == R.id.tvOk) {
      dismiss();
      callback.onPrimary();
    }
    if (v.getId() == R.id.again) {
      dismiss();
      callback.onSecondary();
    }
    if (v.getId() == R.id.tvChat) {
      dismiss();
      callback.onExit();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    titleText = findViewById(R.id.tvTitle);
    countText = findViewById(R.id.tvCount);
    okText = findViewById(R.id.tvOk);
    chatText = findViewById(R.id.tvChat);
    againText = findViewById(R.id.again);
    divider = findViewById(R.id.view);
    failureLayout = findViewById(R.id.lvFailure);

    if (succeeded) {
      titleText.setText("预约成功");
      // The message text is looked up from string resources through DensityUtils.getString with
      // the stored context.
      countText.setText(DensityUtils.getString(context, R.string.dialog_f_result));
      failureLayout.setVisibility(View.GONE);
      okText.setVisibility(View.VISIBLE);

    } else {
      titleText.setText("预约失败");
      countText.setText(DensityUtils.getString(context, R.string.dialog_s_result));
      failureLayout.setVisibility(View.VISIBLE);
      okText.setVisibility(View.GONE);
    }

    // All three listeners are attached whatever the outcome. A view set to GONE cannot receive
    // taps, so only the visible buttons can fire.
    againText.setOnClickListener(this);
    okText.setOnClickListener(this);
    chatText.setOnClickListener(this);
  }
}
