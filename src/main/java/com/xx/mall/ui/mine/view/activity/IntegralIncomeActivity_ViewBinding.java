/*
 * Connects IntegralIncomeActivity to its layout: it fills the title, the points figure and the two
 * RecyclerView fields by id. Clicks on the back icon and the more link are routed to the shared
 * onViewClicked(View), which tells them apart by id. Debouncing listeners filter out quick repeat
 * taps. unbind nulls the fields, removes both listeners, and throws if it runs again.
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

public class IntegralIncomeActivity_ViewBinding implements Unbinder {
  private IntegralIncomeActivity target;

  private View ivTitleBack;

  /**
   * Kept so unbind can detach the more link's listener.
   */
  private View tvIncomeMore;

  @UiThread
  public IntegralIncomeActivity_ViewBinding(IntegralIncomeActivity target) {
    // Binds against the decor view, so ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralIncomeActivity_ViewBinding(final IntegralIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'recyclerUser'", RecyclerView.class);
    // Each lookup fails at bind time if the id is absent or the view has another type, naming the
    // field in the message.
    target.recycler_user_invit = Utils.findRequiredViewAsType(source, R.id.recycler_user_invit, "field 'recycler_user_invit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_more, "method 'onViewClicked'");
    tvIncomeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIntegralNum = null;
    target.recyclerUser = null;
    target.recycler_user_invit = null;

    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
    // With both listeners gone, no view keeps a reference to the activity.
    tvIncomeMore.setOnClickListener(null);
    tvIncomeMore = null;
  }
}
