/*
 * Serves MainActivity with two requests, the cart list and the registration discount, each sent
 * with userId and token. They run independently and report to separate callbacks. Each callback is
 * given a success flag and either the bean or a NetError. Both chains are bound to the activity's
 * lifecycle.
 */
package com.xx.mall.present.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.CartBean;
import com.xx.mall.model.RegistDiscountBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.MainActivity;

public class MainPresent extends XPresent<MainActivity> {

    /**
     * 购物车列表
     * @param versionName
     * @param userId
     * @param token
     */
    public void cartList(String versionName, String userId, String token) {
        Api.getGoodsService().cartList(versionName, userId, token)
                .compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CartBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getCartListResult(false, null, error);
                    }

                    @Override
                    public void onNext(CartBean data) {
                        getV().getCartListResult(true, data, null);
                    }
                });
    }

    /**
     * 注册优惠券
     * @param versionName
     * @param userId
     * @param token
     */
    public void registDiscount(String versionName, String userId, String token) {
        // The discount call goes to the mine-model service rather than the goods service used for
        // the cart. Calling it again sends another request, because nothing here remembers an
        // earlier result.
        Api.getMineModelService().registDiscount(versionName, userId, token)
                .compose(XApi.<RegistDiscountBean>getApiTransformer())
                .compose(XApi.<RegistDiscountBean>getScheduler())
                .compose(getV().<RegistDiscountBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<RegistDiscountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure hands the view a null RegistDiscountBean along with the error.
                        getV().getRegistDiscountReuslt(false, null, error);
                    }

                    @Override
                    public void onNext(RegistDiscountBean data) {
                        getV().getRegistDiscountReuslt(true, data, null);
                    }
                });
    }
}
