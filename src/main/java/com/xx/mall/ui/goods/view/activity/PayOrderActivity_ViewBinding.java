/*
 * Binds PayOrderActivity's title, price, time and balance texts, its three payment boxes, pay
 * button and countdown to views under the given root. Clicks on the pay button, back icon and the
 * wallet, Alipay and WeChat rows go to onViewClicked. Each clicked view is held in its own field
 * so unbind can remove its listener; unbind also nulls the activity's view fields and may run only
 * once.
 */
package com.xx.mall.ui.goods.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.xx.mall.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  private View view7f0800a8;

  private View view7f080180;

  private View view7f080275;

  private View view7f080253;

  private View view7f080276;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvWalletPrice = Utils.findRequiredViewAsType(source, R.id.tv_wallet_price, "field 'tvWalletPrice'", TextView.class);
    target.cbWallet = Utils.findRequiredViewAsType(source, R.id.cb_wallet, "field 'cbWallet'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    // The pay button is both a field and a click target: the view is found once, cast to Button
    // for btnPay, and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view7f0800a8 = view;
    // ButterKnife's debouncing listener filters rapid repeat taps before forwarding to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.countdown_view = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdown_view'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The rows, not the checkboxes, are the bound click targets; the activity adds checkbox
    // listeners itself.
    view = Utils.findRequiredView(source, R.id.rl_wallet, "method 'onViewClicked'");
    view7f080275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    view7f080253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx, "method 'onViewClicked'");
    view7f080276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTotlePrice = null;
    target.tvOrderTime = null;
    target.tvWalletPrice = null;
    target.cbWallet = null;
    target.cbAlipay = null;
    target.cbWx = null;
    target.btnPay = null;
    target.countdown_view = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity
    // from the view.
    view7f0800a8.setOnClickListener(null);
    view7f0800a8 = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080275.setOnClickListener(null);
    view7f080275 = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080276.setOnClickListener(null);
    view7f080276 = null;
  }
}
