package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CommentBean;
import com.xx.mall.model.ProductDetailBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;

/**
 * Product detail presenter. Every request carries the user id, token and sign, and reports through
 * one view callback with a success flag, the model or null, and the error or null.
 */
public class GoodsInfoPresent  extends XPresent<GoodsInfoActivity> {

    public void productDetail(String userId,String accessToken,String sign,String productId){
        // productId is the only request-specific value. Detail, comments, favorite and share all
        // key on it.
        Api.getGoodsService().productDetail(userId,accessToken,sign,productId).compose(XApi.<ProductDetailBean>getApiTransformer())
                .compose(XApi.<ProductDetailBean> getScheduler())
                .compose(getV().<ProductDetailBean>bindToLifecycle()).subscribe(new ApiSubscriber<ProductDetailBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().productDetailResult(false,null,error);
            }

            @Override
            public void onNext(ProductDetailBean result) {
                getV().productDetailResult(true,result,null);
            }
        });
    }

    public void productComment(String userId,String accessToken,String sign,String productId,String page,int pageSzie,int pageNumber){
        // page is a string while pageSzie and pageNumber are ints. All three go through unchanged,
        // so the caller must keep them consistent.
        Api.getGoodsService().productComment(userId,accessToken,sign,productId,page,pageSzie,pageNumber).compose(XApi.<CommentBean>getApiTransformer())
                .compose(XApi.<CommentBean> getScheduler())
                .compose(getV().<CommentBean>bindToLifecycle()).subscribe(new ApiSubscriber<CommentBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getCommendDataResult(false,null,error);
            }

            @Override
            public void onNext(CommentBean result) {
                getV().getCommendDataResult(true,result,null);
            }
        });
    }

    public void favoriteProduct(String userId,String accessToken,String sign,String productId,int  collectionCode){

        // collectionCode is forwarded as an int. Its values are not checked here.
        Api.getGoodsService().favoriteProduct(userId,accessToken,sign,productId,collectionCode).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().favoriteProductResult(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().favoriteProductResult(true,result,null);
            }
        });
    }

    public void saveCart(String userid,String accessToken,String sign,String product,String quantity ){
        // Same request as GoodsCategoryPresent.saveCart. Here product and quantity are the strings
        // sent.
        Api.getGoodsService().saveCart(userid,accessToken,sign,product,quantity).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().addCartResult(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().addCartResult(true,result,null);
            }
        });
    }

    public void cartList(String userId,String accessToken,String sign){
        // Same cart request as the other presenters, reported to getCartListResult.
        Api.getGoodsService().cartList(userId,accessToken,sign).compose(XApi.<CartBean>getApiTransformer())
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

    public void productShare(String userId,String accessToken,String sign,String productId){
        // The share result carries only a BaseModel. A failure reaches productShare with a null
        // model.
        Api.getGoodsService().productShare(userId,accessToken,sign,productId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                getV().productShare(false,null,error);
            }

            @Override
            public void onNext(BaseModel result) {
                getV().productShare(true,result,null);
            }
        });
    }
}
