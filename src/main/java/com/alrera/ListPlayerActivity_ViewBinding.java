/*
 * Binds the ten views of ListPlayerActivity by id and attaches one click handler to the header
 * image, the consulting icon and the back button; unbind undoes both. Each clickable view is kept
 * in its own field so unbind can remove its listener after the activity's fields are cleared. The
 * one-argument constructor searches the activity window's decor view.
 */
package com.alrera;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.alrera.view.AliyunListPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListPlayerActivity_ViewBinding implements Unbinder {
  public ListPlayerActivity target;

  public View view3141;
  public View view3138;
  public View view3150;

  @UiThread
  public ListPlayerActivity_ViewBinding(ListPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListPlayerActivity_ViewBinding(final ListPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and castView throws if the view has another
    // type; both messages name the quoted field.
    view = Utils.findRequiredView(source, R.id.ivHeader1, "field 'ivHeader1' and method 'onViewClick'");
    target.ivHeader1 = Utils.castView(view, R.id.ivHeader1, "field 'ivHeader1'", AppCompatImageView.class);
    view3141 = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, so a quick
    // double tap calls onViewClick once. All three views route to onViewClick, which branches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.activity_play = Utils.findRequiredViewAsType(source, R.id.activity_play, "field 'activity_play'", RelativeLayout.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivConsulting, "field 'ivConsulting' and method 'onViewClick'");
    target.ivConsulting = Utils.castView(view, R.id.ivConsulting, "field 'ivConsulting'", ImageView.class);
    view3138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // For the player, the progress bar and the two time labels, the field names differ from their
    // ids: list_player_view, progress, current and total.
    target.mListPlayerView = Utils.findRequiredViewAsType(source, R.id.list_player_view, "field 'mListPlayerView'", AliyunListPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view3150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.current, "field 'mCurrentTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.total, "field 'mEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPlayerActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader1 = null;
    target.activity_play = null;
    target.tvName1 = null;
    target.ivConsulting = null;
    target.tvTitle = null;
    target.mListPlayerView = null;
    target.iv_back = null;
    target.mProgress = null;
    target.mCurrentTime = null;
    target.mEndTime = null;

    // Removing the listeners drops the activity reference that the anonymous click classes hold.
    view3141.setOnClickListener(null);
    view3141 = null;
    view3138.setOnClickListener(null);
    view3138 = null;
    view3150.setOnClickListener(null);
    view3150 = null;
  }
}
