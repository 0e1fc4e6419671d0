/*
 * Connects RegisterCouponDialog to its layout. It finds the required coupon RecyclerView and
 * stores it in the dialog's field, then attaches debouncing click listeners to btn_go and iv_close
 * that forward to onViewClicked. It keeps the target and both clicked views so that unbind can
 * detach the listeners and clear the field.
 */
package com.xx.mall.ui.home.view.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class RegisterCouponDialog_ViewBinding implements Unbinder {
  private RegisterCouponDialog target;

  private View view7f080098;

  private View view7f080165;

  public RegisterCouponDialog_ViewBinding(RegisterCouponDialog target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterCouponDialog_ViewBinding(final RegisterCouponDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the description string
    // names the field in that error.
    target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_coupon, "field 'recyclerCoupon'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onViewClicked'");
    view7f080098 = view;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view7f080165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterCouponDialog target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerCoupon = null;

    // Removing the listeners drops the anonymous listeners that hold the dialog, so the views no
    // longer keep it reachable.
    view7f080098.setOnClickListener(null);
    view7f080098 = null;
    view7f080165.setOnClickListener(null);
    view7f080165 = null;
  }
}
