/*
 * Loads one order's detail and can cancel that order, for OrderInfoActivity. Each method builds
 * one request on the order service, applies the library's API and scheduler transformers and binds
 * the request to the activity's lifecycle. It then turns the single outcome into a view call with
 * a success flag plus either the response or the NetError. The two methods share no state, so they
 * can run in any order, and a cancel does not reload the detail by itself.
 */
package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.OrderInfoActivity;

public class OrderInfoPresent extends XPresent<OrderInfoActivity> {

    /**
     * userId and token are forwarded with orderId to the detail request; this presenter
     * does not derive them.
     */
    public void orderDetail(String versionName, String userId, String token, String orderId) {
        // Once the lifecycle binding ends the subscription, neither callback runs, so the view
        // only sees results while it is alive.
        Api.getOrderService().orderDetail(versionName, userId, token, orderId)
                .compose(XApi.<OrderInfoBean>getApiTransformer())
                .compose(XApi.<OrderInfoBean>getScheduler())
                .compose(getV().<OrderInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the bean argument is null, so the view has to read the error
                        // instead.
                        getV().getOrderInfoResult(false, null, error);
                    }

                    @Override
                    public void onNext(OrderInfoBean orderBean) {
                        getV().getOrderInfoResult(true, orderBean, null);
                    }
                });
    }

    /**
     * Same cancel request as in OrderPresent. status is an int code sent unchanged, and the
     * result goes to cacleOrderResult.
     */
    public void orderCancel(String versionName, String userId, String token, String orderId, int status) {
        Api.getOrderService().orderCancel(versionName, userId, token, orderId, status)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed cancel is handed to the view as is, and nothing is retried
                        // here.
                        getV().cacleOrderResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().cacleOrderResult(true, baseModel, null);
                    }
                });
    }
}
