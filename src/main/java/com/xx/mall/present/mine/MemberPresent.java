/*
 * Feeds the member screen with the user's profile and a paged growth record, both read from the
 * mine service. userDetail reports a UserBean to getUserDataResult, and growth reports a
 * GrowthBean to getGrowthDataResult on MemberActivity. Both callbacks get a success flag plus the
 * reply or the NetError. The calls are independent, and the activity keeps any page count and
 * joins pages itself.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.GrowthBean;
import com.xx.mall.model.UserBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.MemberActivity;

public class MemberPresent extends XPresent<MemberActivity> {

    public void userDetail(String versionName,String userId,String token){
        // Only versionName and the credentials are sent, with no other selector.
        Api.getMineModelService().userDetail(versionName,userId,token).compose(XApi.<UserBean>getApiTransformer())
                .compose(XApi.<UserBean>getScheduler()).compose(getV().<UserBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getUserDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(UserBean bean) {
                        getV().getUserDataResult(true,bean,null);
                    }
                });
    }

    /**
     * page and pageSize are forwarded unchanged, after token. Each page arrives as its own
     * GrowthBean.
     */
    public void growth(String versionName,String userId,String token,int page,int pageSize){
        // Nothing here advances or remembers page, so the activity sends the next number itself.
        Api.getMineModelService().growth(versionName,userId,token,page,pageSize).compose(XApi.<GrowthBean>getApiTransformer())
                .compose(XApi.<GrowthBean>getScheduler()).compose(getV().<GrowthBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<GrowthBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed page reaches the view with a null GrowthBean. Pages the
                        // activity already holds are not touched by this call.
                        getV().getGrowthDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(GrowthBean bean) {
                        getV().getGrowthDataResult(true,bean,null);
                    }
                });
    }

}
