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
 * Every request composes the API transformer, then the scheduler, then the view lifecycle binding.
 * Each reports through one view callback, with (true, result, null) on success or (false, null,
 * error) on failure.
 */
public class CartPresent  extends XPresent<CartFragment> {

    //获取购物车列表
    public  void cartList(String userId,String accessToken,String sign){
        // Same endpoint as cartInfo and cartListNum. Only the view callback differs, which lets
        // the view tell which caller asked.
        Api.getGoodsService().cartList(userId,accessToken,sign).compose(XApi.<CartBean>getApiTransformer())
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
    public  void  cartInfo(String userId,String accessToken,String sign){
        // Reuses the cartList request. The result goes to cartInfo for the cart page itself.
        Api.getGoodsService().cartList(userId,accessToken,sign).compose(XApi.<CartBean>getApiTransformer())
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
    public  void cartListNum(String userId,String accessToken,String sign){
        // No separate count endpoint is called. The full CartBean goes to cartListNum.
        Api.getGoodsService().cartList(userId,accessToken,sign).compose(XApi.<CartBean>getApiTransformer())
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
     * @param userId
     * @param accessToken
     * @param sign
     * @param goods
     * @param quantity
     */
    public  void updateCart(String userId,String accessToken,String sign,String goods,String quantity){
        // goods and quantity are strings passed through unchanged. Nothing is parsed or
        // range-checked here.
        Api.getGoodsService().updateCart(userId,accessToken,sign,goods,quantity).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().updateCartResult(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                // This is the same view that the plain getV() calls return. The qualifier only
                // names the enclosing presenter.
                CartPresent.this.getV().updateCartResult(true,result,null);
            }
        });
    }

    /**
     * 购物车删除
     * @param userId
     * @param accessToken
     * @param sign
     * @param goods
     */
    public void delCart(String userId,String accessToken,String sign,String goods){
        // Only the view learns the outcome. No local cart state is changed here.
        Api.getGoodsService().delCart(userId,accessToken,sign,goods).compose(XApi.<BaseModel>getApiTransformer())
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
     * @param userId
     * @param accessToken
     * @param sign
     * @param cartIds
     */
    public void usableCouponCount(String userId,String accessToken,String sign,String cartIds,double totalPrice){
        // The count and the list come from different services: the goods service here, the mine
        // model service in usableCoupon.
        Api.getGoodsService().usableCouponCount(userId,accessToken,sign,cartIds,totalPrice).compose(XApi.<UseCouponNumBean>getApiTransformer())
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
     * @param userId
     * @param accessToken
     * @param sign
     * @param cartIds
     */
    public void usableCoupon(String userId,String accessToken,String sign,String cartIds,double totalPrice){
        // Takes the same cartIds and totalPrice as usableCouponCount. Passing different values
        // lets the count and the list disagree.
        Api.getMineModelService().usableCoupon(userId,accessToken,sign,cartIds,totalPrice).compose(XApi.<CouponBean>getApiTransformer())
                .compose(XApi.<CouponBean> getScheduler())
                .compose(getV().<CouponBean>bindToLifecycle()).subscribe(new ApiSubscriber<CouponBean>() {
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
