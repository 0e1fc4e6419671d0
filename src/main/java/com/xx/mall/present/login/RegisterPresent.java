/*
 * Runs sign-up against the login service: one request for an SMS verify code, then one that
 * registers the phone, code and password and returns a UserBean. Results go to RegisterActivity
 * through getVerifyCodeResult and registerResult. Each of these receives either data or an error,
 * never both.
 */
package com.xx.mall.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.start.view.RegisterActivity;

/**
 * Presenter for registration. It uses the same verify code call as LoginPresent, but registering
 * also takes a password.
 */
public class RegisterPresent extends XPresent<RegisterActivity> {

    /**
     * 获取短信验证码
     * @param versionName
     * @param phone
     * @param type
     */
    public void getVerifyCode(String versionName, String phone, String type) {
        // type is forwarded unchanged.
        Api.getLoginModelService().getVerifyCode(versionName, phone, type)
                .compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<VersionCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // An error from the transformer, the network or the server ends here, with
                        // no data.
                        getV().getVerifyCodeResult(false, null, error);
                    }

                    @Override
                    public void onNext(VersionCodeBean data) {
                        getV().getVerifyCodeResult(true, data, null);
                    }
                });
    }

    /**
     * 注册
     * @param versionName
     * @param phone
     * @param code
     * @param password
     */
    public void userRegist(String versionName, String phone, String code, String password) {
        // Registration yields the same UserBean type as login. The chain goes through the same
        // transformer, scheduler and lifecycle steps as getVerifyCode.
        Api.getLoginModelService().userRegist(versionName, phone, code, password)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure passes null as the bean, so the view has to branch on the flag
                        // before using it.
                        getV().registerResult(false, null, error);
                    }

                    @Override
                    public void onNext(UserBean data) {
                        getV().registerResult(true, data, null);
                    }
                });
    }
}
