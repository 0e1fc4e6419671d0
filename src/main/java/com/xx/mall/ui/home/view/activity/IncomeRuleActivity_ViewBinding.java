/*
 * Wires IncomeRuleActivity to its layout. The title text is found and stored. The right icon is
 * found once, cast to ImageView for its field, and also given a click listener. The back icon gets
 * a listener only. Both listeners pass the clicked view to onViewClicked so it can branch on id,
 * and unbind clears fields and listeners once.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class IncomeRuleActivity_ViewBinding implements Unbinder {
  private IncomeRuleActivity target;

  private View ivRightView;

  private View ivTitleBack;

  public IncomeRuleActivity_ViewBinding(IncomeRuleActivity target) {
    // Using the window's decor view as root requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeRuleActivity_ViewBinding(IncomeRuleActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click binding, and the description names both uses
    // for the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The local is reused for the back icon, because ivRightView already keeps the first view for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IncomeRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;

    // Listeners are removed because each anonymous listener captures the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
  }
}
