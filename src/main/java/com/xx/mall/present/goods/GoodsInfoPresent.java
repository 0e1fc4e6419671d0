/*
 * Loads and acts on a single product: its detail, a page of comments, the favourite request,
 * add-to-cart, the cart list and a share call. Each method builds its own request chain,
 * transforms, schedules and binds it to the activity's lifecycle, then reports once through a
 * callback named for it. The methods share no state, so several can run at once and their
 * callbacks may come back in any order, for example the comment page before the detail.
 */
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
 * Product detail presenter. Every request carries the version name, user id and token, and reports
 * through one view callback with a success flag, the model or null, and the error or null.
 */
public class GoodsInfoPresent  extends XPresent<GoodsInfoActivity> {

    /**
     * productId is forwarded unchanged, and productDetailResult gets the ProductDetailBean on
     * success or null with the error.
     */
    public void productDetail(String versionName,String userId,String token,String productId){
        Api.getGoodsService().productDetail(versionName,userId,token,productId).compose(XApi.<ProductDetailBean>getApiTransformer())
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

    /**
     * Paging is left to the caller, since pageIndex and pageSize are sent as given, so loading
     * another page means calling again with a different pageIndex; the reply goes to
     * getCommendDataResult.
     */
    public void productComment(String versionName,String userId,String token,String productId,String scoreType,int pageIndex,int pageSize){
        // scoreType is a string while pageIndex and pageSize are ints. All three go through
        // unchanged, so the caller must keep them consistent.
        Api.getGoodsService().productComment(versionName,userId,token,productId,scoreType,pageIndex,pageSize).compose(XApi.<CommentBean>getApiTransformer())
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

    /**
     * collectionCode is an int forwarded unchanged with no range check, and the outcome is a
     * BaseModel sent to favoriteProductResult.
     */
    public void favoriteProduct(String versionName,String userId,String token,String productId,int  collectionCode){

        Api.getGoodsService().favoriteProduct(versionName,userId,token,productId,collectionCode).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            // No local favourite state is kept, so any displayed state has to be updated through
            // favoriteProductResult.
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

    /**
     * The reply is a BaseModel to addCartResult and carries no cart, so cartList is the way to
     * read the new contents.
     */
    public void saveCart(String versionName,String userId,String token,String productId,String count ){
        // Same request as GoodsCategoryPresent.saveCart. Here productId and count are the strings
        // sent.
        Api.getGoodsService().saveCart(versionName,userId,token,productId,count).compose(XApi.<BaseModel>getApiTransformer())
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

    /**
     * Fetches the cart from this detail screen and hands it to getCartListResult.
     */
    public void cartList(String versionName,String userId,String token){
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

    /**
     * Sends the share request for productId, and the BaseModel reply goes to the view's
     * productShare, which has this method's name.
     */
    public void productShare(String versionName,String userId,String token,String productId){
        Api.getGoodsService().productShare(versionName,userId,token,productId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel> getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle()).subscribe(new ApiSubscriber<BaseModel>() {
            // On failure productShare gets a null BaseModel with the error.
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
