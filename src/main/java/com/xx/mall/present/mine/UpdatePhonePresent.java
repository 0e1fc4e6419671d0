/*
 * Drives a phone-number change for UpdatePhoneActivity in two calls: requesting a verification
 * code through the login-model service, then submitting the new phone with a code through the
 * mine-model service. Both calls pass through the library's response transformer, its scheduler
 * and the activity's lifecycle binding. Each reports as a success flag plus either the bean or the
 * NetError. The code that updatePhone sends is supplied by the activity, so keeping the order of
 * the two calls is the activity's job.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.UpdatePhoneActivity;

/**
 * 更新手机号
 */

public class UpdatePhonePresent extends XPresent<UpdatePhoneActivity> {

    /**
     * type is forwarded unchanged, and this presenter does not check its value.
     */
    public void getVerifyCode(String versionName, String phone, String type){
        Api.getLoginModelService().getVerifyCode(versionName, phone,
                type).compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<VersionCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The VersionCodeBean reply goes to getVerifyCodeResult, and failures
                        // carry a null bean.
                        getV().getVerifyCodeResult(false, null, error);
                    }

                    @Override
                    public void onNext(VersionCodeBean bean) {
                        getV().getVerifyCodeResult(true, bean, null);
                    }
                });
    }

    public void updatePhone(String versionName, String userId, String token, String phone, String code){
        // phone and code are not checked here. Both are forwarded unchanged alongside the userId
        // and token.
        Api.getMineModelService().updatePhone(versionName, userId,
                token, phone, code).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().updatePhoneResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().updatePhoneResult(true, bean, null);
                    }
                });
    }

}
