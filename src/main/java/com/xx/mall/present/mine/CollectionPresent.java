package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.CollectionBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.CollectionActivity;

/**
 * Presenter for the collection screen. It reads favorites through the mine service and changes
 * favorites and the cart through the goods service.
 */
public class CollectionPresent extends XPresent<CollectionActivity> {

    /**
     * The reply is a CollectionBean.
     */
    public void favoriteList(String userId,String token,String sign){
        Api.getMineModelService().favoriteList(userId,token,sign).compose(XApi.<CollectionBean>getApiTransformer())
                .compose(XApi.<CollectionBean>getScheduler()).compose(getV().<CollectionBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CollectionBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getCollectionDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(CollectionBean bean) {
                        getV().getCollectionDataResult(true,bean,null);
                    }
                });
    }

    /**
     * No sign is passed here. isFavorite is an int handed to the service unchanged.
     */
    public void favoriteProduct(String userId,String token,String productId,String share,int isFavorite){
        Api.getGoodsService().favoriteProduct(userId,token,productId,share,isFavorite).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().favoriteProductResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().favoriteProductResult(true,bean,null);
                    }
                });
    }

    /**
     * The outcome is reported through addCartResult, not through a saveCart-named callback.
     */
    public void saveCart(String userId, String token, String cartId,String payNum,String sign){
        Api.getGoodsService().saveCart(userId,token,cartId,payNum,sign).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().addCartResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().addCartResult(true,bean,null);
                    }
                });
    }

    public void cartList(String userId,String token,String sign){
        // The cart list and the favorites come from different services. Both still reply with the
        // same flag, bean and error pattern.
        Api.getGoodsService().cartList(userId,token,sign).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler()).compose(getV().<CartBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CartBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getCartListResult(false,null,error);
                    }

                    @Override
                    public void onNext(CartBean bean) {
                        getV().getCartListResult(true,bean,null);
                    }
                });
    }
}
