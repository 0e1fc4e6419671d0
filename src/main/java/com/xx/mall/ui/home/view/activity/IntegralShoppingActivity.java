/*
 * Lists points-mall items and can redeem one. initData shows loading and requests page 1 with 20
 * items. getIntegralListResult either shows the empty view or builds an adapter over the returned
 * list; an item click opens IntegralInfoActivity with that item's productId as "id". The activity
 * is registered with EventBus from onCreate to onDestroy. A ProductExchangeEvent stores its cost
 * in integral and asks for confirmation; a yes calls productExchange, and productExchangeUse then
 * deducts integral from the stored balance, posts IntegralBackEvent and closes.
 */
package com.xx.mall.ui.home.view.activity;

import android.app.AlertDialog;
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
import com.xx.mall.event.IntegralBackEvent;
import com.xx.mall.event.ProductExchangeEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.IntegralListBean;
import com.xx.mall.present.mine.IntegralListPresent;
import com.xx.mall.ui.home.view.adapter.IntegralShoppingAdapter;
import com.xx.mall.weight.IToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralShoppingActivity extends XActivity<IntegralListPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_integral)
    RecyclerView recyclerIntegral;
    /**
     * A new adapter replaces this one each time a non-empty list arrives.
     */
    IntegralShoppingAdapter shoppingAdapter;
    @BindView(R.id.controller)
    XStateController controller;
    /**
     * These are only read, so getData always requests the first 20 items.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * This holds the cost from the latest ProductExchangeEvent and is read when the exchange reply
     * arrives.
     */
    private int integral;

    @Override
    public void initData(Bundle savedInstanceState) {
        initContentLayout();
        controller.showLoading();
        tvTitle.setText("积分商城");
        recyclerIntegral.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.view_message_empty, null));
    }

    private void getData() {
        getP().getIntegralList(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), pageIndex, pageSize);
    }


    public void getIntegralListResult(boolean isOk, IntegralListBean integralListBean, NetError error) {
        if (isOk) {
            // An unsuccessful reply and an empty list both end on the empty view, without showing
            // the server message.
            if (!integralListBean.isSuccess() || integralListBean.getData().isEmpty()) {
                showEmpty(controller);
            } else {
                showContent(controller);
                shoppingAdapter = new IntegralShoppingAdapter(integralListBean.getData());
                recyclerIntegral.setAdapter(shoppingAdapter);
                shoppingAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Bundle bundle = new Bundle();
                    // The lambda captures this response, so position indexes the same list the
                    // adapter shows. productId is turned into a string, for example 42 becomes
                    // "42", to match getString("id") in IntegralInfoActivity.
                    bundle.putString("id", integralListBean.getData().get(position).getProductId()+"");
                    readyGo(IntegralInfoActivity.class,bundle);
                });
            }
        } else {
            showEmpty(controller);
            IToast.error(error.getErrorMessage());
        }
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the dialog is built
     * on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(ProductExchangeEvent event) {
        integral = event.getCost();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("是否兑换该商品？");
        // A null negative listener makes the button dismiss the dialog only.
        builder.setPositiveButton("是", (dialog, which) -> productExchange(event.getId()));
        builder.setNegativeButton("否", null);
        builder.show();
    }

    private void productExchange(String id) {
        loadToast.setText("请稍后...").show();
        getP().productExchange(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId() + "", PreManager.instance(context).getToken(), id);
    }

    /**
     * On success the stored balance drops by integral, for example 500 minus 120 leaves 380.
     * Failures keep the list open so the user can retry.
     */
    public void productExchangeUse(boolean isOk, BaseModel baseModel, NetError error) {
        if (isOk) {
            if (baseModel.isSuccess()) {
                loadToast.success();
                IToast.success("兑换成功");
                PreManager.instance(context).saveintegral(PreManager.instance(context).getintegral() - integral);
                EventBus.getDefault().post(new IntegralBackEvent());
                finish();
            } else {
                IToast.error(baseModel.getMessage());
                loadToast.error();
            }
        } else {
            IToast.error(error.getErrorMessage());
            loadToast.error();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_shopping;
    }


    @Override
    public IntegralListPresent newP() {
        return new IntegralListPresent();
    }


    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering needs at least one @Subscribe method, which onEvent provides. Registering
        // after super.onCreate means events are only received once the activity exists.
        EventBus.getDefault().register(IntegralShoppingActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity being torn
        // down.
        EventBus.getDefault().unregister(IntegralShoppingActivity.this);
        super.onDestroy();
    }
}
