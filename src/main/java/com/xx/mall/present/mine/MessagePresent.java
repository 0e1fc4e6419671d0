/*
 * Backs the message screen. noticeMessage loads notices page by page and setMsgRead marks one
 * message read, both through the mine service. MessageActivity gets noticeMessageResult and
 * setMsgReadResult, each with a success flag plus the reply or the NetError. No list or read state
 * is kept here.
 */
package com.xx.mall.present.mine;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.xx.mall.model.BaseModel;
import com.xx.mall.model.MessageBean;
import com.xx.mall.net.Api;
import com.xx.mall.ui.mine.view.activity.MessageActivity;

public class MessagePresent extends XPresent<MessageActivity> {

    /**
     * page and pageSize follow token and are forwarded unchanged. Each call yields one
     * MessageBean.
     */
    public void noticeMessage(String versionName,String userId,String token,
                              int page,int pageSize){
        // Each page is a separate subscription, so overlapping calls may finish out of order. The
        // activity has to match replies to the page it asked for.
        Api.getMineModelService().noticeMessage(versionName,userId,token,page,pageSize).compose(XApi.<MessageBean>getApiTransformer())
                .compose(XApi.<MessageBean>getScheduler()).compose(getV().<MessageBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().noticeMessageResult(false,null,error);
                    }

                    @Override
                    public void onNext(MessageBean bean) {
                        getV().noticeMessageResult(true,bean,null);
                    }
                });
    }

    /**
     * The message is identified by relationId. The view only learns the outcome through
     * setMsgReadResult and does any refresh itself.
     */
    public void setMsgRead(String versionName,String userId,String token,String relationId){
        // relationId goes out unchanged. No check is made here that it belongs to a loaded
        // message.
        Api.getMineModelService().setMsgRead(versionName,userId,token,relationId).compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler()).compose(getV().<BaseModel>bindToLifecycle())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure only the NetError tells the view the message was not marked,
                        // so any read mark shown early stays until the activity undoes it.
                        getV().setMsgReadResult(false,null,error);
                    }

                    @Override
                    public void onNext(BaseModel bean) {
                        getV().setMsgReadResult(true,bean,null);
                    }
                });
    }
}
