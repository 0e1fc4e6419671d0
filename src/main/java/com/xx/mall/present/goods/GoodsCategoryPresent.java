/*
 * Feeds the goods tab with the category list, the products of one category, add-to-cart and the
 * cart list, each sent to its own GoodsFragment callback. Every method chains the XApi
 * transformer, the XApi scheduler and the fragment's lifecycle binding, so results stop once the
 * fragment's lifecycle ends. No state is kept, so loading products for a new category does not
 * cancel an earlier request.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.GoodsBean;
import com.xx.mall.model.GoodsCategoryBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.fragment.GoodsFragment;

/**
 * Each method starts a fresh chain, and getV() must return an attached fragment when each chain is
 * built.
 */
public class GoodsCategoryPresent  extends XPresent<GoodsFragment> {

    //获取商品分类列表
    public void productCategory(String versionName,String userId,String token){
        // Only the common three values are sent, and the result goes to
        // getGoodsCategoryDataResult.
        Api.getGoodsService().categorys(versionName,userId,token).compose(XApi.<GoodsCategoryBean>getApiTransformer())
                .compose(XApi.<GoodsCategoryBean> getScheduler())
                .compose(getV().<GoodsCategoryBean>bindToLifecycle()).subscribe(new ApiSubscriber<GoodsCategoryBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getGoodsCategoryDataResult(false,null,error);
            }

            @Override
            public void onNext(GoodsCategoryBean result) {
                getV().getGoodsCategoryDataResult(true,result,null);
            }
        });
    }

    public void products(String versionName,String userId,String token,String categoryId){
        // categoryId is passed as given. A null or empty id goes to the service without any
        // check here.
        Api.getGoodsService().products(versionName,userId,token,categoryId).compose(XApi.<GoodsBean>getApiTransformer())
                .compose(XApi.<GoodsBean> getScheduler())
                .compose(getV().<GoodsBean>bindToLifecycle()).subscribe(new ApiSubscriber<GoodsBean>() {
            @Override
            protected void onFail(NetError error) {
                // On failure products receives a null GoodsBean and the error.
                getV().products(false,null,error);
            }

            @Override
            public void onNext(GoodsBean result) {
                getV().products(true,result,null);
            }
        });
    }


    /**
     * productId and count are strings, and the reply is a BaseModel to addCartResult, so an
     * up-to-date cart needs a separate cartList call.
     */
    public void saveCart(String versionName,String userId,String token,String productId,String count){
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
     * Reloads the cart and passes the CartBean to getCartListResult, the same request the cart
     * presenters send.
     */
    public  void cartList(String versionName,String userId,String token){
        Api.getGoodsService().cartList(versionName,userId,token).compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean> getScheduler())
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
}
