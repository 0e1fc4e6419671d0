package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.JoinActivity;

/**
 * Presenter for the join form. It submits the form and loads an index set list.
 */
public class JoinPresent extends XPresent<JoinActivity> {

    /**
     * The request carries no userId or token. Only sign accompanies the six form fields, which are
     * forwarded in this order.
     */
    public void join(String type,String name,String phone,String isProseCutor,String addr,String remark,String sign){
        Api.getMineModelService().join(type,name,phone,isProseCutor,addr,remark,sign).compose(XApi.<BaseModel>getApiTransformer())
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
     * Same public index set request as in GroupBuyPresent, keyed by nonce and indexSetId.
     */
    public void indexSetList(String nonce, int indexSetId) {
        Api.getPublicService().indexSetList(nonce,indexSetId).compose(XApi.<IndexSetListBean>getApiTransformer())
                .compose(XApi.<IndexSetListBean>getScheduler())
                .compose(getV().<IndexSetListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IndexSetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().indexSetList(false,null,error);
                    }

                    @Override
                    public void onNext(IndexSetListBean bean) {
                        getV().indexSetList(true,bean,null);
                    }
                });
    }
}
