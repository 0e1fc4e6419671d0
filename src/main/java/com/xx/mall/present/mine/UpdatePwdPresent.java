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
    public void updatePwd(String versionName, String userId, String token, String phone,
                          String oldPassword, String newPassword){
        // phone, oldPassword and newPassword are forwarded unchanged with no checks in this
        // presenter. The result is typed only as BaseModel, so the view gets a success flag.
        Api.getMineModelService().updatePwd(versionName, userId,
                token, phone, oldPassword, newPassword).compose(XApi.<BaseModel>getApiTransformer())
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
