/*
 * Backs the integral shopping list. getIntegralList pages through products and productExchange
 * sends an exchange for one of them, both via the mine service. Results are delivered to
 * IntegralShoppingActivity as a success flag plus the reply or the NetError. Paging state is not
 * kept here: the activity tracks the page number and decides whether a new page replaces or
 * extends the list.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IntegralListBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.home.view.activity.IntegralShoppingActivity;

public class IntegralListPresent extends XPresent<IntegralShoppingActivity> {

    /**
     * Loads the integral mall's products, whose reply is an IntegralListBean. page and pageSize
     * go to the service unchanged.
     */
    public void getIntegralList(String versionName, String userId, String token,
                             int page, int pageSize){
        // The service method is named products. Each page is a separate subscription, so if a
        // second page is requested before the first returns, the two can arrive in either order.
        Api.getMineModelService().products(versionName,userId,token,page,pageSize)
                .compose(XApi.<IntegralListBean>getApiTransformer())
                .compose(XApi.<IntegralListBean>getScheduler()).compose(getV().<IntegralListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<IntegralListBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().getIntegralListResult(false,null,error);
                    }

                    @Override
                    public void onNext(IntegralListBean bean) {
                        getV().getIntegralListResult(true,bean,null);
                    }
                });
    }

    public void productExchange(String versionName,String userId,String token,String productId){
        // Same call and callback name as in IntegralInfoPresent, so both screens learn of
        // exchanges through productExchangeUse.
        Api.getMineModelService().productExchange(versionName,userId,token,productId).compose(XApi.<BaseModel>getApiTransformer())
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
