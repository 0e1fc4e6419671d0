/*
 * Backs LifeActivity: it loads one special's detail, adds a product to the cart and reloads the
 * cart list. The three requests are independent and share no state in the presenter, so any
 * ordering, such as refreshing the cart after an add, is arranged by the activity. Each chain runs
 * through the API transformer, the scheduler and the activity's lifecycle binding. Its single
 * outcome is handed to one callback as a success flag plus either data or a NetError.
 */
package com.xx.mall.present.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.SpecialDetailBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.LifeActivity;

public class LifePresent extends XPresent<LifeActivity> {

    /**
     * 详情
     * @param versionName
     * @param userId
     * @param token
     * @param specialId
     */
    public void specialDetail(String versionName, String userId, String token, String specialId) {
        // specialId is forwarded unchanged along with userId and token. The result reaches
        // specialDetailResult with the bean only on success.
        Api.getHomeService().specialDetail(versionName, userId, token, specialId)
                .compose(XApi.<SpecialDetailBean>getApiTransformer())
                .compose(XApi.<SpecialDetailBean>getScheduler())
                .compose(getV().<SpecialDetailBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<SpecialDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().specialDetailResult(false, null, error);
                    }

                    // Success delivers the bean that passed the transformer, together with a null
                    // error.
                    @Override
                    public void onNext(SpecialDetailBean data) {
                        getV().specialDetailResult(true, data, null);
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
        // Each call adds once. Nothing here merges or blocks repeated adds of the same productId.
        Api.getGoodsService().saveCart(versionName, userId, token, productId, count)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed add reports through addCartResult with no BaseModel, so the
                        // view cannot assume the item was saved.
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
        // This is the same cart list request that HomePresent, MainPresent and SearchResultPresent
        // make. Only the receiving view differs.
        Api.getGoodsService().cartList(versionName, userId, token)
                .compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CartBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure passes a null CartBean. Nothing here keeps the last list, so any
                        // earlier cart the view still shows is its own copy.
                        getV().getCartListResult(false, null, error);
                    }

                    @Override
                    public void onNext(CartBean data) {
                        getV().getCartListResult(true, data, null);
                    }
                });
    }
}
