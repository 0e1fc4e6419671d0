/*
 * Connects BrandStoryActivity to its layout. The constructor looks up the title text, the state
 * controller and the back icon under a root view, and stores the first two on the activity's
 * fields. It routes clicks on the back icon to onViewClicked. unbind reverses this once, clearing
 * every reference it set.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class BrandStoryActivity_ViewBinding implements Unbinder {
  private BrandStoryActivity target;

  private View ivTitleBack;

  public BrandStoryActivity_ViewBinding(BrandStoryActivity target) {
    // With only the activity given, lookups start from its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrandStoryActivity_ViewBinding(BrandStoryActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    View view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBack = view;
    // Butter Knife's debouncing listener ignores a further click until the current one has been
    // dispatched, so a fast double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BrandStoryActivity target = this.target;
    // A null target marks bindings as already cleared, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.contentLayout = null;

    ivTitleBack.setOnClickListener(null);
    ivTitleBack = null;
  }
}
