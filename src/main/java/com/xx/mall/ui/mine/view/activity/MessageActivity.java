/*
 * Shows the signed-in user's message list and reports messages as read. initData sets up the state
 * views, shows loading and asks MessagePresent for the first page. The presenter answers through
 * noticeMessageResult, which picks the content or empty view. A SetMessageReadEvent arriving on
 * the default EventBus triggers setMsgRead, and setMsgReadResult then posts a SelectMessageEvent.
 * Every request sends the app version name, the stored user id as a string and the stored token.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.SelectMessageEvent;
import com.xx.mall.event.SetMessageReadEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.MessageBean;
import com.xx.mall.present.mine.MessagePresent;
import com.xx.mall.ui.mine.view.adapter.MessageAdapter;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageActivity extends XActivity<MessagePresent> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_msg)
    RecyclerView recyclerMsg;
    @BindView(R.id.controller)
    XStateController controller;
    MessageAdapter adapter;
    /**
     * Paging values sent with each list request. Nothing here changes them, so only the first page
     * of 20 messages is ever loaded.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        // Loading stays visible until noticeMessageResult replaces it with the content or the
        // empty view.
        controller.showLoading();  // 默认显示 loading
        tvTitle.setText("我的消息");
        recyclerMsg.setLayoutManager(new LinearLayoutManager(this));
        noticeMessage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering context is what lets onEvent receive SetMessageReadEvent. onDestroy undoes
        // it before super.onDestroy, so no event arrives after the screen is gone.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(context);
        super.onDestroy();
    }

    /**
     * Must run before showLoading, showContent or showEmpty, since those switch between the views
     * registered here.
     */
    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty2, null));
    }

    private void noticeMessage() {
        getP().noticeMessage(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), pageIndex, pageSize);
    }

    /**
     * There are three outcomes. A successful request with a non-empty list shows content, and a
     * new adapter replaces any earlier one. A successful request with an empty list, or a
     * server-side failure, shows the empty view. A network failure shows the empty view and toasts
     * the error message.
     */
    public void noticeMessageResult(boolean isOk, MessageBean msgBean, NetError error) {
        if (isOk) {
            if (msgBean.isSuccess()) {
                if (!msgBean.getData().isEmpty()) {
                    showContent(controller);  // 这个方法一定要写，这是控制成功显示页面
                    adapter = new MessageAdapter(msgBean.getData());
                    recyclerMsg.setAdapter(adapter);
                } else {
                    showEmpty(controller);  // 空数据
                }
            } else {
                showEmpty(controller);
            }
        } else {
            showEmpty(controller);
            IToast.error(error.getErrorMessage());
        }
    }


    //注册事件通知
    @Subscribe
    public void onEvent(SetMessageReadEvent setMessageReadEvent) {
        setMsgRead(setMessageReadEvent.getId() + "");
    }

    private void setMsgRead(String id) {
        getP().setMsgRead(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), id);
    }

    /**
     * Posts SelectMessageEvent whatever isOk holds, so listeners hear of it even when marking as
     * read did not succeed.
     */
    public void setMsgReadResult(boolean isOk, BaseModel modelBean, NetError error) {
        EventBus.getDefault().post(new SelectMessageEvent());
    }

    @Override
    public MessagePresent newP() {
        return new MessagePresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
}
