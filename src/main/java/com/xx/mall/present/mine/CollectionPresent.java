/*
 * Backs the favorites screen with four independent requests: the favorites list from the mine
 * service, and favoriting, add-to-cart and the cart list from the goods service. Each reply goes
 * to its own result method on CollectionActivity as a success flag plus either the typed reply or
 * the NetError. Nothing is cached, so after favoriteProduct or saveCart any refresh through
 * favoriteList or cartList is the activity's job.
 */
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

public class CollectionPresent extends XPresent<CollectionActivity> {

    /**
     * The reply is a CollectionBean.
     */
    public void favoriteList(String versionName,String userId,String token){
        // Same compose order as the other calls: reply handling, then threading, then lifecycle
        // binding, so callbacks stop once the activity is gone.
        Api.getMineModelService().favoriteList(versionName,userId,token).compose(XApi.<CollectionBean>getApiTransformer())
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
     * favoriteType is an int handed to the service unchanged.
     */
    public void favoriteProduct(String versionName,String userId,String token,String productId,int favoriteType){
        // The result lands in favoriteProductResult. The reply is only a BaseModel, so the view
        // learns success but gets no updated favorite state from it.
        Api.getGoodsService().favoriteProduct(versionName,userId,token,productId,favoriteType).compose(XApi.<BaseModel>getApiTransformer())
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

    public void saveCart(String versionName, String userId, String token,String productId,String count){
        // count is a String passed as given. Its result goes to addCartResult, a name that differs
        // from this method's.
        Api.getGoodsService().saveCart(versionName,userId,token,productId,count).compose(XApi.<BaseModel>getApiTransformer())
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

    public void cartList(String versionName,String userId,String token){
        // The whole cart comes back as one CartBean with no page arguments, unlike growth or
        // noticeMessage.
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler()).compose(getV().<CartBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CartBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed cart load hands the view a null CartBean, so the flag must be
                        // checked before the bean is read.
                        getV().getCartListResult(false,null,error);
                    }

                    @Override
                    public void onNext(CartBean bean) {
                        getV().getCartListResult(true,bean,null);
                    }
                });
    }
}
