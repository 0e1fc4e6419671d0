/*
 * Handles SMS-code login: getVerifyCode requests a code for the phone, and userLogin exchanges the
 * phone and the code for a UserBean. The presenter keeps no fields, so the view must hold the
 * phone and the entered code between the two calls. Each request's single outcome goes to one view
 * callback, either true with data or false with a NetError.
 */
package com.xx.mall.present.login;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.start.view.LoginActivity;

public class LoginPresent extends XPresent<LoginActivity> {

    /**
     * 获取短信验证码
     * @param versionName
     * @param phone
     * @param type
     */
    public void getVerifyCode(String versionName, String phone, String type) {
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
     * 登录
     * @param versionName
     * @param phone
     * @param code
     */
    public void userLogin(String versionName, String phone, String code) {
        // The third argument is the SMS code. This login sends no password.
        Api.getLoginModelService().userLogin(versionName, phone, code)
                .compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure no UserBean exists, so the view receives null and must not
                        // read user fields.
                        getV().loginResult(false, null, error);
                    }

                    @Override
                    public void onNext(UserBean data) {
                        getV().loginResult(true, data, null);
                    }
                });
    }

}
