/*
 * Assigns the fragment's views by id and wires the search field's click to onViewClicked, then
 * clears them on unbind. Each required lookup fails with an error naming the field if its id is
 * missing from the layout. The click goes through a debouncing listener, so repeat clicks arriving
 * together trigger the handler only once.
 */
package com.xx.mall.ui.goods.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  /**
   * Holds the search view so unbind can detach its listener.
   */
  private View view7f080114;

  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    this.target = target;

    target.recyclerGoodsClass = Utils.findRequiredViewAsType(source, R.id.recycler_goods_class, "field 'recyclerGoodsClass'", RecyclerView.class);
    target.recyclerGoods = Utils.findRequiredViewAsType(source, R.id.recycler_goods, "field 'recyclerGoods'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.rl_goods = Utils.findRequiredViewAsType(source, R.id.rl_goods, "field 'rl_goods'", RelativeLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    view7f080114 = Utils.findRequiredView(source, R.id.edit_search, "method 'onViewClicked'");
    view7f080114.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerGoodsClass = null;
    target.recyclerGoods = null;
    target.controller = null;
    target.rl_goods = null;
    target.refresh = null;

    view7f080114.setOnClickListener(null);
    view7f080114 = null;
  }
}
