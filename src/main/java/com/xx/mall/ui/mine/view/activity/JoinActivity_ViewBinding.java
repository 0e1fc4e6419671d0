/*
 * Connects JoinActivity's annotated fields, including the web view, to views found by id in a
 * source view, and routes clicks on the back icon and the commit button to onViewClicked. The
 * constructor performs every lookup and installs debouncing listeners, keeping the two clickable
 * views for later cleanup. unbind reverses this by nulling the activity's fields and removing both
 * listeners, and may run only once.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  private View view7f080180;

  private View view7f080093;

  public JoinActivity_ViewBinding(JoinActivity target) {
    // With no source passed, the activity's decor view is searched, so its content layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, if the id is missing from the layout
    // or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.editGoodsName = Utils.findRequiredViewAsType(source, R.id.edit_goods_name, "field 'editGoodsName'", TextInputEditText.class);
    target.editGoodsDesc = Utils.findRequiredViewAsType(source, R.id.edit_goods_desc, "field 'editGoodsDesc'", TextInputEditText.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view7f080093 = view;
    // The debouncing wrapper keeps rapid repeated taps on commit from calling onViewClicked, and
    // so the join request, more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinActivity target = this.target;
    // A cleared target marks the binding as used, so a repeated unbind throws here rather than
    // dereferencing released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editName = null;
    target.editPhone = null;
    target.editGoodsName = null;
    target.editGoodsDesc = null;
    target.wv = null;

    // Removing the listeners drops their references to the activity, so the retained views no
    // longer keep it alive.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}
