/*
 * Callbacks through which MineIntegralPresent delivers the user's integral info and the integral
 * history, each with a success flag, the model and a NetError.
 */
package com.xx.mall.present;

import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.net.NetError;

import com.xx.mall.model.IntegralHistoryBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.mine.MineIntegralPresent;

public interface IIntegralV extends IView<MineIntegralPresent> {

    public  void userIntegralInfoResult(boolean isSuccess, UserIntegralInfoBean model, NetError error);
    public  void getIntegralDataResult(boolean isSuccess, IntegralHistoryBean model, NetError error);
}
