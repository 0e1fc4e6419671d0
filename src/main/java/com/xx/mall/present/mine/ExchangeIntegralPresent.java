package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.IntegralBackActivity;

/**
 * Presenter for the integral back screen. It sends one points exchange request.
 */
public class ExchangeIntegralPresent extends XPresent<IntegralBackActivity> {

    /**
     * Unlike most calls here, sign comes before the amount. intergral is an int forwarded
     * unchanged.
     */
    public void exchangeIntegral(String userId,String token,String sign,int intergral){
        Api.getMineModelService().exchangeIntegral(userId,token,sign,intergral).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view callback is spelled exchangelIntegralResult. Keep it in step
                        // with the view when renaming.
                        getV().exchangelIntegralResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().exchangelIntegralResult(true,bean,null);
                    }
                });
    }
}
