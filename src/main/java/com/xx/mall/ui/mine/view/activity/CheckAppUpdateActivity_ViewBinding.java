/*
 * Connects a CheckAppUpdateActivity to its layout. It fills the title, version-title and
 * version-description text fields by id, and sends taps on the back icon and the update button to
 * the activity's onViewClicked, which tells them apart by id. The two clicked views are kept so
 * unbind can remove their listeners; unbind may run only once.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;

public class CheckAppUpdateActivity_ViewBinding implements Unbinder {
  private CheckAppUpdateActivity target;

  private View ivTitleBackView;
  private View btnUpdateView;

  public CheckAppUpdateActivity_ViewBinding(CheckAppUpdateActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CheckAppUpdateActivity_ViewBinding(final CheckAppUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVersionTitle = Utils.findRequiredViewAsType(source, R.id.tv_version_title, "field 'tvVersionTitle'", TextView.class);
    target.tvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'tvVersionDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
    btnUpdateView = view;
    // Debounced, so a quick double tap on update does not send two version requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckAppUpdateActivity target = this.target;
    // Clearing target before the fields makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVersionTitle = null;
    target.tvVersionDesc = null;

    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
