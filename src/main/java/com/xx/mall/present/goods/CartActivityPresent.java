/*
 * Issues cart and coupon requests for the cart activity and hands each outcome back to it. Every
 * method builds a service call, applies the XApi response transformer, then the XApi scheduler,
 * then binds the stream to the view's lifecycle before subscribing. onFail reports false with a
 * null model and the error, and onNext reports true with the result and a null error. No state is
 * kept between calls, so requests may overlap and nothing here orders their callbacks.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CouponBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.cart.view.activity.CartActivity;

/**
 * The cart requests of CartActivity, the same as CartPresent's for the cart tab.
 */
public class CartActivityPresent extends XPresent<CartActivity> {

    /**
     * getV() is read when the chain is built, so a view must already be attached before this is
     * called; the cart list goes to getCartListResult.
     */
    public void cartList(String versionName, String userId, String token) {
        Api.getGoodsService().cartList(versionName, userId, token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle()).subscribe(new ApiSubscriber<CartBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getCartListResult(false, null, error);
            }

            @Override
            public void onNext(CartBean result) {
                getV().getCartListResult(true, result, null);
            }
        });
    }

    /**
     * count and cartId are forwarded as strings with no parsing, and success yields only a
     * BaseModel, not an updated CartBean.
     */
    public void updateCart(String versionName, String userId, String token, String count, String cartId) {
        Api.getGoodsService().updateCart(versionName, userId, token, count, cartId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().updateCartResult(false, null, error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().updateCartResult(true, result, null);
            }
        });
    }

    /**
     * cartIds is a single string sent as is, so how several ids are joined is left to the caller
     * and the service.
     */
    public void delCart(String versionName, String userId, String token, String cartIds) {
        Api.getGoodsService().delCart(versionName, userId, token, cartIds).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().delCartResult(false, null, error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().delCartResult(true, result, null);
            }
        });
    }

    /**
     * The coupon lookup goes through the mine model service rather than the goods service, and
     * totalPrice is a double while the other inputs are strings.
     */
    public void usableCoupon(String versionName, String userId, String token, String productInfo, double totalPrice) {
        Api.getMineModelService().usableCoupon(versionName, userId, token, productInfo, totalPrice).compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean>getScheduler())
                .compose(getV().<CouponBean>bindToLifecycle()).subscribe(new ApiSubscriber<CouponBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getUsabelCouponDataResult(false, null, error);
            }

            @Override
            public void onNext(CouponBean result) {
                getV().getUsabelCouponDataResult(true, result, null);
            }
        });
    }
}
