/*
 * Wires IntegralShoppingActivity to its layout. It stores the title text, recycler and state
 * controller on the activity, and sends back-icon clicks to the no-argument onViewClicked. unbind
 * undoes it once.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class IntegralShoppingActivity_ViewBinding implements Unbinder {
  private IntegralShoppingActivity target;

  private View ivTitleBack;

  public IntegralShoppingActivity_ViewBinding(IntegralShoppingActivity target) {
    // Lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralShoppingActivity_ViewBinding(IntegralShoppingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A missing id or wrong view type throws here, naming the field, before initData could use it.
    target.recyclerIntegral = Utils.findRequiredViewAsType(source, R.id.recycler_integral, "field 'recyclerIntegral'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    View view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    // The debouncing listener ignores repeat taps until the first click is dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralShoppingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target marks the bindings as cleared, so a second unbind throws.
    this.target = null;

    target.tvTitle = null;
    target.recyclerIntegral = null;
    target.controller = null;

    // The anonymous listener captures the activity, so it is detached here to drop that reference.
    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
  }
}
