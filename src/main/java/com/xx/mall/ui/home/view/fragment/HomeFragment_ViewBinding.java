/*
 * Looks up HomeFragment's views inside a given root view, stores them into the fragment's fields,
 * and sends clicks on the message icon, the scan icon and the search box to the fragment's
 * onViewClicked(View) through debouncing listeners. All wiring happens once in the constructor,
 * and unbind reverses it by clearing every field and detaching every listener. unbind may run only
 * once: it nulls target first, so a second call finds null and throws.
 */
package com.xx.mall.ui.home.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these three fields keeps a clickable view so that unbind can remove its listener
   * later.
   */
  private View view7f0801d2;

  private View view7f08017d;

  private View view7f080114;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.recyclerGg = Utils.findRequiredViewAsType(source, R.id.recycler_gg, "field 'recyclerGg'", RecyclerView.class);
    target.recycler_goods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recycler_goods'", RecyclerView.class);
    target.recycler_activits = Utils.findRequiredViewAsType(source, R.id.recycler_activits, "field 'recycler_activits'", RecyclerView.class);
    // nb_message is both a field and a click source, so it is looked up once and then cast to
    // ImageView, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.nb_message, "field 'nb_message' and method 'onViewClicked'");
    target.nb_message = Utils.castView(view, R.id.nb_message, "field 'nb_message'", ImageView.class);
    view7f0801d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_goods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rl_goods'", RelativeLayout.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // iv_scan and edit_search only get listeners and have no field on the fragment, so the
    // listener fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search, "method 'onViewClicked'");
    view7f080114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target here is what makes a repeated unbind fail instead of quietly nulling fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHome = null;
    target.recyclerGg = null;
    target.recycler_goods = null;
    target.recycler_activits = null;
    target.nb_message = null;
    target.rl_goods = null;
    target.controller = null;

    // Removing the listeners stops later clicks from reaching the fragment after its fields have
    // been cleared.
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
