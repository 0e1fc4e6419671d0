/*
 * Connects InvoiceActivity's annotated fields to views found by id in a source view, and routes
 * clicks on the back icon and the commit button to onViewClicked. The constructor looks up every
 * required view and attaches debouncing listeners, keeping the two clickable views in fields so
 * the listeners can be removed later. unbind clears the activity's view fields and those
 * listeners, and works only once per binding.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  private View view7f080180;

  private View view7f080093;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // Without an explicit source, lookups run against the activity window's decor view, so the
    // content layout must already be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type. The quoted
    // text names the field in that failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", TextInputEditText.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", TextInputEditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", TextInputEditText.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbUser = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rbUser'", RadioButton.class);
    target.rbCompany = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'rbCompany'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // fast double tap on commit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching views that have
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editTitle = null;
    target.editNum = null;
    target.editEmail = null;
    target.rg = null;
    target.rbUser = null;
    target.rbCompany = null;

    // Clearing the listeners drops the anonymous objects that hold the activity, so the views no
    // longer keep it reachable.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
  }
}
