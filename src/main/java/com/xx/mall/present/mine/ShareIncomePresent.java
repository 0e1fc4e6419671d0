/*
 * Loads earnings and points data for a view of type IRankListV: a profit ranking, the integerRank
 * ranking, a paged list of profit from invited users, and the user's points summary. Each of the
 * four methods sends one request through the mine-model service and composes it with the library's
 * response transformer, its scheduler and the view's lifecycle binding. Each reports to a distinct
 * view callback with a success flag plus either the bean or the NetError. The first three requests
 * all decode into ProfitRankBean, so the view tells them apart only by which callback fires. No
 * state is shared between calls.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.ProfitRankBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.present.IRankListV;

/**
 * 收益
 */

public class ShareIncomePresent extends XPresent<IRankListV> {

    /**
     * Reports through getDataResult, the view's generic callback. The other three methods here
     * each have a callback of their own.
     */
    public void profitRank(String versionName, String userId, String token){
        Api.getMineModelService().profitRank(versionName, userId,
                token).compose(XApi.<ProfitRankBean>getApiTransformer())
                .compose(XApi.<ProfitRankBean>getScheduler())
                .compose(getV().<ProfitRankBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ProfitRankBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(ProfitRankBean bean) {
                        getV().getDataResult(true, bean, null);
                    }
                });
    }

    /**
     * Although it returns the same ProfitRankBean type as profitRank, it reports through the
     * view's integerRank callback, so the two rankings never arrive at the same callback.
     */
    public void integerRank(String versionName, String userId, String token){
        Api.getMineModelService().integerRank(versionName, userId,
                token).compose(XApi.<ProfitRankBean>getApiTransformer())
                .compose(XApi.<ProfitRankBean>getScheduler())
                .compose(getV().<ProfitRankBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ProfitRankBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().integerRank(false, null, error);
                    }

                    @Override
                    public void onNext(ProfitRankBean bean) {
                        getV().integerRank(true, bean, null);
                    }
                });
    }

    /**
     * page and pageSize are passed unchanged, with no bounds check here.
     */
    public void userInvitProfitList(String versionName, String userId, String token, int page, int pageSize){
        Api.getMineModelService().userInvitProfitList(versionName, userId,
                token, page, pageSize).compose(XApi.<ProfitRankBean>getApiTransformer())
                .compose(XApi.<ProfitRankBean>getScheduler())
                .compose(getV().<ProfitRankBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ProfitRankBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getUserInvitProfitListResult(false, null, error);
                    }

                    @Override
                    public void onNext(ProfitRankBean bean) {
                        getV().getUserInvitProfitListResult(true, bean, null);
                    }
                });
    }

    /**
     * Same request as MineIntegralPresent.integralInfo, but the answer goes to an IRankListV view.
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
