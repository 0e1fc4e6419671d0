package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.CreateAddressActivity;

/**
 * Presenter for the create-address screen. Its only request saves an address.
 */
public class EditAddressPresent extends XPresent<CreateAddressActivity> {

    public void saveAddress(String userId, String token, String addrId, String name,
                            String mobile, String province, String city, String area,
                            String address, String postal, String isDefault, String sign){
        // All twelve values go to the service in the order received, so callers must match that
        // order exactly. isDefault is passed as a plain string.
        Api.getMineModelService().saveAddress(userId,token,addrId,name,mobile,province,city,area,address,postal,isDefault,sign)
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
