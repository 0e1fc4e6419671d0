/*
 * Backs the user profile screen (UserDataActivity) with five independent requests. Two go through
 * the login-model service: fetching a verification code and checking a code. Two go through the
 * mine-model service: loading user details and saving profile fields. The fifth uploads an image
 * through the public service. Every call passes through the library's response transformer, its
 * scheduler and the activity's lifecycle binding. Each reports to its own activity callback as a
 * success flag plus either the result bean or the NetError. Nothing is stored between calls, so
 * any sequencing between them is up to the activity.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.model.UserBean;
import com.xx.mall.model.VersionCodeBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.UserDataActivity;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 用户信息
 */

public class UserDataPresent extends XPresent<UserDataActivity> {
    /**
     * Same request as UpdatePhonePresent.getVerifyCode, with the result sent to this activity's
     * getVerifyCodeResult.
     */
    public void getVerifyCode(String versionName, String phone, String type){
        Api.getLoginModelService().getVerifyCode(versionName, phone,
                type).compose(XApi.<VersionCodeBean>getApiTransformer())
                .compose(XApi.<VersionCodeBean>getScheduler())
                .compose(getV().<VersionCodeBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<VersionCodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getVerifyCodeResult(false, null, error);
                    }

                    @Override
                    public void onNext(VersionCodeBean bean) {
                        getV().getVerifyCodeResult(true, bean, null);
                    }
                });
    }
    /**
     * Reports through getUserDataResult, the same callback name that MinePresent uses on its
     * fragment.
     */
    public void userDetail(String versionName, String userId, String token){
        Api.getMineModelService().userDetail(versionName, userId,
                token).compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getUserDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(UserBean user) {
                        getV().getUserDataResult(true, user, null);
                    }
                });
    }
    /**
     * params is a map of named okhttp RequestBody parts built by the caller, and the presenter
     * forwards it untouched. This request uses the public service rather than the mine-model one.
     * userId and type travel alongside it, but no token is sent.
     */
    public void uploadImage(String versionName, String userId, String type, Map<String, RequestBody> params){
        Api.getPublicService().uploadImage(versionName, userId,
                type, params).compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Upload failures arrive as false with a null UploadImgBean.
                        getV().uploadImgResult(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean bean) {
                        getV().uploadImgResult(true, bean, null);
                    }
                });
    }
    public void verifyCode(String versionName, String phone, String code){
        // Only versionName, phone and code are sent. The view callback shares this method's name.
        Api.getLoginModelService().verifyCode(versionName, phone,
                code).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().verifyCode(false, null, error);
                    }
                    @Override
                    public void onNext(BaseModel bean) {
                        getV().verifyCode(true, bean, null);
                    }
                });
    }
    /**
     * All five profile fields are sent on every call exactly as the caller gives them. The
     * presenter neither fills in unchanged fields nor checks them, so whatever the activity passes
     * for a field it is not changing, including null, is what the service receives.
     */
    public void updateUserInfo(String versionName, String userId, String token,
                               String headImage, String nickName, String gender,
                               String birthday, String userLabels){
        Api.getMineModelService().updateUserInfo(versionName, userId,
                token, headImage, nickName, gender, birthday, userLabels)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure updateUserResult gets false and a null BaseModel along with
                        // the NetError.
                        getV().updateUserResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().updateUserResult(true, bean, null);
                    }
                });
    }


}
