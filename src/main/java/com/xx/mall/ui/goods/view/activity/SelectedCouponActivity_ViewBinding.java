/*
 * Connects SelectedCouponActivity's annotated fields to views in its layout and routes clicks on
 * the help icon, the back icon and the "none" button to onViewClicked. The constructor fills the
 * fields and attaches the listeners. unbind reverses this once, and a second call throws.
 */
package com.xx.mall.ui.goods.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class SelectedCouponActivity_ViewBinding implements Unbinder {
  private SelectedCouponActivity target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View ivRightView;

  private View ivTitleBackView;

  private View btnNotView;

  /**
   * Without an explicit source view, the views are searched in the activity window's decor view.
   */
  public SelectedCouponActivity_ViewBinding(SelectedCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectedCouponActivity_ViewBinding(final SelectedCouponActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error raised when a required view is
    // missing from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right is both a field and a click target, so it is looked up once, cast to ImageView and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener suppresses a click that arrives right after another one before
    // forwarding it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recyclerCoupon'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // iv_title_back and btn_not have no fields in the activity and are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not, "method 'onViewClicked'");
    btnNotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectedCouponActivity target = this.target;
    // target is nulled next, so this check makes a second unbind fail rather than touch cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.recyclerCoupon = null;
    target.controller = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    btnNotView.setOnClickListener(null);
    btnNotView = null;
  }
}
