/*
 * Drives order confirmation for ConfigOrderActivity: it fetches the default address, usable
 * coupons and the cart list, and submits the order in one of two forms. Both submit methods call
 * overloads of the order service's saveOrder and report to the same saveOrderResult, so the
 * callback alone does not show which form was used. Each request is an independent chain with the
 * XApi transformer, the XApi scheduler and the activity's lifecycle binding. Nothing here waits
 * for the address or coupon before submitting, so the caller must collect addressId and discountId
 * first.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.body.SaveOrderBody;
import com.xx.mall.model.AddressDefaultBean;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.SaveOrderBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.activity.ConfigOrderActivity;

public class ConfigOrderPresent extends XPresent<ConfigOrderActivity> {

    //获取默认收获地址
    public  void defaultAddress(String versionName, String userId, String token){
        // The default address comes from the mine model service and is passed to
        // getDefAddressResult, with a null model on failure.
        Api.getMineModelService().defaultAddress(versionName,userId,token).compose(XApi.<AddressDefaultBean>getApiTransformer())
                .compose(XApi.<AddressDefaultBean> getScheduler())
                .compose(getV().<AddressDefaultBean>bindToLifecycle()).subscribe(new ApiSubscriber<AddressDefaultBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getDefAddressResult(false,null,error);
            }

            @Override
            public void onNext(AddressDefaultBean result) {
                getV().getDefAddressResult(true,result,null);
            }
        });
    }

    //获取商品可用优惠券
    public void usableCoupon(String versionName,String userId,String token,String productInfo,double totalPrice){
        // Same mine model call as CartPresent.usableCoupon, reported to this activity's
        // getUsabelCouponDataResult.
        Api.getMineModelService().usableCoupon(versionName,userId,token,productInfo,totalPrice).compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean> getScheduler())
                .compose(getV().<CouponBean>bindToLifecycle()).subscribe(new ApiSubscriber<CouponBean>() {
            // A null CouponBean on failure means the activity must check the flag before reading
            // coupons.
            @Override
            protected void onFail(NetError error) {
                getV().getUsabelCouponDataResult(false,null,error);
            }

            @Override
            public void onNext(CouponBean result) {
                getV().getUsabelCouponDataResult(true,result,null);
            }
        });
    }

    /**
     * 提交订单
     */
    public void saveOrder(String versionName,String userId,String token,String productInfo,String discountId,String addressId,String appTotalCost,String note,String invoice){
        // In this field-by-field form every value, including appTotalCost, is a string sent as is,
        // with no local check that the total matches the cart or coupon.
        Api.getOrderService().saveOrder(versionName,userId,token,productInfo,discountId,addressId,appTotalCost,note,invoice).compose(XApi.<SaveOrderBean>getApiTransformer())
                .compose(XApi.<SaveOrderBean> getScheduler())
                .compose(getV().<SaveOrderBean>bindToLifecycle()).subscribe(new ApiSubscriber<SaveOrderBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().saveOrderResult(false,null,error);
            }

            @Override
            public void onNext(SaveOrderBean result) {
                getV().saveOrderResult(true,result,null);
            }
        });
    }
    /**
     * Takes the order as one SaveOrderBody instead of separate strings, while versionName, userId
     * and token still travel as separate arguments.
     */
    public void saveOrderBody(String versionName,String userId,String token, SaveOrderBody saveOrderBody){
        Api.getOrderService().saveOrder(versionName,userId,token,saveOrderBody).compose(XApi.<SaveOrderBean>getApiTransformer())
                .compose(XApi.<SaveOrderBean> getScheduler())
                .compose(getV().<SaveOrderBean>bindToLifecycle()).subscribe(new ApiSubscriber<SaveOrderBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().saveOrderResult(false,null,error);
            }

            @Override
            public void onNext(SaveOrderBean result) {
                getV().saveOrderResult(true,result,null);
            }
        });
    }

    //获取购物车列表
    public void cartList(String versionName,String userId,String token){
        // Loads the cart on this screen too, reporting to getCartListResult just as the cart
        // presenters do.
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean> getScheduler())
                .compose(getV().<CartBean>bindToLifecycle()).subscribe(new ApiSubscriber<CartBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getCartListResult(false,null,error);
            }

            @Override
            public void onNext(CartBean cartBean) {
                getV().getCartListResult(true,cartBean,null);
            }
        });
    }
}
