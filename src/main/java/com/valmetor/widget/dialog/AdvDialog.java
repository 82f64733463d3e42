/*
 * Shows a centered poster popup built from a DialogBean. onCreate loads the first poster's URL
 * into the image view, or an empty URL when the poster list is null or empty, and routes taps on
 * the image and the close button to onClick. Tapping close only dismisses. Tapping the image also
 * hands the once-poster link URL to the DecorateListener, if one is set. The bean is read through
 * a chain of getters with no null checks, so its content, poster data and once-poster must all be
 * present.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import app.ui.dialog.DecorateListener;
import app.util.ImageLoader2;

import com.valmetor.library_base.bean.DialogBean;
import com.valmetor.widget.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class AdvDialog extends CenterPopupView implements View.OnClickListener {
  public DecorateListener callback;
  public DialogBean dialogBean;
  public ImageView adImage;
  public AppCompatImageView closeImage;

  /**
   * The bean is only stored here. It is read later, in onCreate and onClick.
   */
  public AdvDialog(@NonNull Context context, DecorateListener callback, DialogBean dialogBean) {
    super(context);
    this.callback = callback;
    this.dialogBean = dialogBean;
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_home;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      dismiss();
    }
    // One listener serves both views, so the view id picks the branch. On the image, dismiss() runs
    // before the link goes to the callback.
    if (v.getId() == R.id.iv) {
      dismiss();
      if (callback != null) {
        callback.onLinkClick(
            dialogBean.getContentJson().getPosterData().getOncePoster().getUrl());
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    adImage = findViewById(R.id.iv);
    closeImage = findViewById(R.id.iv_close);
    closeImage.setOnClickListener(this);
    String posterUrl = "";
    List<DialogBean.ContentJsonBean.PosterDataBean.OncePosterBean.OnceBean> poster =
        dialogBean.getContentJson().getPosterData().getOncePoster().getPoster();
    if (null != poster && poster.size() != 0) {
      posterUrl = poster.get(0).getUrl();
    }
    ImageLoader2.getInstance().loadImageWithDefault(adImage, posterUrl);
    adImage.setOnClickListener(this);
  }
}
