/*
 * Loads what HomeFragment shows and handles its add-to-cart action: ad banners, the home index
 * data, the unread message count and the cart list, plus saving an item to the cart. Each method
 * fires one independent request and none waits for another, so results may reach the fragment in
 * any order. Every chain is transformed, scheduled and bound to the fragment's lifecycle before
 * subscribing. Each outcome reaches exactly one view callback with a success flag.
 */
package com.xx.mall.present.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CartBean;
import com.xx.mall.model.HomeIndexBean;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.MessageCountBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.fragment.HomeFragment;

public class HomePresent extends XPresent<HomeFragment> {

    /**
     * 获取广告列表
     * @param versionName
     * @param type
     */
    public void indexSetList(String versionName, int type) {
        // type is forwarded as an int without checks. The result always goes to
        // getBannerDataResult, whatever the value of type.
        Api.getPublicService().indexSetList(versionName, type)
                .compose(XApi.<IndexSetListBean>getApiTransformer())
                .compose(XApi.<IndexSetListBean>getScheduler())
                .compose(getV().<IndexSetListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IndexSetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getBannerDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(IndexSetListBean data) {
                        getV().getBannerDataResult(true, data, null);
                    }
                });
    }

    /**
     * 首页
     * @param versionName
     * @param userId
     * @param token
     */
    public void homeIndex(String versionName, String userId, String token) {
        // userId and token go to the home service with the request. This presenter does not check
        // them, so empty values are sent as they are.
        Api.getHomeService().homeIndex(versionName, userId, token)
                .compose(XApi.<HomeIndexBean>getApiTransformer())
                .compose(XApi.<HomeIndexBean>getScheduler())
                .compose(getV().<HomeIndexBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<HomeIndexBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getHomeDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(HomeIndexBean data) {
                        getV().getHomeDataResult(true, data, null);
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
        // count is a String, not a number, so it reaches the server without any parsing or range
        // check here. For example, "0" or "-1" is still sent.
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
     * 未读消息数
     * @param versionName
     * @param userId
     * @param token
     */
    public void findUnreadMsgCount(String versionName, String userId, String token) {
        // The unread count comes from the mine-model service rather than the home service, yet it
        // reports to the same fragment.
        Api.getMineModelService().findUnreadMsgCount(versionName, userId, token)
                .compose(XApi.<MessageCountBean>getApiTransformer())
                .compose(XApi.<MessageCountBean>getScheduler())
                .compose(getV().<MessageCountBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageCountBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getMsgCountResult(false, null, error);
                    }

                    @Override
                    public void onNext(MessageCountBean data) {
                        getV().getMsgCountResult(true, data, null);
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
        // saveCart does not refresh this list by itself. The list is loaded again only when the
        // view calls this method.
        Api.getGoodsService().cartList(versionName, userId, token)
                .compose(XApi.<CartBean>getApiTransformer())
                .compose(XApi.<CartBean>getScheduler())
                .compose(getV().<CartBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CartBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed list load passes null, so the fragment should not draw cart
                        // contents from it.
                        getV().getCartListResult(false, null, error);
                    }

                    @Override
                    public void onNext(CartBean data) {
                        getV().getCartListResult(true, data, null);
                    }
                });
    }
}
