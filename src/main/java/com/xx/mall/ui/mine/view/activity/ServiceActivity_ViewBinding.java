/*
 * Connects ServiceActivity's title field to its layout and sends clicks on the back arrow and the
 * four entries to the activity's onViewClicked. Each clickable view gets a debouncing listener and
 * a private reference. unbind, allowed once, nulls the field and detaches the five listeners.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * These references are the binding's only hold on the clickable views, since the activity has no
   * fields for them; unbind needs them to remove the listeners.
   */
  private View ivTitleBackView;
  private View llZxkfView;
  private View llYjfkView;
  private View llCjwtView;
  private View llKfdhView;

  /**
   * Looks ids up under the window's decor view.
   */
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // Each lookup throws, naming onViewClicked, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    // Debouncing ignores a tap that arrives while a previous one is still pending, so a quick
    // double tap on an entry does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zxkf, "method 'onViewClicked'");
    llZxkfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yjfk, "method 'onViewClicked'");
    llYjfkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cjwt, "method 'onViewClicked'");
    llCjwtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kfdh, "method 'onViewClicked'");
    llKfdhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    // A second unbind throws here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing each listener ends the views' hold on the activity through the captured target.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    llZxkfView.setOnClickListener(null);
    llZxkfView = null;
    llYjfkView.setOnClickListener(null);
    llYjfkView = null;
    llCjwtView.setOnClickListener(null);
    llCjwtView = null;
    llKfdhView.setOnClickListener(null);
    llKfdhView = null;
  }
}
