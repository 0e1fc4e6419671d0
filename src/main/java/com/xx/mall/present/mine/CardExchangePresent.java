/*
 * Redeems a card for the scan card detail screen. shopCardExchange sends the card number and
 * password with the user's credentials through the mine service, and cardExchangeResult receives a
 * success flag with the BaseModel or the NetError.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.ScanCardDetailActivity;

public class CardExchangePresent extends XPresent<ScanCardDetailActivity> {

    //兑换提货卡
    public void shopCardExchange(String versionName,String userId,String token,String cardNo,String pwd){
        // cardNo and pwd go out unchanged and in this order. Nothing checks them here, so empty
        // values reach the server.
        Api.getMineModelService().shopCardExchange(versionName,userId,token,cardNo,pwd).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().cardExchangeResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().cardExchangeResult(true,bean,null);
                    }
                });
    }
}
