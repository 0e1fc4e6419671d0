/*
 * Connects CartFragment's fields to views inside a given root and sends clicks on the coupon row
 * and the commit button to the fragment's onViewClicked, which tells them apart by id. The only
 * constructor needs that root passed in, because a fragment has no window to search. unbind clears
 * every field and both listeners, and it may run only once.
 */
package com.xx.mall.ui.cart.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

/**
 * Binds CartFragment's views and its clicks (rl_cart_coupon and btn_commit); unbind undoes it.
 */
public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private CartFragment target;

  /**
   * The coupon row is bound only for its click, so this reference is the one place it is kept for
   * unbind.
   */
  private View viewRlCartCoupon;
  private View viewBtnCommit;

  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    // The select-all box is only stored; this binding attaches no click listener to it.
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cbAll'", CheckBox.class);
    target.recyclerCarts = Utils.findRequiredViewAsType(source, R.id.recycler_carts, "field 'recyclerCarts'", RecyclerView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.tv_shipping_fee, "field 'tvShippingFee'", TextView.class);
    target.tvIsFee = Utils.findRequiredViewAsType(source, R.id.tv_is_fee, "field 'tvIsFee'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tv_order_data_yh = Utils.findRequiredViewAsType(source, R.id.tv_order_data_yh, "field 'tv_order_data_yh'", TextView.class);
    target.tvOrderData = Utils.findRequiredViewAsType(source, R.id.tv_order_data, "field 'tvOrderData'", TextView.class);
    target.rl_fee = Utils.findRequiredViewAsType(source, R.id.rl_fee, "field 'rl_fee'", RelativeLayout.class);
    View view;
    // Throws if the root lacks rl_cart_coupon, but only after every field above has already been
    // assigned.
    view = Utils.findRequiredView(source, R.id.rl_cart_coupon, "method 'onViewClicked'");
    viewRlCartCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    // Debounced: the shared enable flag drops a click that follows another bound click before the
    // main thread resets it. The captured target keeps the fragment reachable from the button
    // until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the views, so a repeated call fails fast.
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.controller = null;
    target.refresh = null;
    target.cbAll = null;
    target.recyclerCarts = null;
    target.btnCommit = null;
    target.tvTotlePrice = null;
    target.tvDeliveryTime = null;
    target.tvShippingFee = null;
    target.tvIsFee = null;
    target.tvCouponName = null;
    target.tv_order_data_yh = null;
    target.tvOrderData = null;
    target.rl_fee = null;

    // Detaching the listeners breaks the link from each view to the fragment held by its captured
    // target.
    viewRlCartCoupon.setOnClickListener(null);
    viewRlCartCoupon = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
