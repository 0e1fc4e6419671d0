/*
 * Drives the apply-alert screen: it submits an alert for an order and uploads images, each as an
 * independent request to a different service. Both requests go through the library's API and
 * scheduler transformers and are bound to ApplyAlertActivity's lifecycle, so once that binding
 * ends the subscription stops and no callback fires. Each request reports through its own view
 * callback with a success flag plus either the model or the NetError, never both.
 */
package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.UploadImgBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.ApplyAlertActivity;

import java.util.Map;

import okhttp3.RequestBody;

public class OrderAlertPresent extends XPresent<ApplyAlertActivity> {

    /**
     * applyContent and applyImage are strings forwarded unchanged, and nothing here links this
     * call to an earlier uploadImage result.
     */
    public void orderAlert(String versionName, String userId, String token, String orderId,
                             String applyContent, String applyImage) {
        Api.getOrderService().orderAlert(versionName, userId, token, orderId,applyContent, applyImage)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().applyAlertResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().applyAlertResult(true, baseModel, null);
                    }
                });
    }

    /**
     * This is the same upload as FeedBackPresent.uploadImage, but the result goes to
     * ApplyAlertActivity.uploadImgResult.
     */
    public void uploadImage(String versionName, String userId, String type, Map<String, RequestBody> params) {
        Api.getPublicService().uploadImage(versionName, userId, type, params)
                .compose(XApi.<UploadImgBean>getApiTransformer())
                .compose(XApi.<UploadImgBean>getScheduler())
                .compose(getV().<UploadImgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UploadImgBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().uploadImgResult(false, null, error);
                    }

                    @Override
                    public void onNext(UploadImgBean uploadImgBean) {
                        getV().uploadImgResult(true, uploadImgBean, null);
                    }
                });
    }
}
