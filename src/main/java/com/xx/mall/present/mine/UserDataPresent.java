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
    public void getVerifyCode(String token, String timestamp, String sign){
        // This is the same request and callback as UpdatePhonePresent.getVerifyCode, also through
        // the login service.
        Api.getLoginModelService().getVerifyCode(token, timestamp,
                sign).compose(XApi.<VersionCodeBean>getApiTransformer())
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
    public void userDetail(String token, String timestamp, String sign){
        // This is the same request as MinePresent.userDetail, but it reports to UserDataActivity
        // through getUserDataResult.
        Api.getMineModelService().userDetail(token, timestamp,
                sign).compose(XApi.<UserBean>getApiTransformer())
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
    public void uploadImage(String token, String timestamp, String sign, Map<String, RequestBody> params){
        // The upload goes through the public service, not the mine service. The caller builds
        // every RequestBody in params, and the map is passed on as it is.
        Api.getPublicService().uploadImage(token, timestamp,
                sign, params).compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadImgResult(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean bean) {
                        getV().uploadImgResult(true, bean, null);
                    }
                });
    }
    public void verifyCode(String token, String timestamp, String sign){
        // Only token, timestamp and sign are sent. The view callback shares this method's name.
        Api.getLoginModelService().verifyCode(token, timestamp,
                sign).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().verifyCode(false, null, error);
                    }
                    @Override
                    public void onNext(BaseModel user) {
                        getV().verifyCode(true, user, null);
                    }
                });
    }
    public void updateUserInfo(String token, String timestamp, String sign,
                               String userId, String nickName, String avatar,
                               String gender, String birthday){
        // Every profile field is a String passed by position, so swapping two arguments still
        // compiles and sends the wrong field. Keep the order matched to the service call.
        Api.getMineModelService().updateUserInfo(token, timestamp,
                sign, userId, nickName, avatar, gender, birthday)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure passes a null bean with the error, so the view checks the flag
                        // before reading the bean.
                        getV().updateUserResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().updateUserResult(true, bean, null);
                    }
                });
    }


}
