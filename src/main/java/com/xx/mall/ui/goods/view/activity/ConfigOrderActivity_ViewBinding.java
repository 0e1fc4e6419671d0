/*
 * Attaches ConfigOrderActivity to its order-confirmation layout, starting with twenty-six views
 * looked up as plain typed fields. Seven views then get click listeners that all call the
 * activity's one onViewClicked, so that method must branch on view id. Three of the seven (the
 * default-address row, the add-address button and the new-address row) are also stored as fields;
 * the other four are held only by this binding. unbind nulls all twenty-nine fields, then removes
 * the seven listeners, and may be called once.
 */
package com.xx.mall.ui.goods.view.activity;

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

import com.suke.widget.SwitchButton;
import com.xx.mall.R;

/**
 * Binds ConfigOrderActivity's views and its click handler; unbind undoes it. A missing view or one of
 * another type throws at bind time.
 */
public class ConfigOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private ConfigOrderActivity target;

  /**
   * One reference per clickable view, kept so unbind can remove its listener; four of these views
   * have no matching field on the activity.
   */
  private View viewIvTitleBack;
  private View viewRlDefAddress;
  private View viewBtnAddNewAddress;
  private View viewRlNewAddress;
  private View viewBtnGoPay;
  private View viewRlNote;
  private View viewRlInvoice;

  /**
   * Searches the window's decor view, so setContentView must already have run; before that, every
   * required lookup throws.
   */
  public ConfigOrderActivity_ViewBinding(ConfigOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Plain lookups come first, so a missing clickable view throws only after all twenty-six typed
   * fields are assigned.
   */
  public ConfigOrderActivity_ViewBinding(final ConfigOrderActivity target, View source) {
    this.target = target;

    target.recyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerGoods'", RecyclerView.class);
    target.tvOrderTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_order_totle_price, "field 'tvOrderTotlePrice'", TextView.class);
    target.tvOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_offer_price, "field 'tvOfferPrice'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    target.tvDistributionPrice = Utils.findRequiredViewAsType(source, R.id.tv_distribution_price, "field 'tvDistributionPrice'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.tvDistributionRelief = Utils.findRequiredViewAsType(source, R.id.tv_distribution_relief, "field 'tvDistributionRelief'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llAddressData = Utils.findRequiredViewAsType(source, R.id.ll_address_data, "field 'llAddressData'", LinearLayout.class);
    target.tvAddressUser = Utils.findRequiredViewAsType(source, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_address_info, "field 'tvAddressInfo'", TextView.class);
    target.llNewAddress = Utils.findRequiredViewAsType(source, R.id.ll_new_address, "field 'llNewAddress'", LinearLayout.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // A view of any class other than SwitchButton under this id fails the cast and throws here.
    target.sw_invoice = Utils.findRequiredViewAsType(source, R.id.sw_invoice, "field 'sw_invoice'", SwitchButton.class);
    target.tv_invoice_info = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tv_invoice_info'", TextView.class);
    target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // Scratch reference reused for each clickable view, so one lookup lets the view be cast,
    // remembered and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewIvTitleBack = view;
    // Every listener captures the final target, so the view holds the activity until unbind. The
    // debouncing base class drops a click on any bound view that arrives before its shared flag is
    // reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_def_address, "field 'rlDefAddress' and method 'onViewClicked'");
    target.rlDefAddress = Utils.castView(view, R.id.rl_def_address, "field 'rlDefAddress'", RelativeLayout.class);
    viewRlDefAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_new_address, "field 'btnAddNewAddress' and method 'onViewClicked'");
    target.btnAddNewAddress = Utils.castView(view, R.id.btn_add_new_address, "field 'btnAddNewAddress'", Button.class);
    viewBtnAddNewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_address, "field 'rlNewAddress' and method 'onViewClicked'");
    target.rlNewAddress = Utils.castView(view, R.id.rl_new_address, "field 'rlNewAddress'", RelativeLayout.class);
    viewRlNewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the back arrow, btn_go_pay, rl_note and rl_invoice are found untyped and only clicked,
    // so their view class is not checked.
    view = Utils.findRequiredView(source, R.id.btn_go_pay, "method 'onViewClicked'");
    viewBtnGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note, "method 'onViewClicked'");
    viewRlNote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoice, "method 'onViewClicked'");
    viewRlInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled before anything else, so a second unbind throws at
    // once.
    ConfigOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views from the activity object even if the activity itself
    // stays referenced.
    target.recyclerGoods = null;
    target.rlDefAddress = null;
    target.tvOrderTotlePrice = null;
    target.tvOfferPrice = null;
    target.tvCouponName = null;
    target.tvTotlePrice = null;
    target.tvDistributionPrice = null;
    target.tvUserName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvOrderDate = null;
    target.controller = null;
    target.tvDistributionRelief = null;
    target.tvTitle = null;
    target.llAddressData = null;
    target.tvAddressUser = null;
    target.tvAddressPhone = null;
    target.tvAddressInfo = null;
    target.llNewAddress = null;
    target.tv_delivery_time = null;
    target.rlNewAddress = null;
    target.btnAddNewAddress = null;
    target.rl_coupon = null;
    target.iv_arrow = null;
    target.sw_invoice = null;
    target.tv_invoice_info = null;
    target.tv_invoice = null;
    target.tv1 = null;
    target.tvNote = null;

    // Removing each listener drops the captured target reference the view holds; nulling the kept
    // view drops the binding's own hold.
    viewIvTitleBack.setOnClickListener(null);
    viewIvTitleBack = null;
    viewRlDefAddress.setOnClickListener(null);
    viewRlDefAddress = null;
    viewBtnAddNewAddress.setOnClickListener(null);
    viewBtnAddNewAddress = null;
    viewRlNewAddress.setOnClickListener(null);
    viewRlNewAddress = null;
    viewBtnGoPay.setOnClickListener(null);
    viewBtnGoPay = null;
    viewRlNote.setOnClickListener(null);
    viewRlNote = null;
    viewRlInvoice.setOnClickListener(null);
    viewRlInvoice = null;
  }
}
