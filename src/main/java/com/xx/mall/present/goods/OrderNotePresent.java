/*
 * Fetches order notes for OrderNoteActivity in one request, then reports the OrderNoteBean, or
 * null with the error, to getNoteResult.
 */
package com.xx.mall.present.goods;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.OrderNoteBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.goods.view.activity.OrderNoteActivity;

public class OrderNotePresent  extends XPresent<OrderNoteActivity> {
    /**
     * Only versionName, userId and token are sent, and the chain is bound to the activity's
     * lifecycle, so a response after that lifecycle ends is not delivered.
     */
    public void orderNotes(String versionName,String userId,String token){
        Api.getGoodsService().orderNotes(versionName,userId,token).compose(XApi.<OrderNoteBean>getApiTransformer())
                .compose(XApi.<OrderNoteBean> getScheduler())
                .compose(getV().<OrderNoteBean>bindToLifecycle()).subscribe(new ApiSubscriber<OrderNoteBean>() {
            @Override
            protected void onFail(NetError error) {
                getV().getNoteResult(false,null,error);
            }

            @Override
            public void onNext(OrderNoteBean result) {
                getV().getNoteResult(true,result,null);
            }
        });
    }

}
