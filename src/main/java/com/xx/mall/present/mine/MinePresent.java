/*
 * Loads the given user's details for the personal-centre fragment with one request through the
 * mine-model service, and hands the outcome to MineFragment.getUserDataResult. The call is
 * composed with the library's response transformer, its scheduler and the fragment's lifecycle
 * binding, so results stop once that lifecycle ends.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.UserBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.fragment.MineFragment;

/**
 * 我的个人中心
 */

public class MinePresent extends XPresent<MineFragment> {
    public void userDetail(String versionName, String userId, String token){
        Api.getMineModelService().userDetail(versionName, userId,
                token).compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler())
                .compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the fragment receives false, a null user and the NetError.
                        getV().getUserDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(UserBean user) {
                        getV().getUserDataResult(true, user, null);
                    }
                });
    }

}
