/*
 * Connects IncomeMoreActivity to its layout: it fills the title and RecyclerView fields by id and
 * sends back-icon clicks to onViewClicked through a debouncing listener. unbind clears those
 * fields and the listener, and throws if called a second time.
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

public class IncomeMoreActivity_ViewBinding implements Unbinder {
  private IncomeMoreActivity target;

  private View ivTitleBack;

  @UiThread
  public IncomeMoreActivity_ViewBinding(IncomeMoreActivity target) {
    // Searches from the decor view so the whole activity layout is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeMoreActivity_ViewBinding(final IncomeMoreActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeMoreActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recycler = null;

    // Removing the click listener releases its hold on the activity.
    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
  }
}
