/*
 * Coupon screen that shows a loading view, asks the presenter for all of the user's coupons, and
 * fills the list from the response passed back to getCouponDataResult, or shows the empty view.
 * Tapping a coupon rejects it with a warning when its status is 1, 2 or 3 or its end time has
 * passed. Otherwise a type 0 coupon restarts the main screen, and any other type opens that
 * coupon's product. The question icon in the title bar opens a web page screen.
 */
package com.xx.mall.ui.mine.view.activity;

import android.content.Intent;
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
import com.xx.mall.model.CouponBean;
import com.xx.mall.present.mine.MineCouponPresent;
import com.xx.mall.ui.MainActivity;
import com.xx.mall.ui.WebActivity;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.mine.view.adapter.CouponAdapter;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;

public class CouponActivity extends XActivity<MineCouponPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.recycler_coupon)
    RecyclerView recyclerCoupon;
    @BindView(R.id.controller)
    XStateController controller;

    CouponAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        controller.showLoading();

        tvTitle.setText("优惠券");
        // The right-hand title icon serves as a help button here and is handled by the iv_right
        // case in onViewClicked.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.nav_question);

        recyclerCoupon.setLayoutManager(new LinearLayoutManager(this));

        getCouponData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context,R.layout.view_loading,null));
        controller.emptyView(View.inflate(context,R.layout.view_coupon_empty,null));
    }

    @OnClick({R.id.iv_title_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_right:
                Bundle bundle = new Bundle();
                // Passes type 12 in the bundle for WebActivity to read.
                bundle.putInt("type", 12);
                readyGo(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void getCouponData() {
        getP().allCoupon(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken());
    }

    /**
     * An unsuccessful or empty response shows the empty coupon view; a failed call toasts the
     * error first.
     */
    public void getCouponDataResult(boolean ok, CouponBean couponBean, NetError error) {
        if (ok) {
            if (couponBean.isSuccess() && !couponBean.getData().isEmpty()) {
                showContent(controller);
                adapter = new CouponAdapter(context, couponBean.getData());
                recyclerCoupon.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    // Checks run in order and the first match returns. So a coupon with a status
                    // outside 1 to 3 whose end time has already passed still gets the expired
                    // warning from the date check.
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
                    if (TimeUtils.isPastDate(couponBean.getData().get(position).getDiscount().getValidEndTime())) {
                        IToast.waring("优惠券已过期");
                        return;
                    }
                    if (couponBean.getData().get(position).getType() == 0) {
                        // restart the main screen on tab 2
                        Intent intent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("type", 2);
                        // The intent clears the whole task, so this screen closes too without a
                        // finish call.
                        startActivity(intent);
                    } else {
                        //商品
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", couponBean.getData().get(position).getDiscount().getProudctId() + "");
                        readyGo(GoodsInfoActivity.class, bundle);
                        // For product coupons this screen closes after the product page opens, so
                        // back skips the coupon list.
                        finish();
                    }
                });
            } else {
                showEmpty(controller);
            }
        } else {
            IToast.error(error.getErrorMessage());
            showEmpty(controller);
        }
    }

    @Override
    public MineCouponPresent newP() {
        return new MineCouponPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }
}
