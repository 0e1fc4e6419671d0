/*
 * Runs a standalone cart screen whose totals follow the user's selection. getCartList asks the
 * presenter for the cart, and getCartListResult builds tempCarts, preselects buyable lines, wires
 * the adapter callbacks and calls recompute. recompute sums the selection, clears any coupon and
 * requests usable coupons; the reply picks one and reprices through showTotals. Count changes and
 * deletions return via updateCartResult and delCartResult, which either recompute or reload.
 * onResume and onPause swap the static CartFragment.tempCarts so that the adapter writes into this
 * cart only while the screen is in front, and commit passes the selection, shipping rules and
 * coupon to order confirmation.
 */
package com.xx.mall.ui.cart.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.HomeCartSelectedCouponEvent;
import com.xx.mall.event.UpdateBottomBadgeEvent;
import com.xx.mall.event.UpdateUserDataEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.TempOrderBean;
import com.xx.mall.present.goods.CartActivityPresent;
import com.xx.mall.ui.cart.view.fragment.CartFragment;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;
import com.xx.mall.ui.goods.view.activity.SelectedCouponActivity;
import com.xx.mall.ui.goods.view.adapter.CartActivityAdapter;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart on its own screen (opened from product detail, special page, search results and
 * favourites): the same jobs as the cart tab (CartFragment) with CartActivityAdapter rows. Totals,
 * shipping, the least order amount and the best usable coupon follow the selected lines.
 */
public class CartActivity extends XActivity<CartActivityPresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.recycler_carts)
    RecyclerView recyclerCarts;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_totle_price)
    TextView tvTotlePrice;
    @BindView(R.id.tv_delivery_time)
    TextView tvDeliveryTime;
    @BindView(R.id.tv_shipping_fee)
    TextView tvShippingFee;
    @BindView(R.id.tv_is_fee)
    TextView tvIsFee;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_order_data_yh)
    TextView tv_order_data_yh;
    @BindView(R.id.tv_order_data)
    TextView tvOrderData;
    @BindView(R.id.rl_fee)
    RelativeLayout rl_fee;

    /**
     * Two-decimal pattern used for every amount shown, rounding half-even: 12.5 shows as 12.50 and
     * 0.125 as 0.12.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Null until the first non-empty cart loads; the select-all click checks it before it touches
     * any line.
     */
    CartActivityAdapter adapter;
    /**
     * This screen's cart. CartActivityAdapter writes selection and counts into
     * CartFragment.tempCarts, so while this screen is in front that static names this cart, and
     * the cart tab's own is given back when it leaves.
     */
    CartBean tempCarts;
    /**
     * The cart tab's CartFragment.tempCarts, saved while this screen's cart stands in its place
     * and restored in onPause.
     */
    CartBean tabCarts;
    /**
     * The coupon that commit hands on: an empty Coupon when none applies. clearCoupon and
     * useCoupon always replace it with a new object and never change it in place.
     */
    CartBean.Cart.Coupon coupon = new CartBean.Cart.Coupon();
    /**
     * Sum of count times price over the selected lines, before any coupon. Only recompute sets it;
     * showTotals and the coupon picker read it.
     */
    private double totlePrice = 0;
    /**
     * Shipping thresholds copied from each loaded cart. fullCutPrice is the amount after coupon at
     * which shipping becomes free, transPrice is the fee charged below it, and startTransPrice is
     * the least amount after coupon that can be ordered.
     */
    private double fullCutPrice = 0;
    private double transPrice = 0;
    private double startTransPrice = 0;
    /**
     * JSON array of productId and count for the selected lines. It keeps its value from the last
     * non-empty selection and is sent to the coupon request and the coupon picker.
     */
    String productJsonStr = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public CartActivityPresent newP() {
        return new CartActivityPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("购物车");
        // Loading, empty and error views are installed before showLoading; the error view's retry
        // button runs getCartList again.
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_carts_empty, null));
        View errorView = View.inflate(context, R.layout.view_not_net, null);
        errorView.findViewById(R.id.btn_restart).setOnClickListener(v -> getCartList());
        controller.errorView(errorView);
        recyclerCarts.setLayoutManager(new LinearLayoutManager(context));
        controller.showLoading();
        getCartList();
    }

    private void getCartList() {
        // Some screens open the cart without a login check.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
            finish();
            return;
        }
        // The reply comes back through getCartListResult; the app version name, the user id as a
        // string and the token go with every request in this class.
        getP().cartList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts this screen's cart back into CartFragment.tempCarts when the screen returns to the
        // front, for example from the coupon picker or the order screen.
        useOwnCart();
    }

    @Override
    protected void onPause() {
        // Gives the tab its cart back only if the static still points at this screen's cart, so a
        // cart installed in between by another screen is not overwritten.
        if (tempCarts != null && CartFragment.tempCarts == tempCarts) {
            CartFragment.tempCarts = tabCarts;
        }
        super.onPause();
    }

    /**
     * Swaps only when this cart exists and isn't already installed. Without the identity check, a
     * second call would save this screen's own cart as tabCarts, and the tab would never get its
     * cart back.
     */
    private void useOwnCart() {
        if (tempCarts != null && CartFragment.tempCarts != tempCarts) {
            tabCarts = CartFragment.tempCarts;
            CartFragment.tempCarts = tempCarts;
        }
    }

    /**
     * A transport failure shows the error view, and a refused or cart-less reply shows the empty
     * view. Otherwise the method rebuilds this screen's cart and adapter from scratch, so
     * selections and the coupon start over on every load.
     */
    public void getCartListResult(boolean isSuccess, CartBean data, NetError error) {
        if (!isSuccess) {
            controller.showError();
            IToast.error(error.getErrorMessage());
            return;
        }
        // getCart() holds the shipping rules and delivery text; every total below depends on it.
        if (!data.isSuccess() || data.getData() == null || data.getData().getCart() == null) {
            showEmpty(controller);
            IToast.error(data.getMessage());
            return;
        }
        // A new CartBean wrapping the loaded data becomes this screen's cart, and useOwnCart
        // installs it straight away so that the adapter built below writes into it.
        tempCarts = new CartBean();
        tempCarts.setData(data.getData());
        useOwnCart();
        // The thresholds are read before the empty-list check, so they are current even when no
        // lines are shown.
        fullCutPrice = data.getData().getCart().getFullCutPrice();
        startTransPrice = data.getData().getCart().getStartTransPrice();
        transPrice = data.getData().getCart().getTransPrice();
        // The delivery text is replaced only when the reply has one; otherwise the earlier text
        // stays.
        if (!StringUtils.isEmpty(data.getData().getCart().getShowTransContent())) {
            tvDeliveryTime.setText(data.getData().getCart().getShowTransContent());
        }
        List<CartBean.Cart.CartListBean> lines = tempCarts.getData().getCartList();
        if (lines.isEmpty()) {
            showEmpty(controller);
            return;
        }
        showContent(controller);
        // Every line that can be bought starts selected.
        for (CartBean.Cart.CartListBean line : lines) {
            // For example, three lines whose products have status2 0, 0 and 1 start as selected,
            // selected and unselected.
            line.setSelected(line.getProduct().getStatus2() == 0);
        }
        adapter = new CartActivityAdapter(context, lines);
        recyclerCarts.setAdapter(adapter);
        // Type 1 asks for confirmation before deleting, type 2 is a selection change that only
        // needs new totals, and every other type sends the new count to the server.
        adapter.setOnItemCheckListener((type, isCheck, number, cartId) -> {
            if (type == 1) {
                // Deletion goes out only on confirm; cancel leaves the line as it is.
                new AlertDialog.Builder(context)
                        .setTitle("确认删除该商品？")
                        .setPositiveButton("确认", (dialogInterface, i) -> delCart(cartId))
                        .setNegativeButton("取消", null)
                        .show();
            } else if (type == 2) {
                recompute();
            } else {
                // 0: + or -, 3: a typed count. The row already shows the new count.
                getP().updateCart(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                        PreManager.instance(context).getToken(), "" + number, "" + cartId);
            }
        });
        // Totals and coupon for the starting selection.
        recompute();
    }

    /**
     * Totals of the selected lines with no coupon, then asks for the best usable coupon.
     */
    private void recompute() {
        List<CartBean.Cart.CartListBean> lines = tempCarts.getData().getCartList();
        totlePrice = 0;
        // all stays true unless a buyable line is unselected. Unbuyable lines are ignored, so a
        // cart holding only unbuyable lines shows the box checked.
        boolean all = true;
        JSONArray productsArray = new JSONArray();
        try {
            for (CartBean.Cart.CartListBean line : lines) {
                if (line.isSelected()) {
                    // For example, selected lines of 2 × 9.90 and 1 × 5.00 give a totlePrice of
                    // 24.80.
                    totlePrice += line.getCount() * line.getProduct().getPrice();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("productId", line.getProduct().getProductId());
                    jsonObject.put("count", line.getCount());
                    productsArray.put(jsonObject);
                } else if (line.getProduct().getStatus2() == 0) {
                    all = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Setting the box in code doesn't fire its click handler, so this does not loop back into
        // recompute.
        cbAll.setChecked(all);
        // The old coupon is dropped first and totals are shown without one, so if the coupon
        // request fails or returns nothing the screen stays without a coupon.
        clearCoupon();
        // With nothing selected no request goes out and productJsonStr keeps its old value; the
        // picker is then blocked because totlePrice is 0.
        if (productsArray.length() > 0) {
            productJsonStr = productsArray.toString();
            getP().usableCoupon(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                    PreManager.instance(context).getToken(), productJsonStr, totlePrice);
        }
    }

    /**
     * Resets to an empty Coupon, shows the no-coupon label in the searchColorTxt colour and
     * reprices with nothing taken off.
     */
    private void clearCoupon() {
        coupon = new CartBean.Cart.Coupon();
        tvCouponName.setText("暂无可用优惠券");
        tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
        showTotals(0);
    }

    /**
     * Stores a new Coupon holding id, cost and name, shows the name in colorPrice and reprices
     * with the cost taken off.
     */
    private void useCoupon(int id, double cost, String name) {
        coupon = new CartBean.Cart.Coupon();
        coupon.setId(id);
        coupon.setCost(cost);
        coupon.setName(name);
        tvCouponName.setText(name);
        tvCouponName.setTextColor(getResources().getColor(R.color.colorPrice));
        showTotals(cost);
    }

    /**
     * Shipping is free once the subtotal less the coupon reaches fullCutPrice; below
     * startTransPrice the order can't be sent yet and the button shows the shortfall.
     */
    private void showTotals(double cost) {
        double pay = totlePrice - cost;
        // Example with fullCutPrice 99, transPrice 8 and startTransPrice 30: a subtotal of 100
        // with a 10 coupon gives pay 90, which isn't free, so ship is 8 and the total shows 98.00.
        // A subtotal of 25 with no coupon gives pay 25, below 30, so the button is disabled and
        // shows a shortfall of 5.00.
        boolean free = pay >= fullCutPrice;
        double ship = free ? 0 : transPrice;
        tvOrderData.setText("商品总额：￥" + decimalFormat.format(totlePrice));
        tv_order_data_yh.setText("已优惠：￥" + decimalFormat.format(cost));
        tvShippingFee.setText("￥" + decimalFormat.format(ship));
        // The cast truncates the threshold for the label, so 99.5 shows as 99.
        tvIsFee.setText(free ? "已包邮" : "实付金额满" + ((int) fullCutPrice) + "元包邮");
        if (pay < startTransPrice) {
            btnCommit.setEnabled(false);
            btnCommit.setText("差￥" + decimalFormat.format(startTransPrice - pay) + "起送");
            tvTotlePrice.setText("￥" + decimalFormat.format(pay));
            // Below the minimum the fee row is hidden and the total leaves out the shipping fee.
            rl_fee.setVisibility(View.GONE);
        } else {
            btnCommit.setEnabled(true);
            btnCommit.setText("提交订单");
            tvTotlePrice.setText("￥" + decimalFormat.format(pay + ship));
            rl_fee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As on the cart tab: the cash coupon with the highest amount, unless a product voucher names
     * a product in the cart, which then takes that product's price off.
     */
    public void getUsabelCouponDataResult(boolean isSuccess, CouponBean data, NetError error) {
        // A failure or an empty list leaves the coupon-free state that recompute already set.
        if (!isSuccess || !data.isSuccess() || data.getData() == null || data.getData().isEmpty()) {
            return;
        }
        CouponBean.Coupon best = null;
        for (CouponBean.Coupon c : data.getData()) {
            // With >=, a later coupon of equal cost wins; for costs 5, 10 and 10, the third coupon
            // is chosen.
            if (best == null || c.getDiscount().getCost() >= best.getDiscount().getCost()) {
                best = c;
            }
        }
        int id = best.getDiscount().getDiscountId();
        double cost = best.getDiscount().getCost();
        String name = "满" + best.getDiscount().getMinUseCost() + "减" + best.getDiscount().getCost() + "元";
        // A product voucher overrides the cash choice whenever its product id matches any cart
        // line, selected or not. If several vouchers match, the last matching one in the list
        // wins.
        for (CouponBean.Coupon c : data.getData()) {
            if (c.getProduct() == null) {
                continue;
            }
            for (CartBean.Cart.CartListBean line : tempCarts.getData().getCartList()) {
                if (line.getProductId() == c.getDiscount().getProudctId()) {
                    id = c.getDiscount().getDiscountId();
                    // The amount off is the product's unit price, not the line total.
                    cost = c.getProduct().getPrice();
                    name = "抵扣一个" + c.getProduct().getName() + "商品";
                }
            }
        }
        useCoupon(id, cost, name);
    }

    /**
     * The coupon chosen in SelectedCouponActivity (type 1); id -1 clears it.
     */
    @Subscribe
    public void onEvent(HomeCartSelectedCouponEvent event) {
        // Ignored until a cart has loaded, because the totals depend on it.
        if (tempCarts == null) {
            return;
        }
        if (event.getId() == -1) {
            clearCoupon();
        } else {
            // A chosen coupon lasts until the next recompute, which clears it and asks for the
            // best one again.
            useCoupon(event.getId(), event.getCost(), event.getName());
        }
    }

    /**
     * After an order the bought lines have left the cart.
     */
    @Subscribe
    public void onEvent(UpdateUserDataEvent event) {
        // The reload also resets selections and the coupon.
        getCartList();
    }

    public void updateCartResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess && data.isSuccess()) {
            // On success the bottom badge is told to refresh, and the totals run again with the
            // count the row already holds.
            EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            recompute();
        } else {
            // A refusal shows the server's message in a dialog, while a transport failure shows
            // only a toast.
            if (isSuccess) {
                new AlertDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage(data.getMessage())
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                IToast.error(error.getErrorMessage());
            }
            // The row already shows the refused count, so the cart is read again.
            getCartList();
        }
    }

    private void delCart(int cartId) {
        // The presenter replies through delCartResult.
        getP().delCart(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(), "" + cartId);
    }

    public void delCartResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess && data.isSuccess()) {
            IToast.success("删除成功");
            EventBus.getDefault().post(new UpdateBottomBadgeEvent());
            // A full reload rebuilds the list, so selections and the coupon start over.
            getCartList();
        } else {
            // On failure the line stays and nothing is reloaded.
            IToast.error(isSuccess ? data.getMessage() : error.getErrorMessage());
        }
    }

    @OnClick({R.id.iv_title_back, R.id.cb_all, R.id.tv_coupon_name, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.cb_all:
                // Before the first cart loads there are no lines to change.
                if (adapter == null) {
                    return;
                }
                // The box has already toggled when the click arrives, so its new state goes to
                // every buyable line; unbuyable lines keep their state.
                boolean all = cbAll.isChecked();
                for (CartBean.Cart.CartListBean line : tempCarts.getData().getCartList()) {
                    if (line.getProduct().getStatus2() == 0) {
                        line.setSelected(all);
                    }
                }
                // Rows must redraw because the selection changed outside the adapter.
                adapter.notifyDataSetChanged();
                recompute();
                break;
            case R.id.tv_coupon_name:
                // A totlePrice of 0 means nothing priced is selected, in which case productJsonStr
                // may be stale, so the picker isn't opened.
                if (totlePrice <= 0) {
                    IToast.waring("请选择商品");
                    return;
                }
                Bundle couponBundle = new Bundle();
                couponBundle.putString("productJsonStr", productJsonStr);
                couponBundle.putDouble("totlePrice", totlePrice);
                // The picker's answer returns through HomeCartSelectedCouponEvent.
                couponBundle.putInt("type", 1);
                readyGo(SelectedCouponActivity.class, couponBundle);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    /**
     * The selected lines, the cart's shipping rules and the coupon go to the order confirmation.
     */
    private void commit() {
        // Unlike getCartList, a missing login here opens the login screen without closing this
        // one.
        if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
            readyGo(LoginActivity.class);
            return;
        }
        // Only the selected lines go on; unselected lines stay in the cart.
        List<CartBean.Cart.CartListBean> selected = new ArrayList<>();
        if (tempCarts != null) {
            for (CartBean.Cart.CartListBean line : tempCarts.getData().getCartList()) {
                if (line.isSelected()) {
                    selected.add(line);
                }
            }
        }
        if (selected.isEmpty()) {
            IToast.waring("请选择商品");
            return;
        }
        // A new Cart holds the loaded cart's shipping rules, the selected lines and the current
        // coupon, so order confirmation gets only what was selected.
        CartBean.Cart cart = new CartBean.Cart();
        cart.setCart(tempCarts.getData().getCart());
        cart.setCartList(selected);
        cart.setCoupon(coupon);
        TempOrderBean tempOrderBean = new TempOrderBean();
        tempOrderBean.setData(cart);
        Bundle bundle = new Bundle();
        // TempOrderBean travels as Serializable, so everything it holds must be serializable.
        bundle.putSerializable("tempOrder", tempOrderBean);
        readyGo(ConfigOrderActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life of the screen, so coupon and user-data events arrive even
        // while it is paused; onDestroy undoes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
