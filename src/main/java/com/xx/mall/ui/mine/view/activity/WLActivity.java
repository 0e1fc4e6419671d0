/*
 * Shows delivery tracking for an order. initData reads three intent extras (the tracking number,
 * the order number and an id), shows the first two, and loads an image from a URL built from the
 * id. It then asks TransRoutePresent for the route using the tracking number. transRoute is the
 * callback: it shows the returned entries in reverse order in a vertical list, or shows the empty
 * view on failure or when there are no entries.
 */
package com.xx.mall.ui.mine.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.model.TransRouteBean;
import com.xx.mall.present.mine.TransRoutePresent;
import com.xx.mall.ui.mine.view.adapter.WLAdapter;

import java.util.ArrayList;
import java.util.List;

public class WLActivity extends XActivity<TransRoutePresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_kd_name)
    TextView tvKdName;
    @BindView(R.id.tv_kd_code)
    TextView tvKdCode;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.controller)
    XStateController controller;

    /**
     * Holds the tracking number: it is shown in tvKdCode and passed to transRoute; the "" default
     * is replaced in initData by the extra.
     */
    private String orderId = "";

    private String order;
    private String id;
    WLAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("物流详情");
        initXStateController();
        controller.showLoading();
        // A missing extra makes getStringExtra return null, and the concatenations below then show
        // the text "null".
        orderId = getIntent().getStringExtra("orderId");
        order = getIntent().getStringExtra("order");
        id = getIntent().getStringExtra("id");
        tvKdCode.setText("快递单号：" + orderId);
        tvOrderId.setText("订单编号：" + order);
        // The id is appended to the query string as it is, without URL encoding.
        ILFactory.getLoader().loadNet(ivImg, "http://app.mall.example/app/api/order/1/1/orderImg.json?orderId=" + id, null);

        recycler.setLayoutManager(new LinearLayoutManager(context));
        getP().transRoute(Kits.Package.getVersionName(context),
                PreManager.instance(context).getUserId(),
                PreManager.instance(context).getToken(),
                orderId);
    }

    private void initXStateController() {
        controller.emptyView(View.inflate(context, R.layout.view_order_empty, null));
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
    }

    /**
     * Reverses the entries before display. For example, data [a, b, c] becomes list [c, b, a]. A
     * new adapter is built on each successful call, and no toast is shown on failure.
     */
    public void transRoute(boolean isOk, TransRouteBean bean, NetError error) {
        if (isOk) {
            if (bean.isSuccess() && bean.getData().size() > 0) {
                showContent(controller);
                //反序rcy
                List list = new ArrayList<>();
                for (int i = bean.getData().size() - 1; i >= 0; i--) {
                    list.add(bean.getData().get(i));
                }
                adapter = new WLAdapter(context, list);
                recycler.setAdapter(adapter);
            } else {
                showEmpty(controller);
            }
        } else {
            showEmpty(controller);
        }
    }

    @Override
    public TransRoutePresent newP() {
        return new TransRoutePresent();
    }

    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wl;
    }
}
