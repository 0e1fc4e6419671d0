/*
 * Connects OrderInfoActivity's fields to the views of its layout and sends clicks on three views
 * to the activity's onViewClicked. The constructor looks up each view by resource id under a root
 * view and assigns it to the matching activity field. For each clickable view it also keeps a
 * private reference and installs a debouncing listener. unbind reverses this: it clears every
 * assigned field and removes the three listeners, and it may run only once per binding.
 * Construction must happen after the activity's layout is set, because every lookup is required
 * and fails if its id is absent.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;
import cn.iwgang.countdownview.CountdownView;

import com.xx.mall.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; a null value marks the binding as already
   * cleared.
   */
  private OrderInfoActivity target;

  /**
   * Kept so unbind can detach the listeners. The back arrow has no activity field, so its only
   * reference is ivTitleBackView.
   */
  private View btnLeftView;
  private View btnRightView;
  private View ivTitleBackView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity window.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not found under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    target.tvOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_order_phone, "field 'tvOrderPhone'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.recyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerGoods'", RecyclerView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.tvOrderTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_totle_price, "field 'tvOrderTotlePrice'", TextView.class);
    target.tvFreightPrice = Utils.findRequiredViewAsType(source, R.id.tv_freight_price, "field 'tvFreightPrice'", TextView.class);
    target.tvFreightOffer = Utils.findRequiredViewAsType(source, R.id.tv_freight_offer, "field 'tvFreightOffer'", TextView.class);
    target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvOrderNote = Utils.findRequiredViewAsType(source, R.id.tv_order_note, "field 'tvOrderNote'", TextView.class);
    // The view is fetched as a plain View first because it serves both the btn_left field and the
    // click listener. castView then checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onViewClicked'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", Button.class);
    btnLeftView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onViewClicked'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // The field rl_order_btn is filled from the layout id rl_order_bottom; renaming either side
    // must keep this pairing.
    target.rl_order_btn = Utils.findRequiredViewAsType(source, R.id.rl_order_bottom, "field 'rl_order_btn'", RelativeLayout.class);
    target.countdown_view = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdown_view'", CountdownView.class);
    target.ll_countdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'll_countdown'", LinearLayout.class);
    target.tv_realy_price = Utils.findRequiredViewAsType(source, R.id.tv_realy_price, "field 'tv_realy_price'", TextView.class);
    target.tv_order_invoice = Utils.findRequiredViewAsType(source, R.id.tv_order_invoice, "field 'tv_order_invoice'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.tv_offer_wprice = Utils.findRequiredViewAsType(source, R.id.tv_offer_wprice, "field 'tv_offer_wprice'", TextView.class);
    // The back arrow gets a listener only and no activity field.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind call throw
    // instead of clearing twice.
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view hierarchy be collected even while the activity object
    // lives on.
    target.tvTitle = null;
    target.tvOrderType = null;
    target.ivOrderType = null;
    target.tvOrderUser = null;
    target.tvOrderPhone = null;
    target.tvOrderAddress = null;
    target.recyclerGoods = null;
    target.tvOrderDesc = null;
    target.tvOrderTotlePrice = null;
    target.tvFreightPrice = null;
    target.tvFreightOffer = null;
    target.tvOfferPrice = null;
    target.tvRealPrice = null;
    target.tvOrderNum = null;
    target.tvOrderStatus = null;
    target.tvOrderCreateTime = null;
    target.tvPayType = null;
    target.tvOrderNote = null;
    target.btn_left = null;
    target.btn_right = null;
    target.controller = null;
    target.rl_order_btn = null;
    target.countdown_view = null;
    target.ll_countdown = null;
    target.tv_realy_price = null;
    target.tv_order_invoice = null;
    target.tv_order_price = null;
    target.tv_offer_wprice = null;

    // Listeners are removed so the anonymous classes, which capture target, stop linking the views
    // to the activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
