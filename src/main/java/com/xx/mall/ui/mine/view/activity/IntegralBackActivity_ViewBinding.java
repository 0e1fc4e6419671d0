/*
 * Connects IntegralBackActivity to its layout: it fills the title, point count and amount-grid
 * fields by id. Clicks on the back icon and the commit button are routed to the single
 * onViewClicked(View), which tells them apart by id. Both listeners are debouncing, so quick
 * repeat taps on commit are filtered out. unbind clears the fields and listeners, and can succeed
 * only once.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class IntegralBackActivity_ViewBinding implements Unbinder {
  private IntegralBackActivity target;

  private View ivTitleBack;

  /**
   * Kept so unbind can remove the commit button's listener.
   */
  private View btnCommit;

  @UiThread
  public IntegralBackActivity_ViewBinding(IntegralBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralBackActivity_ViewBinding(final IntegralBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.recyclerMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyclerMoney'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommit = view;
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
    IntegralBackActivity target = this.target;
    // Throws on a second call, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIntegralNum = null;
    target.recyclerMoney = null;

    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
    // Each kept view loses its listener, so no path leads from the views back to the activity.
    btnCommit.setOnClickListener(null);
    btnCommit = null;
  }
}
