package com.xx.mall.present.order;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.ProductCommentActivity;

/**
 * Presenter for the product comment screen.
 */
public class OrderCommentPresent extends XPresent<ProductCommentActivity> {

    /**
     * commentInfo arrives as a string and is sent as given; no check happens here. The outcome
     * goes to saveCommentResult with exactly one of data or error set.
     */
    public void saveProductComment(String versionName, String userId, String token, String orderId, String commentInfo) {
        Api.getOrderService().saveProductComment(versionName, userId, token, orderId, commentInfo)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().saveCommentResult(false, null, error);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        getV().saveCommentResult(true, baseModel, null);
                    }
                });
    }
}
