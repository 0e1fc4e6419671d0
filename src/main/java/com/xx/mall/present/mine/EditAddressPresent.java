/*
 * Saves an address from the create or edit address form. saveAddress forwards its twelve strings
 * to the mine service's saveAddress in the same order. It reports to saveAddressResult with a
 * success flag plus the BaseModel or the NetError.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.CreateAddressActivity;

public class EditAddressPresent extends XPresent<CreateAddressActivity> {

    public void saveAddress(String versionName, String userId, String token, String name,
                            String phone, String gender, String city, String area,
                            String street, String addressDetail, String addressId, String isDefault){
        // The service call is positional and every argument is a String. Swapping, say, city and
        // area here would send each value to the other's field without any compile error.
        Api.getMineModelService().saveAddress(versionName,userId,token,name,phone,gender,city,area,street,addressDetail,addressId,isDefault)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().saveAddressResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().saveAddressResult(true,bean,null);
                    }
                });
    }
}
