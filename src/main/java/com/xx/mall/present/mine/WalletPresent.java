/*
 * Loads one page of wallet data for MineWalletActivity with a single request to the mine-model
 * service. The call is composed with the library's response transformer, its scheduler and the
 * activity's lifecycle binding. The outcome reaches getWalletDataResult as a success flag plus
 * either the WalletBean or the NetError.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.WalletBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.MineWalletActivity;

/**
 * 个人中心钱包
 */

public class WalletPresent extends XPresent<MineWalletActivity> {
    /**
     * page and pageSize are forwarded unchanged, so moving between pages is the activity's job.
     */
    public void wallet(String versionName, String userId, String token, int page, int pageSize){
        Api.getMineModelService().wallet(versionName, userId, token, page, pageSize).compose(XApi.<WalletBean>getApiTransformer())
                .compose(XApi.<WalletBean>getScheduler())
                .compose(getV().<WalletBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<WalletBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getWalletDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(WalletBean bean) {
                        getV().getWalletDataResult(true, bean, null);
                    }
                });
    }
}
