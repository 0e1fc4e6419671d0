/*
 * Fetches the home ad list and checks the app version for any view that implements IIndexSetListV.
 * Unlike the other presenters in this package, neither chain has a lifecycle binding step. Each
 * subscription therefore ends only when its request completes or fails.
 */
package com.xx.mall.present.mall;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.model.VersionBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.IIndexSetListV;

public class IndexSetListPresent extends XPresent<IIndexSetListV> {

    /**
     * 获取首页广告
     * @param versionName
     * @param type
     */
    public void indexSetList(String versionName, int type) {
        Api.getPublicService().indexSetList(versionName, type)
                .compose(XApi.<IndexSetListBean>getApiTransformer())
                .compose(XApi.<IndexSetListBean>getScheduler())
                .subscribe(new ApiSubscriber<IndexSetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Failure calls the same indexSetList view method, with false and a null
                        // bean.
                        getV().indexSetList(false, null, error);
                    }

                    @Override
                    public void onNext(IndexSetListBean data) {
                        getV().indexSetList(true, data, null);
                    }
                });
    }

    /**
     * 版本检测
     * @param versionName
     * @param userId
     * @param versionCode
     */
    public void version(String versionName, String userId, int versionCode) {
        // versionCode is sent as an int alongside the string versionName, and both come from the
        // caller. The outcome goes to checkVersionResult, which gets data only on success.
        Api.getPublicService().version(versionName, userId, versionCode)
                .compose(XApi.<VersionBean>getApiTransformer())
                .compose(XApi.<VersionBean>getScheduler())
                .subscribe(new ApiSubscriber<VersionBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the view gets no VersionBean, only the NetError.
                        getV().checkVersionResult(false, null, error);
                    }

                    @Override
                    public void onNext(VersionBean data) {
                        getV().checkVersionResult(true, data, null);
                    }
                });
    }

}
