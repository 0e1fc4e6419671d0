/*
 * Callbacks through which ShareIncomePresent reports to its view: three pass a ProfitRankBean and
 * one a UserIntegralInfoBean, each alongside a success flag and a NetError.
 */
package com.xx.mall.present;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.model.ProfitRankBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.mine.ShareIncomePresent;

/**
 * IView's type parameter binds any implementing view to ShareIncomePresent as its presenter.
 */
public interface IRankListV extends IView<ShareIncomePresent> {
    public  void  getDataResult(boolean isSuccess, ProfitRankBean models, NetError error);
    public  void  integerRank(boolean isSuccess, ProfitRankBean models, NetError error);
    public  void  userIntegralInfoResult(boolean isSuccess, UserIntegralInfoBean model, NetError error);
    public  void getUserInvitProfitListResult(boolean isSuccess, ProfitRankBean models, NetError error);
}
