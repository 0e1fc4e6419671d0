/*
 * Sends one integral exchange request for IntegralBackActivity. exchangeIntegral passes the int
 * money with the user's credentials through the mine service, and exchangelIntegralResult receives
 * a success flag with the BaseModel or the NetError.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.IntegralBackActivity;

public class ExchangeIntegralPresent extends XPresent<IntegralBackActivity> {

    /**
     * money is an int forwarded unchanged.
     */
    public void exchangeIntegral(String versionName,String userId,String token,int money){
        // No range check is made on money, so zero or a negative value reaches the server
        // unchanged.
        Api.getMineModelService().exchangeIntegral(versionName,userId,token,money).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().exchangelIntegralResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().exchangelIntegralResult(true,bean,null);
                    }
                });
    }
}
