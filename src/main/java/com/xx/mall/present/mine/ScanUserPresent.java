/*
 * Serves the scan screen (ScanActivity) with two independent requests to the mine-model service:
 * binding a user by invite code, and looking up a card by number. Each call passes through the
 * library's response transformer, its scheduler and the activity's lifecycle binding. It then
 * reports back through its own callback as a success flag plus either the result bean or the
 * NetError. Neither method keeps state, so their order is up to the activity.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.CardDetailBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.ScanActivity;

/**
 * 绑定线下用户卡信息
 */

public class ScanUserPresent extends XPresent<ScanActivity> {

    /**
     * inviteCode is sent as given. The reply is only a BaseModel, so the activity learns success
     * or failure rather than detailed data.
     */
    public void bindingUser(String versionName, String userId, String token, String inviteCode){
        Api.getMineModelService().bindingUser(versionName, userId,
                token, inviteCode).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().scanUserResult(false, null, error);
                    }
                    @Override
                    public void onNext(BaseModel bean) {
                        getV().scanUserResult(true, bean, null);
                    }
                });
    }
    public void shopCardDetail(String versionName, String userId, String token, String cardNo){
        Api.getMineModelService().shopCardDetail(versionName, userId,
                token, cardNo).compose(XApi.<CardDetailBean>getApiTransformer())
                .compose(XApi.<CardDetailBean>getScheduler())
                .compose(getV().<CardDetailBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<CardDetailBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().scanCardResult(false, null, error);
                    }
                    @Override
                    public void onNext(CardDetailBean bean) {
                        getV().scanCardResult(true, bean, null);
                    }
                });
    }
}
