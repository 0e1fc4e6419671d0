/*
 * Supports the join application screen. join submits name, phone, product name and synopsis
 * through the mine service, and indexSetList fetches a public index set by type through the public
 * service. JoinActivity receives commitJoinResult and indexSetList, each with a success flag and
 * either the reply or the NetError. The two requests are independent.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.JoinActivity;

public class JoinPresent extends XPresent<JoinActivity> {

    /**
     * The four form fields are forwarded in this order, after token.
     */
    public void join(String versionName,String userId,String token,String name,String phone,String productName,String synopsis){
        // All fields are Strings placed by position, so their order must match the service's join
        // signature. No field is checked for empty input here.
        Api.getMineModelService().join(versionName,userId,token,name,phone,productName,synopsis).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().commitJoinResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().commitJoinResult(true,bean,null);
                    }
                });
    }
    /**
     * Same public index set request as in GroupBuyPresent, keyed by versionName and type.
     */
    public void indexSetList(String versionName, int type) {
        // A change to the public indexSetList signature needs both presenters updated.
        Api.getPublicService().indexSetList(versionName,type).compose(XApi.<IndexSetListBean>getApiTransformer())
                .compose(XApi.<IndexSetListBean>getScheduler())
                .compose(getV().<IndexSetListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IndexSetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the view receives a null IndexSetListBean alongside the
                        // error.
                        getV().indexSetList(false,null,error);
                    }

                    @Override
                    public void onNext(IndexSetListBean bean) {
                        getV().indexSetList(true,bean,null);
                    }
                });
    }
}
