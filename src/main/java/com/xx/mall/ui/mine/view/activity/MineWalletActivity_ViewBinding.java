/*
 * Finds the wallet screen's title, right-hand icon, balance text, wallet list and state controller
 * in a layout root and stores them in the activity's fields. It also sends clicks on the
 * right-hand icon, the back arrow and the recharge button to the activity's onViewClicked(View),
 * passing the clicked view. The constructor does all the binding. unbind() reverses it exactly
 * once: it clears the fields and detaches the three listeners, and a second call throws because
 * target is already null.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class MineWalletActivity_ViewBinding implements Unbinder {
  private MineWalletActivity target;

  /**
   * The three View fields keep the clicked views so unbind() can still reach them after the
   * activity's own fields are cleared.
   */
  private View ivRightView;

  private View ivTitleBackView;

  private View btnRechargeView;

  public MineWalletActivity_ViewBinding(MineWalletActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // iv_right is both a field and a click target, so it is fetched untyped once, then cast, and
    // that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // Each click passes the view itself, so the single onViewClicked(View) tells the three buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWalletPrice = Utils.findRequiredViewAsType(source, R.id.tv_wallet_price, "field 'tvWalletPrice'", TextView.class);
    target.recyclerWallet = Utils.findRequiredViewAsType(source, R.id.recycler_wallet, "field 'recyclerWallet'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // The back arrow and the recharge button have no field in the activity; only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.tvWalletPrice = null;
    target.recyclerWallet = null;
    target.controller = null;

    // Removing the listeners drops the anonymous classes, and with them their captured reference
    // to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
