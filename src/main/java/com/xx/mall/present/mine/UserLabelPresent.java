/*
 * Loads the user's label list for UserLabelActivity with one request to the mine-model service.
 * The call is composed with the library's response transformer, its scheduler and the activity's
 * lifecycle binding. The activity's getUserLabelResult receives true with the UserLabelBean on
 * success, or false, null and the NetError on failure.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.UserLabelBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.UserLabelActivity;

/**
 * 线下店用户标签
 */

public class UserLabelPresent extends XPresent<UserLabelActivity> {
    public void userLabels(String versionName, String userId, String token){
        Api.getMineModelService().userLabels(versionName, userId,
                token).compose(XApi.<UserLabelBean>getApiTransformer())
                .compose(XApi.<UserLabelBean>getScheduler())
                .compose(getV().<UserLabelBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserLabelBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The failure call passes no UserLabelBean, so label data is only present
                        // when the flag is true.
                        getV().getUserLabelResult(false, null, error);
                    }
                    @Override
                    public void onNext(UserLabelBean bean) {
                        getV().getUserLabelResult(true, bean, null);
                    }
                });
    }
}
