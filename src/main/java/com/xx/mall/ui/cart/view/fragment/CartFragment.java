/*
 * Shows the user's shopping cart, lets them select items, change quantities or delete them, and
 * keeps a price summary in step: shipping fee, minimum order and coupon discount. Requests go
 * through the CartPresent presenter with the app version, user id and token, and the public
 * methods taking isSuccess, data and NetError handle the replies. The loaded cart is held in the
 * static tempCarts. Every recompute sums count times price over the selected rows into totlePrice
 * and aPrice, then runs isStartTransPrice and getCouponNum, which asks the server for a usable
 * coupon or clears it. A coupon picked elsewhere arrives as an EventBus event and is kept in the
 * static coupon, which is sent with the selected rows to the order confirmation screen on submit.
 */
package com.xx.mall.ui.cart.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;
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
import com.xx.mall.model.UseCouponNumBean;
import com.xx.mall.present.goods.CartPresent;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.goods.view.activity.SelectedCouponActivity;
import com.xx.mall.ui.goods.view.adapter.CartAdapter;
import com.xx.mall.ui.start.view.LoginActivity;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends XFragment<CartPresent> {


    @BindView(R.id.controller)
    XStateController controller;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.cb_all)
    CheckBox cbAll;

    @BindView(R.id.recycler_carts)
    RecyclerView recyclerCarts;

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
     * Sum of count × price over the rows counted as selected, reset to zero before every
     * recompute; for example 2 × 12.5 plus 1 × 30 gives 55.00.
     */
    private double totlePrice = 0.00;

    /**
     * Amount at which the shipping fee drops to 0.00; compared with totlePrice, less any coupon.
     * It is shown cast to int in the free-shipping label, so 99.9 shows as 99.
     */
    private double fullCutPrice =0.0;

    /**
     * Shipping fee added to the payable total while the amount is below fullCutPrice.
     */
    private double transPrice=0.0;

    /**
     * Minimum amount the submit button needs before it is enabled; see isStartTransPrice.
     */
    private double startTransPrice=0.0;

    CartAdapter adapter;

    /**
     * Set equal to totlePrice after each recompute; isStartTransPrice and the coupon event compare
     * it, less a coupon cost, against the thresholds.
     */
    private double aPrice =0.0;
    /**
     * Select-all state. It starts true, so the first load selects every row whose product status2
     * is 0; the checkbox click flips it and isAllCheck() recomputes it from the rows.
     */
    private boolean isAllCheck = true;

    /**
     * Always two decimals: 12.5 formats as 12.50 and 3 as 3.00.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Quantity and row index of the last requested count change, held until updateCartResult
     * applies them; only one pending change is remembered at a time.
     */
    private int tempCount = 0;

    private int tempIndex = 0;
    /**
     * JSON array of the selected rows' productId and count, rebuilt by getCouponNum and passed
     * both to the coupon picker and to the usable-coupon request.
     */
    String productJsonStr = "";

    ACache aCache;
    /**
     * Static, so the loaded cart outlives this instance; it is replaced on each successful list
     * load and read by every recompute and by submit.
     */
    public static CartBean tempCarts;
    /**
     * Static coupon attached to the order on submit; replaced with an empty Coupon whenever the
     * selection or counts change, then filled from the best usable coupon or from a picked one.
     */
    public static CartBean.Cart.Coupon coupon;
    @Override
    public CartPresent newP() {
        return new CartPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_carts;
    }


    /**
     * Shows the loading view, then requests the cart count and the full list.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initStateController();

        controller.showLoading();
        aCache = ACache.get(context);
        getP().cartListNum(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
        getCartList();

        // Pull to refresh calls cartInfo, which updates only the price thresholds and shipping
        // text, not the rows, so it relies on tempCarts from an earlier list load.
        refresh.setOnRefreshListener(() -> {
            getP().cartInfo(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
        });
    }


    /**
     * When the fragment is shown again after being hidden, the list and the count are requested
     * again, so edits made elsewhere appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){
            getCartList();
            getP().cartListNum(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
        }
    }

    /**
     * Registers the loading, empty and error views with the state controller.
     */
    private void initStateController(){
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_carts_empty, null));
        View view = View.inflate(context, R.layout.view_not_net,null);
        Button btnRestart = view.findViewById(R.id.btn_restart);
        // The error view's retry button only reloads the list; getCartListResult then picks the
        // content, empty or error view again.
        btnRestart.setOnClickListener(view1 -> {

            getCartList();
        });
        controller.errorView(view);
    }
    /**
     * Full list request; getCartListResult rebuilds the rows, selection and totals from its reply.
     */
    private void getCartList() {
        getP().cartList(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
    }

    public void cartListNum(boolean isSuccess,CartBean data, NetError error) {
        if (isSuccess){
            if (data.isSuccess() && data.getData().getCart()!=null){
                for (int i = 0; i < data.getData().getCartList().size(); i++) {
                    data.getData().getCartList().get(i).getCount();
                }
            }
        }
    }

    /**
     * Refresh reply: stops the spinner and, on a successful response with a cart, updates the
     * three thresholds, then redoes the minimum-order check and the coupon lookup.
     */
    public void cartInfo(boolean isSuccess,CartBean data, NetError error) {
        refresh.setRefreshing(false);
        if (isSuccess){
            if (data.isSuccess() && data.getData().getCart()!=null){
                fullCutPrice =data.getData().getCart().getFullCutPrice();
                startTransPrice = data.getData().getCart().getStartTransPrice();
                transPrice=data.getData().getCart().getTransPrice();

                // The new values are also written into tempCarts, because submit passes tempCarts'
                // Cart to the order screen. tempCarts must already be set here.
                tempCarts.getData().getCart().setFullCutPrice(fullCutPrice);
                tempCarts.getData().getCart().setStartTransPrice(startTransPrice);
                tempCarts.getData().getCart().setTransPrice(transPrice);
                String showTransContent=data.getData().getCart().getShowTransContent();
                if(!StringUtils.isEmpty(showTransContent)){
                    tvDeliveryTime.setText(""+showTransContent);
                }
                // isStartTransPrice reads aPrice, which still holds the last computed selection
                // total.
                if (!tempCarts.getData().getCartList().isEmpty()) {
                    isStartTransPrice(0.0);

                }
                getCouponNum();

            }
        }
    }

    /**
     * Reply to the full list request. On success it replaces tempCarts and rebuilds the adapter,
     * selection, totals and listeners. An unsuccessful response shows the empty view and a failed
     * call shows the error view, both after clearing rows kept from an earlier load.
     */
    public void getCartListResult(boolean isSuccess,CartBean data, NetError error) {
        if (isSuccess){
            if (data.isSuccess() && data.getData().getCart()!=null){
                tempCarts = new CartBean();
                tempCarts.setData(data.getData());
                fullCutPrice =data.getData().getCart().getFullCutPrice();

                startTransPrice = data.getData().getCart().getStartTransPrice();
                transPrice=data.getData().getCart().getTransPrice();
                String showTransContent=data.getData().getCart().getShowTransContent();
                if(!StringUtils.isEmpty(showTransContent)){
                    tvDeliveryTime.setText(""+showTransContent);
                }
                // An empty row list goes straight to the empty view and leaves recyclerCarts as it
                // was.
                if (!tempCarts.getData().getCartList().isEmpty()){
                    showContent(controller);
                    recyclerCarts.setLayoutManager(new LinearLayoutManager(context));
                    adapter = new CartAdapter(context, tempCarts.getData().getCartList());
                    recyclerCarts.setAdapter(adapter);
                    // Tapping a row opens the goods detail page with that row's productId passed
                    // as a string.
                    adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                        startActivity(new Intent(context, GoodsInfoActivity.class)
                        .putExtra("goodsId",""+tempCarts.getData().getCartList().get(position).getProductId()));
                    });

                    cbAll.setChecked(isAllCheck);
                    // Only rows whose product status2 is 0 take the select-all state and count
                    // toward the total; other rows keep whatever selected flag came with the data.
                    totlePrice = 0;
                    for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                        if (tempCarts.getData().getCartList().get(i).getProduct().getStatus2()==0) {
                            tempCarts.getData().getCartList().get(i).setSelected(isAllCheck);
                            if (isAllCheck){
                                totlePrice += tempCarts.getData().getCartList().get(i).getCount() * tempCarts.getData().getCartList().get(i).getProduct().getPrice();
                            }
                        }
                    }
                    // isStartTransPrice runs before the labels below are set, so the plain total
                    // written next replaces the payable text it may have set; getCouponNum then
                    // rewrites the labels again.
                    aPrice=totlePrice;
                    adapter.notifyDataSetChanged();
                    isStartTransPrice(0);
                    tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                    tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                    tv_order_data_yh.setText("已优惠：￥0.00");
                    coupon = new CartBean.Cart.Coupon();
                    isAllCheck();
                    getCouponNum();
                    // Row callback: type 1 asks before deleting, types 0 and 3 send a new count to
                    // the server, and type 2 follows a checkbox toggle. Types 1 and 2 recompute
                    // totals at once; count changes wait for updateCartResult.
                    adapter.setOnItemCheckListener( (type, isChecked, count, cartId, position) ->
                    {
                        if (type==1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("确认删除该商品？");

                            // Only the positive button sends the delete; delCartResult then
                            // reloads the list.
                            builder.setPositiveButton("确认", (dialogInterface, i) ->
                            {
                                delCart(""+cartId);
                            });

                            builder.setNegativeButton("取消", null);

                            builder.show();
                        }else if (type==0){
                            // Remembered so updateCartResult can write the new count into the
                            // right row once the server accepts it.
                            tempCount = count;
                            tempIndex = position;
                            updateCart(cartId,count);
                        }else if (type==2){
                            // Each pass overwrites the flag, so cbAll ends up following the last
                            // row; isAllCheck() below then recomputes it from every row.
                            boolean flag=false;
                            boolean flag2=false;
                            for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                                if (isChecked){
                                    flag = tempCarts.getData().getCartList().get(i).isSelected();
                                }else {
                                    flag2 = !tempCarts.getData().getCartList().get(i).isSelected();
                                }

                            }

                            if (isChecked){
                                cbAll.setChecked(flag);
                            }else {
                                cbAll.setChecked(flag2);
                            }
                        }else if (type==3){
                            tempCount = count;
                            tempIndex = position;
                            updateCart(cartId,count);
                        }

                        // For type 1 this runs when the dialog opens, before any confirm. Every
                        // selected row counts here, whatever its status2, and turns the fee row
                        // visible; a zero total hides it, but isStartTransPrice then sets the
                        // final visibility.
                        if (type==1 || type==2){
                            totlePrice = 0;
                            for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                                if (tempCarts.getData().getCartList().get(i).isSelected()) {
                                    rl_fee.setVisibility(View.VISIBLE);
                                    totlePrice += tempCarts.getData().getCartList().get(i).getCount() * tempCarts.getData().getCartList().get(i).getProduct().getPrice();
                                }
                            }
                            if(totlePrice<=0){
                                rl_fee.setVisibility(View.INVISIBLE);
                            }
                            aPrice=totlePrice;
                            isStartTransPrice(0.0);
                            tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                            tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                            tv_order_data_yh.setText("已优惠：￥0.00");
                            // The old coupon is cleared and getCouponNum looks up a new one for
                            // the changed selection.
                            coupon = new CartBean.Cart.Coupon();
                            isAllCheck();
                            getCouponNum();
                        }


                    });

                    // Select-all click flips the stored flag rather than reading the checkbox,
                    // applies it to every status2 0 row and recomputes; unchecking hides the fee
                    // row.
                    cbAll.setOnClickListener(view -> {
                        isAllCheck = !isAllCheck;
                        cbAll.setChecked(isAllCheck);
                        if (!cbAll.isChecked()){
                            rl_fee.setVisibility(View.INVISIBLE);
                        }

                        totlePrice = 0;
                        for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                            if (tempCarts.getData().getCartList().get(i).getProduct().getStatus2()==0) {
                                tempCarts.getData().getCartList().get(i).setSelected(isAllCheck);
                                if (isAllCheck){
                                    totlePrice += tempCarts.getData().getCartList().get(i).getCount() * tempCarts.getData().getCartList().get(i).getProduct().getPrice();
                                }
                            }
                        }
                        aPrice=totlePrice;
                        adapter.notifyDataSetChanged();
                        isStartTransPrice(0);
                        tvTotlePrice.setText("￥"+totlePrice);
                        tvOrderData.setText("商品总额：￥"+totlePrice);
                        tv_order_data_yh.setText("已优惠：￥0.00");
                        coupon = new CartBean.Cart.Coupon();
                        isAllCheck();
                        getCouponNum();
                    });
                }else {
                    showEmpty(controller);
                }
            }else {
                if (tempCarts!=null){
                    tempCarts.getData().getCartList().clear();
                }
                showEmpty(controller);
            }
        }else {
            if (tempCarts!=null){
                tempCarts.getData().getCartList().clear();
            }
            controller.showError();
        }
    }

    /**
     * Recomputes the select-all flag: true unless some status2 0 row is unselected. Rows with
     * another status are ignored, so a list with none of them yields true.
     */
    private void isAllCheck() {
        isAllCheck = true;
        for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
            if (tempCarts.getData().getCartList().get(i).getProduct().getStatus2()==0) {
                if (!tempCarts.getData().getCartList().get(i).isSelected()) {
                    isAllCheck = false;
                }
            }
        }
        cbAll.setChecked(isAllCheck);
    }

    /**
     * Sends the new quantity for one cart id; updateCartResult applies it locally using tempIndex
     * and tempCount.
     */
    private void updateCart(int cartId,int num) {
        getP().updateCart(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(),""+num,""+cartId );
    }

    /**
     * On success it writes the remembered count into row tempIndex, asks for a new count, posts
     * the bottom badge event and recomputes totals over the selected rows. A refused change shows
     * the server message in a dialog and leaves the local count unchanged. A failed call shows an
     * error toast.
     */
    public void updateCartResult(boolean isSuccess,BaseModel data, NetError error) {
        if (isSuccess){
            if (data.isSuccess()){
                tempCarts.getData().getCartList().get(tempIndex).setCount(tempCount);
                adapter.notifyDataSetChanged();
                getP().cartListNum(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
                EventBus.getDefault().post( new UpdateBottomBadgeEvent());

                // The sum covers any selected row regardless of status2, unlike the select-all
                // loops.
                totlePrice = 0;
                for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                    if (tempCarts.getData().getCartList().get(i).isSelected()) {
                        rl_fee.setVisibility(View.VISIBLE);
                        totlePrice += tempCarts.getData().getCartList().get(i).getCount() * tempCarts.getData().getCartList().get(i).getProduct().getPrice();
                    }
                }
                // isStartTransPrice, called right below, sets rl_fee visibility again, so its rule
                // decides the final state.
                if(totlePrice<=0){
                    rl_fee.setVisibility(View.INVISIBLE);
                }
                aPrice=totlePrice;
                isStartTransPrice(0.0);
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tv_order_data_yh.setText("已优惠：￥0.00");
                coupon = new CartBean.Cart.Coupon();
                isAllCheck();
                getCouponNum();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(data.getMessage());
                builder.setNegativeButton("取消", null);
                builder.show();
            }
        }else {
            IToast.error(error.getErrorMessage());
        }
    }

    private void delCart(String cartId) {
        getP().delCart(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(),""+cartId );
    }

    /**
     * After a successful delete the whole list is reloaded, which rebuilds the selection and
     * totals, and the badge count is refreshed. A refused delete or a failed call changes nothing.
     */
    public void delCartResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess){
            if (data.isSuccess()){
                IToast.success("删除成功");
                getCartList();
                getP().cartListNum(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken());
                EventBus.getDefault().post( new UpdateBottomBadgeEvent());
            }
        }
    }

    /**
     * Turns the selected rows into productJsonStr and then either asks for usable coupons or shows
     * the totals with no coupon. An empty cart list does nothing, and a JSONException only prints
     * its trace.
     */
    private void getCouponNum() {

        try {
            JSONArray productsArray = new JSONArray();
            if (!tempCarts.getData().getCartList().isEmpty()){
                for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                    if (tempCarts.getData().getCartList().get(i).isSelected()){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("productId",tempCarts.getData().getCartList().get(i).getProduct().getProductId());
                        jsonObject.put("count",tempCarts.getData().getCartList().get(i).getCount());
                        productsArray.put(jsonObject);
                    }

                }
                // At least one selected row: wire the coupon label to the picker and request
                // usable coupons for these products and this total.
                if (productsArray.length()>0){
                    productJsonStr = productsArray.toString();
                    productJsonStr = productJsonStr.replace("“","\"" );
                    productJsonStr = productJsonStr.replace("”","\"" );
                    // The listener reads productJsonStr and totlePrice when clicked, so the picker
                    // always gets the latest selection.
                    tvCouponName.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("productJsonStr",productJsonStr);
                        bundle.putDouble("totlePrice",totlePrice);
                        bundle.putInt("type",1);
                        readyGo(SelectedCouponActivity.class,bundle);
                    });
                    getP().usableCoupon(Kits.Package.getVersionName(context),""+ PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(),productJsonStr,totlePrice);
                }else {
                    // No row selected: no discount, no coupon, and the totals follow the shipping
                    // rule alone.
                    tv_order_data_yh.setText("已优惠：￥0.00");
                    // Shipping rule: below fullCutPrice the fee is added, so a total of 50 with
                    // threshold 99 and fee 8 shows 58.00; at or above it the fee shows 0.00. A
                    // zero total shows the fee but adds nothing.
                    if (totlePrice>0){
                        if(totlePrice<fullCutPrice){
                            tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice));
                            tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                            tvShippingFee.setText("￥"+transPrice);
                            tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
                        }else{
                            tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                            tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                            tvIsFee.setText("已包邮");
                            tvShippingFee.setText("￥0.00");
                        }
                    }else {
                        tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                        tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                        tvShippingFee.setText("￥"+transPrice);
                        tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
                    }
                    isStartTransPrice(0.0);
                    tvCouponName.setText("暂无可用优惠券");
                    tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
                    coupon = new CartBean.Cart.Coupon();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks a coupon from the usable list and applies it to the totals. A failed call, an
     * unsuccessful response or an empty list shows the totals with no coupon.
     */
    public void getUsabelCouponDataResult(boolean isSuccess, CouponBean data, NetError error) {
        if (isSuccess && data.isSuccess()){
            if (data.getData().size()>0){
                List<Integer> maxPriceList= new ArrayList<>();
                for (int i = 0; i < data.getData().size(); i++) {
                    maxPriceList.add(data.getData().get(i).getDiscount().getCost());
                }
                // The highest discount cost wins. The following loop keeps overwriting, so on a
                // tie the last coupon with that cost is used.
                int maxPrice = Collections.max(maxPriceList);
                double costPrice = 0;
                String costName = "";
                int type = 0;
                int id=0;
                for (int j = 0; j < data.getData().size(); j++) {
                    if (data.getData().get(j).getDiscount().getCost() == maxPrice) {
                        tv_order_data_yh.setText("已优惠：￥"+decimalFormat.format(data.getData().get(j).getDiscount().getCost()));
                        tvCouponName.setText("满" + data.getData().get(j).getDiscount().getMinUseCost() + "减" + data.getData().get(j).getDiscount().getCost()+"元" );
                        type=data.getData().get(j).getType();
                        costPrice=data.getData().get(j).getDiscount().getCost();
                        id=data.getData().get(j).getDiscount().getDiscountId();
                        costName = "满" + data.getData().get(j).getDiscount().getMinUseCost() + "减" + costPrice+"元";
                    }
                }

                List<String> productIds = new ArrayList<>();
                for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                    productIds.add(""+tempCarts.getData().getCartList().get(i).getProductId());
                }

                // A coupon that carries a product whose discount productId matches any cart row,
                // selected or not, overrides the pick and uses that product's price as the
                // discount; the last match wins.
                for (int j = 0; j < data.getData().size(); j++) {
                    for (int i = 0; i < productIds.size(); i++) {
                        if (data.getData().get(j).getProduct()!=null) {
                            if (StringUtils.equals(productIds.get(i),""+data.getData().get(j).getDiscount().getProudctId())) {
                                type=data.getData().get(j).getType();
                                costPrice=data.getData().get(j).getProduct().getPrice();
                                id=data.getData().get(j).getDiscount().getDiscountId();
                                tvCouponName.setText("抵扣一个" + data.getData().get(j).getProduct().getName() + "商品");
                                tv_order_data_yh.setText("已优惠：￥"+decimalFormat.format(data.getData().get(j).getProduct().getPrice()));
                                costName = "抵扣一个" + data.getData().get(j).getProduct().getName() + "商品";
                            }
                        }

                    }
                }
                // Free shipping is judged on the discounted amount: total 100 with coupon 10 gives
                // 90, below a threshold of 99, so the payable is 100 + 8 − 10 = 98.00.
                if (totlePrice-costPrice<fullCutPrice){
                    tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice-costPrice));
                    tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                    tvShippingFee.setText("￥"+transPrice);
                    tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
                }else {
                    tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice-costPrice));
                    tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                    tvShippingFee.setText("￥0.00");
                    tvIsFee.setText("已包邮");
                }
                // Runs last, so below the minimum order it replaces the payable text with
                // totlePrice − costPrice, without shipping.
                isStartTransPrice(costPrice);

                tvCouponName.setTextColor(getResources().getColor(R.color.colorPrice));

                // The applied coupon is stored for submit with its type, cost, id and display
                // name.
                coupon = new CartBean.Cart.Coupon();
                coupon.setType(type);
                coupon.setCost(costPrice);
                coupon.setId(id);
                coupon.setName(costName);
            }else {
                // Nothing usable: coupon is left as the caller cleared it, and only the labels are
                // reset.
                if (totlePrice<fullCutPrice){
                    tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice));
                    tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                    tvShippingFee.setText("￥"+transPrice);
                    tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
                }else {
                    tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                    tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                    tvShippingFee.setText("￥0.00");
                    tvIsFee.setText("已包邮");
                }
                isStartTransPrice(0.0);
                tvCouponName.setText("暂无可用优惠券");
                tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
            }
        }else {
            // Failed call or unsuccessful response: the same no-coupon display as an empty list.
            if (totlePrice<fullCutPrice){
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥"+transPrice);
                tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
            }else {
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥0.00");
                tvIsFee.setText("已包邮");
            }
            isStartTransPrice(0.0);
            tvCouponName.setText("暂无可用优惠券");
            tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
        }
    }

    /**
     * Coupon chosen in the picker screen. An id of -1 clears the discount; any other id applies
     * its cost, judges free shipping on aPrice minus that cost, and stores the id, cost and name
     * in coupon.
     */
    @Subscribe
    public void onEvent(HomeCartSelectedCouponEvent homeCartSelectedCouponEvent){
        if (homeCartSelectedCouponEvent.getId()==-1){
            tv_order_data_yh.setText("已优惠：￥0.00");
            if(totlePrice<fullCutPrice){
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥"+transPrice);
                tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
            }else{
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥0.00");
                tvIsFee.setText("已包邮");
            }
            isStartTransPrice(0.0);
            tvCouponName.setText("暂无可用优惠券");
            tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
            coupon = new CartBean.Cart.Coupon();
        }else {
            tv_order_data_yh.setText("已优惠：￥"+decimalFormat.format(homeCartSelectedCouponEvent.getCost()));

            // aPrice equals totlePrice after every recompute, so this is the discounted selection
            // total.
            if (aPrice-homeCartSelectedCouponEvent.getCost()<fullCutPrice){
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice+transPrice-homeCartSelectedCouponEvent.getCost()));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥"+transPrice);
                tvIsFee.setText("实付金额满"+((int)fullCutPrice)+"元包邮");
            }else {
                tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice-homeCartSelectedCouponEvent.getCost()));
                tvOrderData.setText("商品总额：￥"+decimalFormat.format(totlePrice));
                tvShippingFee.setText("￥0.00");
                tvIsFee.setText("已包邮");
            }
            isStartTransPrice(homeCartSelectedCouponEvent.getCost());

            tvCouponName.setText(homeCartSelectedCouponEvent.getName());
            tvCouponName.setTextColor(getResources().getColor(R.color.colorPrice));
            coupon = new CartBean.Cart.Coupon();
            coupon.setCost(homeCartSelectedCouponEvent.getCost());
            coupon.setId(homeCartSelectedCouponEvent.getId());
            coupon.setName(homeCartSelectedCouponEvent.getName());
        }
    }

    /**
     * Minimum-order check on the amount after discount, with cost 0.0 when no coupon applies.
     */
    private void isStartTransPrice(double cost) {
        // Below startTransPrice, submit is disabled and shows the gap: aPrice 30, cost 5, minimum
        // 40 gives a gap of 15.00. The payable becomes totlePrice − cost without shipping and the
        // fee row is removed from layout.
        if (aPrice-cost<startTransPrice){
            btnCommit.setEnabled(false);
            btnCommit.setText("差￥"+decimalFormat.format(startTransPrice-(aPrice-cost))+"起送");
            tvTotlePrice.setText("￥"+decimalFormat.format(totlePrice-cost));
            rl_fee.setVisibility(View.GONE);
        }else {
            btnCommit.setEnabled(true);
            btnCommit.setText("提交订单");
            rl_fee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows how many coupons the user has when the reply is a success with a positive count;
     * otherwise shows the no-coupon text in the muted colour.
     */
    public void getCouponNumResult(boolean isSuccess, UseCouponNumBean data, NetError error) {
        if (isSuccess){
            if (data.isSuccess() && data.getData()>0){
                tvCouponName.setText("您有"+data.getData()+"张优惠券");
                tvCouponName.setTextColor(getResources().getColor(R.color.colorPrice));
            }else {
                tvCouponName.setText("暂无可用优惠券");
                tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
            }
        }else {
            tvCouponName.setText("暂无可用优惠券");
            tvCouponName.setTextColor(getResources().getColor(R.color.searchColorTxt));
        }
    }


    @OnClick({R.id.rl_cart_coupon, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // With no stored user id the user is sent to login instead of ordering.
                if (StringUtils.isEmpty(PreManager.instance(context).getUserId())) {
                    readyGo(LoginActivity.class);
                } else {
                    // Builds the order from the selected rows, the loaded cart description and the
                    // stored coupon, and passes it as a Serializable under tempOrder to the order
                    // confirmation page; with nothing selected only a warning toast is shown.
                    TempOrderBean tempOrderBean = new TempOrderBean();
                    CartBean.Cart cart = new CartBean.Cart();
                    CartBean.Cart.CartDesc cartDesc;
                    List<CartBean.Cart.CartListBean> CartListBeans = new ArrayList<>();
                    for (int i = 0; i < tempCarts.getData().getCartList().size(); i++) {
                        if (tempCarts.getData().getCartList().get(i).isSelected()) {
                            CartListBeans.add(tempCarts.getData().getCartList().get(i));
                        }
                    }
                    cartDesc = tempCarts.getData().getCart();
                    if (CartListBeans.isEmpty()) {
                        IToast.waring("请选择商品");
                    } else {
                        cart.setCart(cartDesc);
                        cart.setCartList(CartListBeans);
                        // Every assignment of coupon in this class creates a new object, so it is
                        // null only before the first such assignment.
                        if (coupon!=null){
                            cart.setCoupon(coupon);
                        }
                        tempOrderBean.setData(cart);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tempOrder", tempOrderBean);
                        readyGo(ConfigOrderActivity.class, bundle);
                    }
                }
                break;
        }
    }

    /**
     * A user data change reloads the cart.
     */
    @Subscribe
    public void onEvent(UpdateUserDataEvent updateUserDataEvent) {
        getCartList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops coupon and user events from reaching the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
