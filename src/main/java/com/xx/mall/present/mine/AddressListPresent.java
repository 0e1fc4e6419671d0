/*
 * Presenter for the address management screen that sends three independent address requests
 * through the mine service: listing, deleting and setting the default. Each one reports to its own
 * result method on AddressMangerActivity. The callback gets a success flag, plus either the reply
 * or the NetError. No state is kept here, so refreshing the list after a delete or a default
 * change is up to the activity.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.AddressBean;
import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.AddressMangerActivity;

public class AddressListPresent extends XPresent<AddressMangerActivity> {

    public void addressList(String versionName,String userId,String token){
        // The three compose steps run in this order. getApiTransformer applies XApi's reply
        // handling, then getScheduler moves the request off the main thread and delivers results
        // on it. bindToLifecycle comes last and ends the subscription with the activity, so no
        // callback reaches a screen that is gone.
        Api.getMineModelService().addressList(versionName,userId,token).compose(XApi.<AddressBean>getApiTransformer())
                .compose(XApi.<AddressBean>getScheduler()).compose(getV().<AddressBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<AddressBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the bean slot is null, so the activity has to check the flag
                        // before reading the list.
                        getV().addressListResult(false,null,error);
                    }

                    @Override
                    public void onNext(AddressBean bean) {
                        getV().addressListResult(true,bean,null);
                    }
                });
    }

    public void delAddress(String versionName,String userId,String token,String addressId){
        // addressId picks the address to delete. The reply is a plain BaseModel with no address
        // data, so the list is not updated from it.
        Api.getMineModelService().delAddress(versionName,userId,token,addressId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().delAddressResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().delAddressResult(true,bean,null);
                    }
                });
    }

    /**
     * The outcome goes to saveAddressIsDefResult, not to a callback named after this method.
     */
    public void setDefaultAddress(String versionName,String userId,String token,String addressId,String isDefault){
        // isDefault is a String forwarded as given, not a boolean.
        Api.getMineModelService().setDefaultAddress(versionName,userId,token,addressId,isDefault).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().saveAddressIsDefResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().saveAddressIsDefResult(true,bean,null);
                    }
                });
    }
}
