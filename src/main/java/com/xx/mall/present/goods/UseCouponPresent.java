package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.CouponBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.activity.SelectedCouponActivity;

/**
 * Loads the coupons usable for one order. The view gets exactly one getUsabelCouponDataResult call
 * per request, success or failure.
 */
public class UseCouponPresent extends XPresent<SelectedCouponActivity> {

    /**
     * 可使用的优惠券
     * @param versionName
     * @param userId
     * @param token
     * @param productInfo
     * @param totalPrice
     */
    public void usableCoupon(String versionName, String userId, String token, String productInfo, double totalPrice) {
        // productInfo is sent as a single string exactly as passed, and totalPrice as a
        // raw double, so any joining or rounding is the caller's job.
        Api.getMineModelService().usableCoupon(versionName, userId, token, productInfo, totalPrice)
                .compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean>getScheduler())
                .compose(getV().<CouponBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CouponBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getUsabelCouponDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(CouponBean data) {
                        getV().getUsabelCouponDataResult(true, data, null);
                    }
                });
    }
}
