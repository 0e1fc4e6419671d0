/*
 * Uploads feedback images through the public service's multipart upload call and reports the
 * outcome to FeedBackActivity. The request goes through the library's API and scheduler
 * transformers and is bound to the view's lifecycle. The outcome reaches uploadImgResult with a
 * success flag plus either the bean or the NetError, never both.
 */
package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.UploadImgBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.FeedBackActivity;

import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackPresent extends XPresent<FeedBackActivity> {

    /**
     * params is passed to the upload call untouched, and type is forwarded as given.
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
