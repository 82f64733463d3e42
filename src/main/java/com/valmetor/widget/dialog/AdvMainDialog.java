/*
 * Shows the first of a list of ad images in a centered popup and saves the rest through
 * UserManager.saveList. onCreate takes and removes index 0, saves the remainder and loads that
 * image. onClick saves the list again. On close it reports id and name before dismissing. On the
 * image it dismisses first, then reports path URL, id and name.
 */
package com.valmetor.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import user.UserManager;
import app.ui.dialog.AdvMainListener;
import app.util.ImageLoader2;

import com.valmetor.library_base.bean.AdvImage;
import com.valmetor.widget.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class AdvMainDialog extends CenterPopupView implements View.OnClickListener {
  public AdvMainListener callback;
  public ImageView adImage;
  public AppCompatImageView closeImage;
  public List<AdvImage> imageList = new ArrayList<>();
  public AdvImage currentImage;

  /**
   * The images are copied into imageList. The list must hold at least one entry, because onCreate
   * calls get(0). For example, three images show the first and save the other two.
   */
  public AdvMainDialog(@NonNull Context context, AdvMainListener callback, List<AdvImage> images) {
    super(context);
    this.callback = callback;
    imageList.addAll(images);
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.dialog_home;
  }

  @Override
  public void onClick(View v) {
    // onClick relies on currentImage having been set by onCreate.
    UserManager.getInstance().saveList(AdvImage.class, imageList);
    if (v.getId() == R.id.iv_close) {
      if (callback != null) {
        callback.onAdvClose(currentImage.getId(), currentImage.getName());
      }
      dismiss();
    }
    if (v.getId() == R.id.iv) {
      dismiss();
      if (callback != null) {
        callback.onAdvClick(currentImage.getPathUrl(), currentImage.getId(), currentImage.getName());
      }
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    adImage = findViewById(R.id.iv);
    closeImage = findViewById(R.id.iv_close);
    closeImage.setOnClickListener(this);
    // 显示第一张广告，其余的保存起来
    currentImage = imageList.get(0);
    imageList.remove(0);
    UserManager.getInstance().saveList(AdvImage.class, imageList);
    ImageLoader2.getInstance().loadImageWithDefault(adImage, currentImage.getImageUrl());
    adImage.setOnClickListener(this);
  }
}
