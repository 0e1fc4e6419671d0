/*
 * Drives the integral product detail screen. product loads one product's IntegralInfoBean, and
 * productExchange sends an exchange request for a product, both through the mine service. Results
 * reach getIntegralInfoDataResult and productExchangeUse on IntegralInfoActivity as a success flag
 * plus the reply or the NetError. The presenter holds no productId, so the caller passes the same
 * id to both calls.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IntegralInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.IntegralInfoActivity;

public class IntegralInfoPresent extends XPresent<IntegralInfoActivity> {


    public void product(String versionName,String userId,String token,String productId){
        // A failed load gives the activity a null IntegralInfoBean, so it must check the flag
        // before reading product fields.
        Api.getMineModelService().product(versionName,userId,token,productId).compose(XApi.<IntegralInfoBean>getApiTransformer())
                .compose(XApi.<IntegralInfoBean>getScheduler()).compose(getV().<IntegralInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IntegralInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getIntegralInfoDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(IntegralInfoBean bean) {
                        getV().getIntegralInfoDataResult(true,bean,null);
                    }
                });
    }

    /**
     * Same request as IntegralListPresent.productExchange, for the productId used to load the
     * product.
     */
    public void productExchange(String versionName,String userId,String token,String productId){
        // The exchange reply is only a BaseModel. Nothing here reloads the product, so changed
        // details show only if the activity calls product again.
        Api.getMineModelService().productExchange(versionName,userId,token,productId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().productExchangeUse(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().productExchangeUse(true,bean,null);
                    }
                });
    }
}
