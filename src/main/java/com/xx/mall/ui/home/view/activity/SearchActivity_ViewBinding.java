/*
 * Connects SearchActivity's fields to views found in the source tree and routes clicks on the
 * clear-history text, the back icon and the search text to onViewClicked. Each required lookup
 * fails with its description string if the view is missing or of another type. The clickable views
 * are held in fields so unbind can remove their listeners; unbind clears every bound field and can
 * run only once per binding.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f080305;

  private View view7f080163;

  private View view7f08037f;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the search root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    // tv_clear_his is both a bound field and a click target, so it is looked up once and cast,
    // with one view serving both roles.
    view = Utils.findRequiredView(source, R.id.tv_clear_his, "field 'tvClearHis' and method 'onViewClicked'");
    target.tvClearHis = Utils.castView(view, R.id.tv_clear_his, "field 'tvClearHis'", TextView.class);
    view7f080305 = view;
    // The debouncing listener ignores further taps until the main thread re-enables clicks after
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHisData = Utils.findRequiredViewAsType(source, R.id.ll_his_data, "field 'llHisData'", LinearLayout.class);
    target.llSearchData = Utils.findRequiredViewAsType(source, R.id.ll_search_data, "field 'llSearchData'", LinearLayout.class);
    target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", TagFlowLayout.class);
    target.layoutHis = Utils.findRequiredViewAsType(source, R.id.layout_his, "field 'layoutHis'", TagFlowLayout.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.tv_his_title = Utils.findRequiredViewAsType(source, R.id.tv_his_title, "field 'tv_his_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view7f08037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Throws if this binding was already unbound, since target is nulled below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvClearHis = null;
    target.llHisData = null;
    target.llSearchData = null;
    target.layoutHot = null;
    target.layoutHis = null;
    target.controller = null;
    target.tv_his_title = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    view7f080305.setOnClickListener(null);
    view7f080305 = null;
    view7f080163.setOnClickListener(null);
    view7f080163 = null;
    view7f08037f.setOnClickListener(null);
    view7f08037f = null;
  }
}
