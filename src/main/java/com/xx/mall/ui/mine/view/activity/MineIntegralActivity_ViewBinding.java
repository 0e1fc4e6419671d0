/*
 * Binds MineIntegralActivity's seven view fields and routes five clickable views to its single
 * onViewClicked(View), then undoes all of it in unbind. Lookups start at the view passed in, or at
 * the window's decor view for the one-argument constructor. A lookup throws when an id is missing
 * or the view has the wrong type. Each click listener is debounced, so a quick second tap is
 * ignored. Each listener passes on the tapped view, which lets the activity switch on its id.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class MineIntegralActivity_ViewBinding implements Unbinder {
  private MineIntegralActivity target;

  private View view7f08017c;

  private View view7f08009e;

  private View view7f08009d;

  private View view7f080336;

  private View view7f080180;

  public MineIntegralActivity_ViewBinding(MineIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineIntegralActivity_ViewBinding(final MineIntegralActivity target, View source) {
    this.target = target;

    View view;
    target.tvIntegralNum = Utils.findRequiredViewAsType(source, R.id.tv_integral_num, "field 'tvIntegralNum'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvThreeMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_three_month_num, "field 'tvThreeMonthNum'", TextView.class);
    target.recyclerIntegral = Utils.findRequiredViewAsType(source, R.id.recycler_integral, "field 'recyclerIntegral'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right is both a field and a click target. It is looked up once and then cast to
    // ImageView, so it is not searched for twice.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f08017c = view;
    // Passes p0, the tapped view, so that onViewClicked can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field and listener assignments do not depend on each other, so binding container between the
    // click setups changes nothing.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", XStateController.class);
    view = Utils.findRequiredView(source, R.id.btn_integral_shopping, "method 'onViewClicked'");
    view7f08009e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_integral_money, "method 'onViewClicked'");
    view7f08009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_more, "method 'onViewClicked'");
    view7f080336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow goes through the same onViewClicked(View) as the other buttons and ends in
    // the iv_title_back case.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineIntegralActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so any later use of these views in the activity finds null.
    target.tvIntegralNum = null;
    target.tvShareNum = null;
    target.tvThreeMonthNum = null;
    target.recyclerIntegral = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.container = null;

    // Each anonymous listener captures target, so removing all five stops the views from holding
    // the activity.
    view7f08017c.setOnClickListener(null);
    view7f08017c = null;
    view7f08009e.setOnClickListener(null);
    view7f08009e = null;
    view7f08009d.setOnClickListener(null);
    view7f08009d = null;
    view7f080336.setOnClickListener(null);
    view7f080336 = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
