/*
 * Fetches a user's points history page and points summary for a view of type IIntegralV, with each
 * method sending one request through the mine-model service. Both requests pass through the same
 * three stages: the library's response transformer, its scheduler, and a binding to the view's
 * lifecycle. Each then reports to the view as a success flag plus either the bean or the NetError.
 * The two methods share no state and can be called in any order.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.IntegralHistoryBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.IIntegralV;

/**
 * 积分
 */

public class MineIntegralPresent extends XPresent<IIntegralV> {

    /**
     * page and pageSize go to the service as given. This presenter does no range check, so paging
     * is left to the caller and the server.
     */
    public void integralHistory(String versionName, String userId, String token, int page, int pageSize){
        Api.getMineModelService().integralHistory(versionName, userId,
         token, page,pageSize).compose(XApi.<IntegralHistoryBean>getApiTransformer())
                        .compose(XApi.<IntegralHistoryBean>getScheduler())
                        .compose(getV().<IntegralHistoryBean>bindToLifecycle())
                        .subscribe(new ApiSubscriber<IntegralHistoryBean>() {
                            @Override
                            protected void onFail(NetError error) {
                                getV().getIntegralDataResult(false, null, error);
                            }

                            @Override
                            public void onNext(IntegralHistoryBean bean) {
                                getV().getIntegralDataResult(true, bean, null);
                            }
                        });
    }

    /**
     * Same pipeline as integralHistory, but the outcome is reported through
     * userIntegralInfoResult.
     */
    public void integralInfo(String versionName, String userId, String token){
        Api.getMineModelService().integralInfo(versionName, userId,
                token).compose(XApi.<UserIntegralInfoBean>getApiTransformer())
                .compose(XApi.<UserIntegralInfoBean>getScheduler())
                .compose(getV().<UserIntegralInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserIntegralInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().userIntegralInfoResult(false, null, error);
                    }

                    @Override
                    public void onNext(UserIntegralInfoBean bean) {
                        getV().userIntegralInfoResult(true, bean, null);
                    }
                });
    }
}
