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

    public void profitRank(String token, String timestamp, String sign){
        Api.getMineModelService().profitRank(token, timestamp,
                sign).compose(XApi.<ProfitRankBean>getApiTransformer())
                .compose(XApi.<ProfitRankBean>getScheduler())
                .compose(getV().<ProfitRankBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ProfitRankBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure passes a null bean with the error, so the view checks the flag
                        // before reading the bean.
                        getV().getDataResult(false, null, error);
                    }

                    @Override
                    public void onNext(ProfitRankBean bean) {
                        getV().getDataResult(true, bean, null);
                    }
                });
    }

    public void integerRank(String token, String timestamp, String sign){
        // This parses into the same ProfitRankBean as profitRank and userInvitProfitList. The view
        // tells the three apart only by which callback fires, not by the bean type.
        Api.getMineModelService().integerRank(token, timestamp,
                sign).compose(XApi.<ProfitRankBean>getApiTransformer())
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

    public void userInvitProfitList(String token, String timestamp, String sign, int page, int pageSize){
        // page and pageSize are forwarded unchanged, and no page state is kept here, so the caller
        // decides which page comes next.
        Api.getMineModelService().userInvitProfitList(token, timestamp,
                sign, page, pageSize).compose(XApi.<ProfitRankBean>getApiTransformer())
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

    public void integralInfo(String token, String timestamp, String sign){
        // This is the same request and callback as MineIntegralPresent.integralInfo, so a change
        // to the integral-info contract has to be made in both places.
        Api.getMineModelService().integralInfo(token, timestamp,
                sign).compose(XApi.<UserIntegralInfoBean>getApiTransformer())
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
