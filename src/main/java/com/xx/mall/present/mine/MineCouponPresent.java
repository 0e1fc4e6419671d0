/*
 * Loads the user's coupons for the coupon screen. allCoupon requests them with the user's
 * credentials, and getCouponDataResult on CouponActivity gets a success flag plus the CouponBean
 * or the NetError.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.CouponBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.CouponActivity;

public class MineCouponPresent extends XPresent<CouponActivity> {

    /**
     * Coupons come from the goods service.
     */
    public void allCoupon(String versionName, String userId, String token){
        // No paging or filter arguments are sent, so the result comes back as a single CouponBean.
        // The lifecycle binding stops delivery once the activity is gone.
        Api.getGoodsService().allCoupon(versionName,userId,token).compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean>getScheduler()).compose(getV().<CouponBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CouponBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getCouponDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(CouponBean bean) {
                        getV().getCouponDataResult(true,bean,null);
                    }
                });
    }
}
