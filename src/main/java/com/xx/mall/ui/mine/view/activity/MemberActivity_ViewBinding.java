/*
 * Connects MemberActivity's annotated fields, including the RecyclerView and the state controller,
 * to views found by id in a source view. It sends clicks on the right-hand icon and the back icon
 * to onViewClicked. The constructor performs the required lookups and installs debouncing
 * listeners, keeping both clickable views so unbind can detach them. unbind nulls the activity's
 * fields and removes the listeners, and runs only once per binding.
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

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  private View view7f08017c;

  private View view7f080180;

  public MemberActivity_ViewBinding(MemberActivity target) {
    // Lookups default to the window's decor view, so the activity's content layout must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right is both a bound field and a click target, so it is looked up once, cast for the
    // field, and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    // castView throws, naming the quoted field, if the found view is not an ImageView.
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view7f08017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every required lookup throws, naming the quoted field, if the id is missing or the view has
    // the wrong type, so a layout change surfaces at bind time.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelDesc = Utils.findRequiredViewAsType(source, R.id.tv_level_desc, "field 'tvLevelDesc'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // The back icon has no field of its own and is kept only so its listener can be removed in
    // unbind.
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
    MemberActivity target = this.target;
    // Clearing target on the first call makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.ivUserHead = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvLevelDesc = null;
    target.tvNum = null;
    target.recycler = null;
    target.controller = null;

    // Both listeners are detached because each anonymous listener holds the activity, which
    // retained views would otherwise keep reachable.
    view7f08017c.setOnClickListener(null);
    view7f08017c = null;
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
  }
}
