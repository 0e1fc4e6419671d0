/*
 * Backs the order list screen: it fetches one page of orders filtered by searchType, cancels an
 * order and deletes an order. Each method is a one-shot request on the order service that passes
 * the library's API and scheduler transformers and is bound to OrderActivity's lifecycle. Results
 * flow back through three separate view callbacks, each given a success flag plus either the
 * response model or the NetError. No state is kept between calls, so refreshing the list after a
 * cancel or delete is up to the view.
 */
package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.OrderActivity;

public class OrderPresent extends XPresent<OrderActivity> {

    /**
     * pageIndex and pageSize are sent unchanged. This method neither validates nor advances them,
     * so paging state lives with the caller.
     */
    public void orderList(String versionName, String userId, String token, String searchType, int pageIndex, int pageSize) {
        // The returned page is not merged with earlier pages, and the view receives each OrderBean
        // whole.
        Api.getOrderService().orderList(versionName, userId, token, searchType, pageIndex, pageSize)
                .compose(XApi.<OrderBean>getApiTransformer())
                .compose(XApi.<OrderBean>getScheduler())
                .compose(getV().<OrderBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getOrderListResult(false, null, error);
                    }

                    @Override
                    public void onNext(OrderBean orderBean) {
                        getV().getOrderListResult(true, orderBean, null);
                    }
                });
    }

    /**
     * This is the same request and callback as OrderInfoPresent.orderCancel, but the two copies
     * are independent, so a change to one does not reach the other.
     */
    public void orderCancel(String versionName, String userId, String token, String orderId, int status) {
        Api.getOrderService().orderCancel(versionName, userId, token, orderId, status)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().cacleOrderResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().cacleOrderResult(true, baseModel, null);
                    }
                });
    }

    /**
     * Deletion reports through the view's orderDelete, which shares this method's name but takes
     * the result flag, the model and the error.
     */
    public void orderDelete(String versionName, String userId, String token, String orderId) {
        Api.getOrderService().orderDelete(versionName, userId,token,orderId)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().orderDelete(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().orderDelete(true, baseModel, null);
                    }
                });
    }
}
