/*
 * Requests payment data for an order from the order service, with one method per payment channel:
 * orderPayAli returns an AliPayBean to aliPayResult and orderPayWx returns a WxPayBean to
 * wxPayResult. Both take identical arguments and share no state, and each chain applies the XApi
 * transformer, scheduler and lifecycle binding before subscribing.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.AliPayBean;
import com.xx.mall.model.WxPayBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.activity.PayOrderActivity;

public class PayOrderPresent  extends XPresent<PayOrderActivity> {

    /**
     * orderId, isWallet and payType go to orderPayAli, and the presenter only fetches the
     * AliPayBean; it does not start any payment itself.
     */
    public void orderPayAli(String versionName,String userId,String token,String orderId,int isWallet,String payType){
        // isWallet is an int passed unchanged. Nothing is converted here, so the caller
        // must supply the value the service expects.
        Api.getOrderService().orderPayAli(versionName,userId,token,orderId,isWallet,payType).compose(XApi.<AliPayBean>getApiTransformer())
                .compose(XApi.<AliPayBean> getScheduler())
                .compose(getV().<AliPayBean>bindToLifecycle()).subscribe(new ApiSubscriber<AliPayBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().aliPayResult(false,null,error);
            }

            @Override
            public void onNext(AliPayBean result) {
                getV().aliPayResult(true,result,null);
            }
        });
    }

    /**
     * Mirrors orderPayAli with the same arguments, and only the endpoint and the WxPayBean result
     * type differ.
     */
    public void orderPayWx(String versionName,String userId,String token,String orderId,int isWallet,String payType){
        // payType is forwarded as given. A failure reaches wxPayResult with a null
        // model.
        Api.getOrderService().orderPayWx(versionName,userId,token,orderId,isWallet,payType).compose(XApi.<WxPayBean>getApiTransformer())
                .compose(XApi.<WxPayBean> getScheduler())
                .compose(getV().<WxPayBean>bindToLifecycle()).subscribe(new ApiSubscriber<WxPayBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().wxPayResult(false,null,error);
            }

            @Override
            public void onNext(WxPayBean result) {
                getV().wxPayResult(true,result,null);
            }
        });
    }
}
