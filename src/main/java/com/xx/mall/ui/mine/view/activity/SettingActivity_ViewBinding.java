/*
 * Connects SettingActivity to its layout. The constructor looks up the views for the three fields
 * and the eight clickable views by id, and keeps each clickable view so unbind can detach it
 * later. Every click passes through a debouncing listener into SettingActivity.onViewClicked,
 * which tells the views apart by id. unbind reverses all of this once and clears the reference to
 * the target.
 */
package com.xx.mall.ui.mine.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.xx.mall.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * These fields hold the clickable views whose listeners unbind must remove, one field per click
   * id, filled in the constructor.
   */
  private View view7f080180;

  private View view7f080274;

  private View view7f08026b;

  private View view7f08026f;

  private View view7f080251;

  private View view7f080257;

  private View view7f0800a7;

  private View view7f080268;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the activity's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups: a missing id or a view of the wrong type fails here with a
    // message naming the field, not later as a null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.swMsg = Utils.findRequiredViewAsType(source, R.id.sw_msg, "field 'swMsg'", SwitchButton.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f080180 = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the next
    // main-loop pass, so a quick double tap opens one dialog or screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_setting, "method 'onViewClicked'");
    view7f080274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'onViewClicked'");
    view7f08026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
    view7f08026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    view7f080251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    view7f080257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onViewClicked'");
    view7f0800a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove_user, "method 'onViewClicked'");
    view7f080268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws instead of running again on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.swMsg = null;
    target.tv_cache = null;

    // Removing the listeners drops the anonymous classes that hold the target, so these views no
    // longer keep the activity reachable.
    view7f080180.setOnClickListener(null);
    view7f080180 = null;
    view7f080274.setOnClickListener(null);
    view7f080274 = null;
    view7f08026b.setOnClickListener(null);
    view7f08026b = null;
    view7f08026f.setOnClickListener(null);
    view7f08026f = null;
    view7f080251.setOnClickListener(null);
    view7f080251 = null;
    view7f080257.setOnClickListener(null);
    view7f080257 = null;
    view7f0800a7.setOnClickListener(null);
    view7f0800a7 = null;
    view7f080268.setOnClickListener(null);
    view7f080268 = null;
  }
}
