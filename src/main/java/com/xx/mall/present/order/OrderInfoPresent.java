package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.OrderInfoActivity;

/**
 * Presenter for the order detail screen. Callbacks follow the (success, data, error) pattern,
 * where only one of data and error is non-null.
 */
public class OrderInfoPresent extends XPresent<OrderInfoActivity> {

    /**
     * yearMonth and shopType are forwarded with order_id to the detail request; this presenter
     * does not derive them.
     */
    public void orderDetail(String user_id, String order_id, String yearMonth, String shopType) {
        Api.getOrderService().orderDetail(user_id, order_id, yearMonth, shopType)
                .compose(XApi.<OrderInfoBean>getApiTransformer())
                .compose(XApi.<OrderInfoBean>getScheduler())
                .compose(getV().<OrderInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<OrderInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getOrderInfoResult(false, null, error);
                    }

                    @Override
                    public void onNext(OrderInfoBean orderBean) {
                        getV().getOrderInfoResult(true, orderBean, null);
                    }
                });
    }

    /**
     * Same cancel request as in OrderPresent. cancel_reason is an int code sent unchanged, and the
     * result goes to cacleOrderResult.
     */
    public void orderCancel(String user_id, String order_id, String yearMonth, String shopType, int cancel_reason) {
        Api.getOrderService().orderCancel(user_id, order_id, yearMonth, shopType, cancel_reason)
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
}
