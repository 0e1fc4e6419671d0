package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.UpdatePwdActivity;

/**
 * 修改密码
 */

public class UpdatePwdPresent extends XPresent<UpdatePwdActivity> {
    public void updatePwd(String token, String timestamp, String sign, String phoneNumber,
                          String password, String verifyCode){
        // phoneNumber, password and verifyCode are forwarded unchanged with no checks in this
        // presenter. The result is typed only as BaseModel, so the view gets a success flag.
        Api.getMineModelService().updatePwd(token, timestamp,
                sign, phoneNumber, password, verifyCode).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().updatePwdResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().updatePwdResult(true, bean, null);
                    }
                });
    }
}
