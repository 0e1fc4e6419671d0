/*
 * Wires IntegralInfoActivity to its layout. The constructor resolves thirteen typed views under
 * the root and stores them on the activity's fields. It then attaches click listeners to the back
 * icon and the commit button, and both forward the clicked view to onViewClicked. unbind releases
 * everything once.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;
import cn.iwgang.countdownview.CountdownView;

import com.xx.mall.R;

public class IntegralInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, which uses null as its already-cleared
   * marker.
   */
  private IntegralInfoActivity target;

  /**
   * The listener views are kept here so unbind can detach their listeners, because the activity
   * has no fields for them.
   */
  private View ivBack;

  private View btnCommit;

  public IntegralInfoActivity_ViewBinding(IntegralInfoActivity target) {
    // The decor view as root requires the activity's content view to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralInfoActivity_ViewBinding(IntegralInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message. The layout must therefore contain all of these ids; note tvTitle is bound to
    // tv_integral_title, not tv_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_integral_title, "field 'tvTitle'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdown_view, "field 'countdownView'", CountdownView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.tvExchangeUse = Utils.findRequiredViewAsType(source, R.id.tv_exchange_use, "field 'tvExchangeUse'", TextView.class);
    target.tvCareful = Utils.findRequiredViewAsType(source, R.id.tv_careful, "field 'tvCareful'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCostGoods = Utils.findRequiredViewAsType(source, R.id.tv_cost_goods, "field 'tvCostGoods'", TextView.class);
    target.rlGoods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rlGoods'", RelativeLayout.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tv_restrict_type = Utils.findRequiredViewAsType(source, R.id.tv_restrict_type, "field 'tv_restrict_type'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener ignores a repeat click until the current one is dispatched, so one
    // tap opens at most one exchange dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommit = view;
    // This listener shares onViewClicked with the back icon, and the handler tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegralInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeated unbind throws instead of touching
    // nulled fields.
    this.target = null;

    target.tvTitle = null;
    target.tvIntegralNum = null;
    target.countdownView = null;
    target.controller = null;
    target.tvExchangeUse = null;
    target.tvCareful = null;
    target.tvCost = null;
    target.tvName = null;
    target.tvCostGoods = null;
    target.rlGoods = null;
    target.rlPrice = null;
    target.tv_restrict_type = null;
    target.ll_time = null;

    // Removing the listeners drops the last references from the views to the activity, which each
    // anonymous listener captured.
    ivBack.setOnClickListener(null);
    ivBack = null;
    btnCommit.setOnClickListener(null);
    btnCommit = null;
  }
}
