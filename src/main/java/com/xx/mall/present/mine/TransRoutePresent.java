/*
 * Fetches the logistics route for a shipment number for WLActivity with one request to the
 * mine-model service. The call is composed with the library's response transformer, its scheduler
 * and the activity's lifecycle binding. The activity's transRoute callback gets true and the
 * TransRouteBean on success, or false, null and the NetError on failure.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.TransRouteBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.WLActivity;

/**
 * 物流信息
 */

public class TransRoutePresent extends XPresent<WLActivity> {
    /**
     * transNo is sent as given, with no empty or null check here.
     */
    public void transRoute(String versionName, String userId, String token, String transNo){
        Api.getMineModelService().transRoute(versionName, userId,
                token, transNo).compose(XApi.<TransRouteBean>getApiTransformer())
                .compose(XApi.<TransRouteBean>getScheduler())
                .compose(getV().<TransRouteBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<TransRouteBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().transRoute(false, null, error);
                    }
                    @Override
                    public void onNext(TransRouteBean bean) {
                        getV().transRoute(true, bean, null);
                    }
                });
    }
}
