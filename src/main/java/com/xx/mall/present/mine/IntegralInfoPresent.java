package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IntegralInfoBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.IntegralInfoActivity;

/**
 * Presenter for the integral info screen. It loads one product and can exchange it.
 */
public class IntegralInfoPresent extends XPresent<IntegralInfoActivity> {


    /**
     * The product comes from the mine service as an IntegralInfoBean, not from the goods service.
     */
    public void product(String userId,String token,String productId,String sign){
        Api.getMineModelService().product(userId,token,productId,sign).compose(XApi.<IntegralInfoBean>getApiTransformer())
                .compose(XApi.<IntegralInfoBean>getScheduler()).compose(getV().<IntegralInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IntegralInfoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getIntegralInfoDataResult(false,null,error);
                    }

                    @Override
                    public void onNext(IntegralInfoBean bean) {
                        getV().getIntegralInfoDataResult(true,bean,null);
                    }
                });
    }

    /**
     * Same request as IntegralListPresent.productExchange. It takes a journalId rather than the
     * productId used to load the product.
     */
    public void productExchange(String userId,String token,String journalId,String sign){
        Api.getMineModelService().productExchange(userId,token,journalId,sign).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().productExchangeUse(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().productExchangeUse(true,bean,null);
                    }
                });
    }
}
