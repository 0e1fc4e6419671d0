/*
 * Supports SearchResultActivity: productList fetches products matching a name, saveCart adds one
 * to the cart, and cartList reloads the cart. The presenter holds no state, so the view supplies
 * every argument, including userId and token for the cart calls. The view also decides when to
 * refresh the cart after an add. Every chain is transformed, scheduled and bound to the activity's
 * lifecycle, then reports one outcome through a flagged callback.
 */
package com.xx.mall.present.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.SearchProductBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.SearchResultActivity;

public class SearchResultPresent extends XPresent<SearchResultActivity> {

    /**
     * 商品列表
     * @param versionName
     * @param name
     */
    public void productList(String versionName, String name) {
        // Only versionName and name are sent, and no page or sort argument goes from here.
        Api.getHomeService().productList(versionName, name)
                .compose(XApi.<SearchProductBean>getApiTransformer())
                .compose(XApi.<SearchProductBean>getScheduler())
                .compose(getV().<SearchProductBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<SearchProductBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure gives searchResult a null bean, so the view tells a failed
                        // search from an empty one by the flag and the null bean.
                        getV().searchResult(false, null, error);
                    }

                    @Override
                    public void onNext(SearchProductBean data) {
                        getV().searchResult(true, data, null);
                    }
                });
    }

    /**
     * 加入购物车
     * @param versionName
     * @param userId
     * @param token
     * @param productId
     * @param count
     */
    public void saveCart(String versionName, String userId, String token, String productId, String count) {
        // productId and count are both strings passed on without parsing, so this presenter never
        // rejects a bad count.
        Api.getGoodsService().saveCart(versionName, userId, token, productId, count)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().addCartResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        getV().addCartResult(true, data, null);
                    }
                });
    }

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
                        // On failure the view gets a null CartBean and the NetError.
                        getV().getCartListResult(false, null, error);
                    }

                    @Override
                    public void onNext(CartBean data) {
                        getV().getCartListResult(true, data, null);
                    }
                });
    }
}
