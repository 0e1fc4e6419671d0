/*
 * Serves the group buy screen with two unrelated requests. groupBuy posts the contact form through
 * the mine service, and indexSetList fetches a public index set through the public service.
 * Results go to groupBuyResult and indexSetList on TuanGouActivity, each as a success flag plus
 * the reply or the NetError. The two calls share no state and may run in either order.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IndexSetListBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.TuanGouActivity;

public class GroupBuyPresent extends XPresent<TuanGouActivity> {

    /**
     * name, phone, company and synopsis are forwarded as strings, in this order, after token.
     */
    public void groupBuy(String versionName,String userId,String token,String name,
                         String phone,String company,String synopsis){
        // All seven values are Strings passed by position, so reordering them here would silently
        // shift fields on the server. No field is checked for empty input before sending.
        Api.getMineModelService().groupBuy(versionName,userId,token,name,phone,company,synopsis)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().groupBuyResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().groupBuyResult(true,bean,null);
                    }
                });
    }

    /**
     * Public request keyed only by the version name and an int type, with no userId or token.
     * JoinPresent has the same call.
     */
    public void indexSetList(String versionName, int type) {
        // type is passed through unchanged and is not range-checked here.
        Api.getPublicService().indexSetList(versionName,type).compose(XApi.<IndexSetListBean>getApiTransformer())
                .compose(XApi.<IndexSetListBean>getScheduler())
                .compose(getV().<IndexSetListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IndexSetListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The view's callback shares this method's name, so a rename on either
                        // side has to be made on the activity too.
                        getV().indexSetList(false,null,error);
                    }

                    @Override
                    public void onNext(IndexSetListBean bean) {
                        getV().indexSetList(true,bean,null);
                    }
                });
    }
}
