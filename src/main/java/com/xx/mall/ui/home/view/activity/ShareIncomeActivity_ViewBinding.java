/*
 * Binds the views of a ShareIncomeActivity layout to the activity's fields and sends clicks on
 * three views to its onViewClicked method. The constructor looks up each view by id. It assigns
 * tvTitle, ivRight, recyclerRanking and controller on the activity, and keeps its own references
 * to the three clickable views. unbind is meant to be called once after construction: it nulls the
 * activity fields and detaches the click listeners, and a second call throws.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class ShareIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ShareIncomeActivity target;

  /**
   * Kept only so unbind can remove the click listener. iv_title_back and btn_share get no field on
   * the activity, so the two fields below are the only handle on those views.
   */
  private View ivRightView;

  private View ivTitleBackView;

  private View btnShareView;

  @UiThread
  public ShareIncomeActivity_ViewBinding(ShareIncomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareIncomeActivity_ViewBinding(final ShareIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fetched as a plain View first, so one lookup serves both the typed ivRight field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // All three listeners call the same onViewClicked, and the activity tells them apart by the
    // view passed in. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerRanking = Utils.findRequiredViewAsType(source, R.id.recycler_ranking, "field 'recyclerRanking'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIncomeActivity target = this.target;
    // Because target is cleared before the fields are, a second call throws here instead of
    // touching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.recyclerRanking = null;
    target.controller = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
