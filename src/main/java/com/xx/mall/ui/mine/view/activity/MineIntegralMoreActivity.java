/*
 * Shows a short points history under its own title. initData sets up the state views and requests
 * the history from MineIntegralPresent. getIntegralDataResult then shows either the list or the
 * empty view. The activity implements IIntegralV for that history callback and leaves the info
 * callback empty, because it never asks for the summary. The back arrow finishes the screen.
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
import com.xx.mall.model.IntegralHistoryBean;
import com.xx.mall.model.UserIntegralInfoBean;
import com.xx.mall.present.IIntegralV;
import com.xx.mall.present.mine.MineIntegralPresent;
import com.xx.mall.ui.mine.view.adapter.MineIntegralAdapter;
import com.xx.mall.weight.IToast;

public class MineIntegralMoreActivity extends XActivity<MineIntegralPresent> implements IIntegralV {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_integral)
    RecyclerView recyclerIntegral;
    @BindView(R.id.controller)
    XStateController controller;
    MineIntegralAdapter adapter;


    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        // Loading stays visible until getIntegralDataResult picks content or empty.
        controller.showLoading();
        tvTitle.setText("积分详情");
        recyclerIntegral.setLayoutManager(new LinearLayoutManager(context));
        getIntegralData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getIntegralData() {
        // Requests only page 1 with 10 entries, and there is no way to load more.
        getP().integralHistory(Kits.Package.getVersionName(context),
                "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), 1, 10);
    }

    @Override
    public void getIntegralDataResult(boolean isOk, IntegralHistoryBean msgBean, NetError error) {
        if (isOk) {
            if (msgBean.isSuccess()) {
                if (!msgBean.getData().isEmpty()) {
                    showContent(controller);  // 这个方法一定要写，这是控制成功显示页面
                    adapter = new MineIntegralAdapter(context, msgBean.getData());
                    recyclerIntegral.setAdapter(adapter);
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

    @Override
    public void userIntegralInfoResult(boolean isOk, UserIntegralInfoBean infoBean, NetError error) {

    }

    @Override
    public MineIntegralPresent newP() {
        return new MineIntegralPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_integral_more;
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
}
