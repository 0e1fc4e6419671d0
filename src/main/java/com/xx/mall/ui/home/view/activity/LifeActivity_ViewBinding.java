/*
 * Connects LifeActivity to its layout: the constructor looks up each required view by id in the
 * given root (the window's decor view when only the activity is passed) and assigns it to the
 * activity's field. Clicks on the cart area and the back button go to onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the fields and the listeners; it may run
 * only once, and a second call throws IllegalStateException.
 */
package com.xx.mall.ui.home.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class LifeActivity_ViewBinding implements Unbinder {
  private LifeActivity target;

  /**
   * Kept so unbind can detach the click listener from this view after the activity's field is
   * cleared.
   */
  private View rlShoppingCartsView;

  private View ivTitleBackView;

  public LifeActivity_ViewBinding(LifeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifeActivity_ViewBinding(final LifeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerGoods'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    // The cart area is both a field and a click target, so it is looked up once and then cast to
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_shopping_carts, "field 'rl_shopping_carts' and method 'onViewClicked'");
    target.rl_shopping_carts = Utils.castView(view, R.id.rl_shopping_carts, "field 'rl_shopping_carts'", RelativeLayout.class);
    rlShoppingCartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_life = Utils.findRequiredViewAsType(source, R.id.rl_life, "field 'rl_life'", RelativeLayout.class);
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.iv_cart_num = Utils.findRequiredViewAsType(source, R.id.iv_cart_num, "field 'iv_cart_num'", ImageView.class);
    // The back button has no field; it is held here only so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LifeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerGoods = null;
    target.controller = null;
    target.rl_shopping_carts = null;
    target.rl_life = null;
    target.vpHome = null;
    target.iv_cart_num = null;

    rlShoppingCartsView.setOnClickListener(null);
    rlShoppingCartsView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
