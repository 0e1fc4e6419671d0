/*
 * Wires CartActivity to its cart layout by looking up each view by id and storing it in the
 * activity's fields. Clicks on four views (the select-all box, the commit button, the coupon name
 * and the title back arrow) all go to the activity's single onViewClicked, which must tell them
 * apart by view id. unbind reverses all of this and may run only once. Lookups run in constructor
 * order, so the first missing or mistyped view throws and leaves the later fields unset.
 */
package com.xx.mall.ui.cart.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;

public class CartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here is how a second unbind call is detected.
     */
    private CartActivity target;

    /**
     * Kept only in this binding because the back arrow has no field on the activity; unbind needs
     * it to detach the listener.
     */
    private View viewIvTitleBack;

    private View viewCbAll;

    private View viewTvCouponName;

    private View viewBtnCommit;

    /**
     * Searches the whole window's decor view, so the activity's content must already be set;
     * before that, the required lookups find nothing and throw.
     */
    public CartActivity_ViewBinding(CartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;

        // Scratch reference reused for the views that are both stored and clicked: each is found
        // once untyped, cast to its field type, then given a listener, so one lookup serves both
        // purposes.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
        target.recyclerCarts = Utils.findRequiredViewAsType(source, R.id.recycler_carts, "field 'recyclerCarts'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cb_all, "field 'cbAll' and method 'onViewClicked'");
        target.cbAll = Utils.castView(view, R.id.cb_all, "field 'cbAll'", CheckBox.class);
        viewCbAll = view;
        // The listener captures the final target, so the view keeps the activity reachable until
        // unbind removes it. The debouncing base class shares one enable flag among all such
        // listeners, so a click on any of them before the main thread re-enables the flag is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotlePrice = Utils.findRequiredViewAsType(source, R.id.tv_totle_price, "field 'tvTotlePrice'", TextView.class);
        target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
        target.tvShippingFee = Utils.findRequiredViewAsType(source, R.id.tv_shipping_fee, "field 'tvShippingFee'", TextView.class);
        target.tvIsFee = Utils.findRequiredViewAsType(source, R.id.tv_is_fee, "field 'tvIsFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon_name, "field 'tvCouponName' and method 'onViewClicked'");
        target.tvCouponName = Utils.castView(view, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
        viewTvCouponName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_order_data_yh = Utils.findRequiredViewAsType(source, R.id.tv_order_data_yh, "field 'tv_order_data_yh'", TextView.class);
        target.tvOrderData = Utils.findRequiredViewAsType(source, R.id.tv_order_data, "field 'tvOrderData'", TextView.class);
        target.rl_fee = Utils.findRequiredViewAsType(source, R.id.rl_fee, "field 'rl_fee'", RelativeLayout.class);
        // The description names only the method, because this view is needed for its click and is
        // not stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
        viewIvTitleBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a repeated unbind then finds null
        // and throws instead of touching views that are already cleared.
        CartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.controller = null;
        target.recyclerCarts = null;
        target.cbAll = null;
        target.btnCommit = null;
        target.tvTotlePrice = null;
        target.tvDeliveryTime = null;
        target.tvShippingFee = null;
        target.tvIsFee = null;
        target.tvCouponName = null;
        target.tv_order_data_yh = null;
        target.tvOrderData = null;
        target.rl_fee = null;

        // Removing each listener drops the view's hold on the activity through the captured
        // target; nulling the kept reference drops the binding's hold on the view.
        viewIvTitleBack.setOnClickListener(null);
        viewIvTitleBack = null;
        viewCbAll.setOnClickListener(null);
        viewCbAll = null;
        viewTvCouponName.setOnClickListener(null);
        viewTvCouponName = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
