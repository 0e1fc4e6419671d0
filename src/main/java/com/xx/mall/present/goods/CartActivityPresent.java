package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.xx.mall.ui.cart.view.activity.CartActivity;

/**
 * Declares no requests. It only ties a presenter to CartActivity.
 */
public class CartActivityPresent extends XPresent<CartActivity> {
}
