/*
 * Drives the password reset: getVerifyCode asks the server for an SMS code, and forgetPwd submits
 * the phone, that code and the new password. The two calls share no state in this presenter, so
 * the order (code first, then reset) is kept by the view. Both chains are bound to the view's
 * lifecycle, and each reports through a callback that takes a success flag.
 */
package com.xx.mall.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.start.view.ForgetPasswordActivity;

public class ForgetPasswordPresent extends XPresent<ForgetPasswordActivity> {

    /**
     * 获取短信验证码
     * @param versionName
     * @param phone
     * @param type
     */
    public void getVerifyCode(String versionName, String phone, String type) {
        // type is passed straight through, and this class sets no value for it.
        Api.getLoginModelService().getVerifyCode(versionName, phone, type)
                .compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<VersionCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getVerifyCodeResult(false, null, error);
                    }

                    @Override
                    public void onNext(VersionCodeBean data) {
                        getV().getVerifyCodeResult(true, data, null);
                    }
                });
    }

    /**
     * 忘记密码
     * @param versionName
     * @param phone
     * @param code
     * @param password
     */
    public void forgetPwd(String versionName, String phone, String code, String password) {
        // The reset result is a plain BaseModel. On success the view gets it with a null error,
        // and on failure it gets a NetError with null data.
        Api.getLoginModelService().forgetPwd(versionName, phone, code, password)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().forgetPwdResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        getV().forgetPwdResult(true, data, null);
                    }
                });
    }

}
