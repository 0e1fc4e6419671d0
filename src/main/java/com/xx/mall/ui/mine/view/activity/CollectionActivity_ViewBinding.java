/*
 * Connects a CollectionActivity to its layout. It fills the title, favorites list, state
 * controller and cart-icon fields by id, and sends taps on the back icon and the shopping-cart
 * area to the activity's onViewClicked, which tells them apart by id. The two clickable views are
 * held only so unbind can remove their listeners; a second unbind throws.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View ivTitleBackView;
  private View rlShoppingCartsView;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerCollection = Utils.findRequiredViewAsType(source, R.id.recycler_collection, "field 'recyclerCollection'", RecyclerView.class);
    // If the view with this id is not an XStateController, the cast fails with the field
    // description as its message.
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.iv_cart_num = Utils.findRequiredViewAsType(source, R.id.iv_cart_num, "field 'iv_cart_num'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shopping_carts, "method 'onViewClicked'");
    rlShoppingCartsView = view;
    // Debounced, so a quick double tap on the cart area does not open the cart screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerCollection = null;
    target.controller = null;
    target.iv_cart_num = null;

    // Removing the listeners lets the views drop the anonymous listeners that hold the activity.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    rlShoppingCartsView.setOnClickListener(null);
    rlShoppingCartsView = null;
  }
}
