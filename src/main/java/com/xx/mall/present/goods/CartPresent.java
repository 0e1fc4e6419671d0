/*
 * Cart-tab presenter for CartFragment that sends cart, update, delete and coupon requests and
 * routes each response to a matching fragment callback. cartList, cartInfo and cartListNum hit the
 * same cartList endpoint and differ only in which callback receives the CartBean, so one response
 * shape lands in three different handlers. Each chain applies the XApi transformer, the XApi
 * scheduler and the fragment's lifecycle binding in that order before subscribing. Failures reach
 * the callback as false, null and the error, and successes as true, the result and null.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.model.UseCouponNumBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.cart.view.fragment.CartFragment;

/**
 * Holds no fields, and every call reads the fragment through getV(), which must return an attached
 * view both when the chain is built and when the response arrives.
 */
public class CartPresent  extends XPresent<CartFragment> {

    //获取购物车列表
    public  void cartList(String versionName,String userId,String token){
        // The result goes to getCartListResult; this is the plain list load.
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle()).subscribe(new ApiSubscriber<CartBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getCartListResult(false,null,error);
            }

            @Override
            public void onNext(CartBean result) {
                getV().getCartListResult(true,result,null);
            }
        });
    }

    //获取购物车列表 购物车页用
    public  void  cartInfo(String versionName,String userId,String token){
        // Same request as cartList, but the result is sent to cartInfo instead of
        // getCartListResult.
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle()).subscribe(new ApiSubscriber<CartBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().cartInfo(false,null,error);
            }

            @Override
            public void onNext(CartBean result) {
                getV().cartInfo(true,result,null);
            }
        });
    }

    //获取购物车商品数量
    public  void cartListNum(String versionName,String userId,String token){
        // Fetches the whole cart list again, and any item count is left for the fragment's
        // cartListNum to derive from the CartBean.
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle()).subscribe(new ApiSubscriber<CartBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().cartListNum(false,null,error);
            }

            @Override
            public void onNext(CartBean result) {
                getV().cartListNum(true,result,null);
            }
        });
    }

    /**
     * 购物车更新
     * @param versionName
     * @param userId
     * @param token
     * @param count
     * @param cartId
     */
    public  void updateCart(String versionName,String userId,String token,String count,String cartId){
        // count and cartId are strings passed through unchanged. Nothing is parsed or
        // range-checked here.
        Api.getGoodsService().updateCart(versionName,userId,token,count,cartId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            // Each callback passes null for the value it lacks, so updateCartResult gets a model
            // only with true and an error only with false.
            @Override
            protected void onFail(NetError error) {
                getV().updateCartResult(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().updateCartResult(true,result,null);
            }
        });
    }

    /**
     * 购物车删除
     * @param versionName
     * @param userId
     * @param token
     * @param cartIds
     */
    public void delCart(String versionName,String userId,String token,String cartIds){
        // Deletes the carts named in cartIds in one request, and the result goes to delCartResult
        // with no refresh of the list here.
        Api.getGoodsService().delCart(versionName,userId,token,cartIds).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().delCartResult(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().delCartResult(true,result,null);
            }
        });
    }

    /**
     * 获取购物车可用优惠券数量信息
     * @param versionName
     * @param userId
     * @param token
     * @param productInfo
     */
    public void usableCouponCount(String versionName,String userId,String token,String productInfo,double totalPrice){
        // The count comes from the goods service and is returned as a UseCouponNumBean to
        // getCouponNumResult, while the matching list is fetched separately through the mine model
        // service.
        Api.getGoodsService().usableCouponCount(versionName,userId,token,productInfo,totalPrice).compose(XApi.<UseCouponNumBean>getApiTransformer())
                .compose(XApi.<UseCouponNumBean> getScheduler())
                .compose(getV().<UseCouponNumBean>bindToLifecycle()).subscribe(new ApiSubscriber<UseCouponNumBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getCouponNumResult(false,null,error);
            }

            @Override
            public void onNext(UseCouponNumBean result) {
                getV().getCouponNumResult(true,result,null);
            }
        });
    }

    /**
     * 获取购物车可用优惠券信息
     * @param versionName
     * @param userId
     * @param token
     * @param productInfo
     */
    public void usableCoupon(String versionName,String userId,String token,String productInfo,double totalPrice){
        // Takes the same productInfo and totalPrice as usableCouponCount. Passing different values
        // lets the count and the list disagree.
        Api.getMineModelService().usableCoupon(versionName,userId,token,productInfo,totalPrice).compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean> getScheduler())
                .compose(getV().<CouponBean>bindToLifecycle()).subscribe(new ApiSubscriber<CouponBean>() {
            // A failed list lookup leaves the view with a null CouponBean, so
            // getUsabelCouponDataResult must check the flag before reading the model.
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
}
