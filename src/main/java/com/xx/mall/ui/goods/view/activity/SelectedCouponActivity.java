/*
 * Loads the coupons usable for a set of products and a total price, and lets the user pick one or
 * choose none, then closes. initData reads the request inputs from the intent extras, shows the
 * loading state and asks the presenter for usable coupons. getUsabelCouponDataResult takes the
 * outcome and shows either the empty state or the list. A tap on a usable coupon, or on the "none"
 * button, posts an EventBus event carrying a discount id, an amount and a label. The "type" extra
 * picks the event class: 1 posts HomeCartSelectedCouponEvent and any other value posts
 * SelectedCouponEvent.
 */
package com.xx.mall.ui.goods.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.xx.mall.event.SelectedCouponEvent;
import com.xx.mall.model.CouponBean;
import com.xx.mall.present.goods.UseCouponPresent;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.goods.view.adapter.SelectedCoponAdapter;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;

public class SelectedCouponActivity extends XActivity<UseCouponPresent> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recycler_coupon)
    RecyclerView recyclerCoupon;
    @BindView(R.id.controller)
    XStateController controller;

    /**
     * Created only when a result contains at least one coupon, so it stays null after an empty or
     * failed load.
     */
    SelectedCoponAdapter selectedCoponAdapter;

    /**
     * These two values are read once from the extras and passed unchanged to the coupon request.
     */
    String productJsonStr;
    double totlePrice;
    /**
     * The value 1 selects HomeCartSelectedCouponEvent and any other value selects
     * SelectedCouponEvent, both on a coupon tap and on the "none" button; it defaults to 0 when
     * the extra is absent.
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_coupon;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initController();
        // The loading view stays until getUsabelCouponDataResult swaps it for the empty or the
        // content state.
        controller.showLoading();
        tvTitle.setText("优惠券选择");
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_question);
        recyclerCoupon.setLayoutManager(new LinearLayoutManager(this));
        // getExtras() is dereferenced directly, so the activity has to be started with an extras
        // bundle; a missing totlePrice reads as 0.0.
        productJsonStr = getIntent().getExtras().getString("productJsonStr");
        totlePrice = getIntent().getExtras().getDouble("totlePrice");
        type = getIntent().getExtras().getInt("type", 0);
        getUsabelCouponData();
    }


    private void initController() {
        // The controller needs these views registered before showLoading or showEmpty can display
        // them.
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_coupon_empty, null));
    }



    private void getUsabelCouponData() {

        // The user id is appended to an empty string so that it is passed as a String alongside
        // the version name and token.
        getP().usableCoupon(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "",
                PreManager.instance(context).getToken(), productJsonStr, totlePrice);


    }


    /**
     * Because of short-circuiting, couponBean is only read when isOk is true, so a failed call may
     * pass a null bean. An unsuccessful bean or an empty coupon list also ends in the empty state.
     */
    public void getUsabelCouponDataResult(boolean isOk, CouponBean couponBean, NetError error) {
        if (!isOk || !couponBean.isSuccess() || couponBean.getData().isEmpty()) {
            showEmpty(controller);
        } else {
            showContent(controller);
            selectedCoponAdapter = new SelectedCoponAdapter(context, couponBean.getData());
            recyclerCoupon.setAdapter(selectedCoponAdapter);
            // Coupons with status 1, 2 or 3 only raise a warning toast and keep the screen open;
            // any other status is selectable.
            selectedCoponAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (couponBean.getData().get(position).getStatus() == 1) {
                    IToast.waring("优惠券冻结中");
                    return;
                }
                if (couponBean.getData().get(position).getStatus() == 2) {
                    IToast.waring("优惠券已使用");
                    return;
                }
                if (couponBean.getData().get(position).getStatus() == 3) {
                    IToast.waring("优惠券已过期");
                    return;
                }
                // For a coupon of type 0, the amount is the discount's cost and the label is built
                // from minUseCost and cost, e.g. minUseCost 100 and cost 20 give "满100减20元". For
                // any other type, the amount is the product's price and the label names the
                // product. getDiscount() is read in every case for the discount id.
                // SelectedCouponEvent also carries the discount's product id first.
                if (type == 1)
                    EventBus.getDefault().post(new HomeCartSelectedCouponEvent(couponBean.getData().get(position).getDiscount().getDiscountId(), couponBean.getData().get(position).getType() == 0 ? couponBean.getData().get(position).getDiscount().getCost() : couponBean.getData().get(position).getProduct().getPrice(), couponBean.getData().get(position).getType() == 0 ? "满" + couponBean.getData().get(position).getDiscount().getMinUseCost() + "减" + couponBean.getData().get(position).getDiscount().getCost() + "元" : "抵扣一个" + couponBean.getData().get(position).getProduct().getName() + "商品"));
                else
                    EventBus.getDefault().post(new SelectedCouponEvent(couponBean.getData().get(position).getDiscount().getProudctId(), couponBean.getData().get(position).getDiscount().getDiscountId(), couponBean.getData().get(position).getType() == 0 ? couponBean.getData().get(position).getDiscount().getCost() : couponBean.getData().get(position).getProduct().getPrice(), couponBean.getData().get(position).getType() == 0 ? "满" + couponBean.getData().get(position).getDiscount().getMinUseCost() + "减" + couponBean.getData().get(position).getDiscount().getCost() + "元" : "抵扣一个" + couponBean.getData().get(position).getProduct().getName() + "商品"));
                // Runs after the event is posted, so the event is already delivered or queued when
                // the screen closes.
                finish();
            });

        }
    }


    @Override
    public UseCouponPresent newP() {
        return new UseCouponPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.iv_right, R.id.btn_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                Bundle bundle = new Bundle();
                // The value 12 is passed to WebActivity as its "type" extra for the help icon.
                bundle.putInt("type", 12);
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.btn_not:
                // Posts -1 in place of the ids, 0.0 as the amount and an empty label, so the
                // receiver learns that no coupon was chosen.
                if (type == 1)
                    EventBus.getDefault().post(new HomeCartSelectedCouponEvent(-1, 0.0, ""));
                else
                    EventBus.getDefault().post(new SelectedCouponEvent(-1, -1, 0.0, ""));
                finish();
                break;
        }
    }

}
