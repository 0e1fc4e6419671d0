/*
 * Binds the card detail screen's views and clicks. The constructor looks up each required view in
 * the source tree, stores it in the activity's fields, and routes taps on the back icon and the
 * confirm button to onViewClicked through debouncing listeners. The two clickable views are kept
 * in fields so unbind can detach their listeners; unbind then nulls everything and may run only
 * once.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xx.mall.R;
import com.xx.mall.weight.VerificationCodeView;

public class ScanCardDetailActivity_ViewBinding implements Unbinder {
  private ScanCardDetailActivity target;

  private View view7f080180;

  private View view7f080095;

  public ScanCardDetailActivity_ViewBinding(ScanCardDetailActivity target) {
    // With no explicit source, views are searched in the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScanCardDetailActivity_ViewBinding(final ScanCardDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'verifyCodeView'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config, "method 'onViewClicked'");
    view7f080095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanCardDetailActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCost = null;
    target.tvCardNo = null;
    target.verifyCodeView = null;

    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
  }
}
