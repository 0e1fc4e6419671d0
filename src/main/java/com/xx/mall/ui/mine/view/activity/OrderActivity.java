/*
 * Shows the user's orders under five status tabs, twenty per page, and turns order-row events
 * received over EventBus into navigation, confirm dialogs and server calls. initData reads the
 * starting tab, a cancel flag and an order id from the intent, then either cancels that order or
 * fetches page 1. getOrderList sends the selected tab and pageIndex to the presenter. Responses
 * are handled by getOrderListResult, cacleOrderResult and orderDelete, and a successful cancel,
 * status change or delete reloads from page 1. The fields index and pageIndex are shared by every
 * path that fetches, so each path sets them before calling getOrderList.
 */
package com.xx.mall.ui.mine.view.activity;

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

import com.google.android.material.tabs.TabLayout;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OrderAlertOptionsEvent;
import com.xx.mall.event.OrderCommentOptionsEvent;
import com.xx.mall.event.OrderItemClickEvent;
import com.xx.mall.event.OrderOptionEvent;
import com.xx.mall.event.OrderOptionRightEvent;
import com.xx.mall.event.OrderOptionsEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderBean;
import com.xx.mall.present.order.OrderPresent;
import com.xx.mall.ui.goods.view.activity.PayOrderActivity;
import com.xx.mall.ui.mine.view.adapter.OrderAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.ITabLayout;
import com.xx.mall.weight.IToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的订单
 */

public class OrderActivity extends XActivity<OrderPresent> {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    @BindView(R.id.controller)
    XStateController controller;

    /**
     * Tab to select, read from the intent's "type" extra (default 0) and overwritten by some
     * events. Tabs 0–4 are all, awaiting payment, awaiting receipt, awaiting review, and
     * refund/after-sale.
     */
    private int type = 0;

    /**
     * Tab position sent to the server as the status filter, as a string; tab 2 is sent as "2".
     */
    private int index = 0;

    OrderAdapter adapter;

    /**
     * orders collects every page loaded so far; after the first page, tempOrders points at the
     * same list object.
     */
    List<OrderBean.Order> orders = new ArrayList<>();
    List<OrderBean.Order> tempOrders = new ArrayList<>();
    /**
     * pageIndex is 1-based and goes up by one on each load-more; pageSize stays at 20.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * When the "cancel" extra is 1, the order named by the "id" extra is cancelled as soon as the
     * screen opens.
     */
    private int cancel;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means the @Subscribe handlers below only
        // receive events while the activity exists.
        EventBus.getDefault().register(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(context);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initXStateController();
        // The loading view stays until getOrderListResult switches to content or empty.
        controller.showLoading();
        tvTitle.setText("我的订单");
        tabOrder.addTab(tabOrder.newTab().setText("全部"));
        tabOrder.addTab(tabOrder.newTab().setText("待付款"));
        tabOrder.addTab(tabOrder.newTab().setText("待收货"));
        tabOrder.addTab(tabOrder.newTab().setText("待评价"));
        tabOrder.addTab(tabOrder.newTab().setText("退款/售后"));
        type = getIntent().getIntExtra("type", 0);
        cancel = getIntent().getIntExtra("cancel", 0);
        id = getIntent().getStringExtra("id");
        // TabLayout.getTabAt returns null for a position outside 0–4, so the "type" extra must be
        // in that range. The tab listener is added further down, so this select does not start a
        // fetch of its own.
        tabOrder.getTabAt(type).select();
        index = type;

        recyclerOrder.setLayoutManager(new LinearLayoutManager(context));
        // In the cancel case the list is fetched by cacleOrderResult, and only after the cancel
        // succeeds.
        if (cancel == 1) {
            operatingOrder(id, 9);
        } else {
            getOrderList();
        }

        tabOrder.addOnTabSelectedListener(new ITabLayout() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // A new tab starts again at page 1 with the loading view, and index follows the
                // tab position.
                pageIndex = 1;
                controller.showLoading();
                index = tab.getPosition();
                getOrderList();
            }
        });

    }


    @Subscribe
    public void onEvent(OrderCommentOptionsEvent orderCommentOptionsEvent) {
        // After a review, the screen moves to the "all" tab. If the tab actually changes, the tab
        // listener fetches as well.
        pageIndex = 1;
        type = 0;
        tabOrder.getTabAt(0).select();
        index = type;
        getOrderList();
    }

    @Subscribe
    public void onEvent(OrderAlertOptionsEvent orderAlertOptionsEvent) {
        // Posted by operatingOrder for a refund (status 4); it moves the screen to the
        // refund/after-sale tab.
        pageIndex = 1;
        type = 4;
        tabOrder.getTabAt(4).select();
        index = type;
        getOrderList();
    }


    /**
     * 刷新订单列表
     */
    @Subscribe
    public void onEvent(OrderOptionsEvent orderOptionsEvent) {
        pageIndex = 1;
        getOrderList();
    }

    private void initXStateController() {
        // The empty view is used by showEmpty when page 1 returns nothing or the request fails.
        controller.emptyView(View.inflate(context, R.layout.view_order_empty, null));
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
    }


    private void getOrderList() {
        // The user id is turned into a string by concatenation, and index is sent as a string;
        // pageIndex and pageSize go as ints.
        getP().orderList(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), index + "", pageIndex, pageSize);

    }


    /**
     * Example: page 1 brings 20 orders, so orders becomes a fresh copy of them and a new adapter
     * is built. Scrolling to the end waits 500 ms and asks for page 2. If 15 orders come back,
     * orders holds 35 and is handed to the adapter. A later empty page ends load-more.
     */
    public void getOrderListResult(boolean isSuccess, OrderBean model, NetError error) {
        if (isSuccess) {
            if (model.isSuccess()) {
                if (!model.getData().isEmpty()) {
                    // The addAll runs on every page, but on page 1 the copy below replaces it, so
                    // only later pages really build up in orders.
                    orders.addAll(model.getData());
                    if (pageIndex != 1) {
                        adapter.setNewData(orders);
                    } else {
                        // The adapter for page 1 is built from model.getData() rather than orders.
                        // The adapter and tempOrders therefore hold different lists with the same
                        // items until the second page calls setNewData(orders).
                        orders = new ArrayList<>(model.getData());
                        tempOrders = orders;
                        // tempOrders is the list shown, pages added by load-more included. The
                        // comment action looks up order details in it by position.
                        adapter = new OrderAdapter(context, model.getData());
                        recyclerOrder.setAdapter(adapter);
                    }

                    // For each non-empty page the load-more state is reset and the listener set
                    // again.
                    adapter.loadMoreComplete();
                    adapter.setOnLoadMoreListener(() -> recyclerOrder.postDelayed(() -> {
                        pageIndex++;
                        getOrderList();
                    }, 500), recyclerOrder);


                    showContent(controller);

                } else {
                    // An empty page means no more data; the empty view appears only when it is the
                    // first page.
                    if (adapter != null)
                        adapter.loadMoreEnd();
                    if (pageIndex == 1) {
                        showEmpty(controller);
                    }
                }
            } else {
                if (adapter != null)
                    adapter.loadMoreEnd();
                if (pageIndex == 1) {
                    showEmpty(controller);
                }
            }
        } else {
            // Network failure: load-more is marked failed, and the toast reads the error's
            // message, so error must be non-null here.
            if (adapter != null)
                adapter.loadMoreFail();
            if (pageIndex == 1) {
                showEmpty(controller);
            }
            IToast.error(error.getErrorMessage());

        }


    }

    @Subscribe
    public void onEvent(OrderItemClickEvent orderItemClickEvent) {
        Bundle bundle = new Bundle();
        // The id is concatenated into a String whatever type getId returns.
        bundle.putString("id", "" + orderItemClickEvent.getId());
        readyGo(OrderInfoActivity.class, bundle);
    }


    @Subscribe
    public void onEvent(OrderOptionEvent orderOptionEvent) {
        // Type 0 cancels after a dialog (status 9), 2 shows logistics, 3 applies for after-sale,
        // -1 cancels with no dialog and goes to tab 0, -2 goes to tab 2. Any other type does
        // nothing.
        if (orderOptionEvent.getType() == 0) {
            //取消订单
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确认取消订单？");
            builder.setPositiveButton("确认", (dialog, which) -> operatingOrder(orderOptionEvent.getId(), 9));
            builder.setNegativeButton("取消", null);
            builder.show();

        } else if (orderOptionEvent.getType() == 2) {
            //物流信息
            if (!StringUtils.isEmpty(orderOptionEvent.getTranNo())) {
                // The tracking number field may hold several numbers joined by commas. One number
                // opens the logistics page straight away; "A,B" opens a chooser listing A and B.
                // Either way the chosen number is passed as "orderId", the order number as
                // "order", and the id as "id".
                String[] ss = orderOptionEvent.getTranNo().split(",");
                if (ss.length == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", ss[0]);
                    bundle.putString("order", orderOptionEvent.getOrderNo());
                    bundle.putString("id", "" + orderOptionEvent.getId());
                    readyGo(WLActivity.class, bundle);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("物流单号");
                    builder.setItems(ss, (dialog, which) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", ss[which]);
                        bundle.putString("order", orderOptionEvent.getOrderNo());
                        bundle.putString("id", "" + orderOptionEvent.getId());
                        readyGo(WLActivity.class, bundle);
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            } else {
                IToast.waring("暂无物流信息");
            }

        } else if (orderOptionEvent.getType() == 3) {
            //申请售后
            Bundle bundle = new Bundle();
            bundle.putString("id", orderOptionEvent.getId());
            readyGo(ApplyAlertActivity.class, bundle);
        } else if (orderOptionEvent.getType() == -1) {
            // The cancel request and this list reload are both sent at once, without waiting.
            // cacleOrderResult reloads page 1 again if the cancel succeeds.
            operatingOrder(orderOptionEvent.getId(), 9);
            pageIndex = 1;
            index = 0;
            tabOrder.getTabAt(0).select();
            getOrderList();
        } else if (orderOptionEvent.getType() == -2) {
            pageIndex = 1;
            index = 2;
            tabOrder.getTabAt(2).select();
            getOrderList();
        }
    }

    @Subscribe
    public void onEvent(OrderOptionRightEvent orderOptionRightEvent) {
        // Type 0 pays, 1 refunds (status 4), 2 confirms receipt (status 3), 3 writes a review, 4
        // and 7 open the service chat, and 9 and 10 delete. Any other type does nothing.
        if (orderOptionRightEvent.getType() == 0) {
            //去支付
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderOptionRightEvent.getId());
            // PayOrderActivity must read the same keys, including the spelling "totlePrice".
            bundle.putDouble("totlePrice", orderOptionRightEvent.getTotlePrice());
            bundle.putLong("time", orderOptionRightEvent.getCreateTime());
            readyGo(PayOrderActivity.class, bundle);

        } else if (orderOptionRightEvent.getType() == 1) {
            //退款
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("是否确认退款？");
            builder.setPositiveButton("确认", (dialog, which) -> operatingOrder(orderOptionRightEvent.getId(), 4));
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (orderOptionRightEvent.getType() == 2) {
            //收货
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("是否确认收货？");
            builder.setPositiveButton("确认", (dialog, which) -> {
                // pageIndex is not reset here. Selecting tab 3 runs the tab listener only if the
                // tab changes, and that listener resets pageIndex to 1 and fetches.
                operatingOrder(orderOptionRightEvent.getId(), 3);
                type = 3;
                tabOrder.getTabAt(3).select();
                index = type;
                getOrderList();
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        } else if (orderOptionRightEvent.getType() == 3) {
            //评论
            List products = new ArrayList<>();

            // The position indexes tempOrders, the rows shown.
            for (int i = 0; i < tempOrders.get(orderOptionRightEvent.getPosition()).getDetails().size(); i++) {
                // Copies the detail lines of the order at the event's row position into an
                // ArrayList, which is Serializable. The items themselves must be Serializable too,
                // or the Bundle cannot carry them.
                products.add(tempOrders.get(orderOptionRightEvent.getPosition()).getDetails().get(i));
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", orderOptionRightEvent.getId());
            bundle.putSerializable("products", (Serializable) products);
            readyGo(ProductCommentActivity.class, bundle);
        } else if (orderOptionRightEvent.getType() == 4 || orderOptionRightEvent.getType() == 7) {
            //售后
            readyGo(IMServiceActivity.class);
        } else if (orderOptionRightEvent.getType() == 9 || orderOptionRightEvent.getType() == 10) {
            //删除
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("是否删除该订单？");
            // The delete call is sent only after the user confirms; its result comes back in
            // orderDelete.
            builder.setPositiveButton("确认", (dialog, which) -> getP().orderDelete(Kits.Package.getVersionName(context), PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), orderOptionRightEvent.getId()));
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * error can be null when the request went through but the model reported failure, hence the
     * null check.
     */
    public void orderDelete(boolean isSuccess, BaseModel model, NetError error) {
        if (isSuccess && model.isSuccess()) {
            pageIndex = 1;
            loadToast.success();
            getOrderList();
        } else {
            loadToast.error();
            if (error != null) {
                IToast.error(error.getErrorMessage());
            }
        }
    }


    /**
     * 订单操作
     */
    private void operatingOrder(String orderId, int status) {
        // The progress toast shown here is closed by success() or error() in the result handlers.
        loadToast.setText("请稍后....").show();
        if (status == 4) {
            // EventBus delivers on the posting thread by default, so the OrderAlertOptionsEvent
            // handler switches the screen to the refund tab and fetches before orderCancel is
            // sent.
            EventBus.getDefault().post(new OrderAlertOptionsEvent());
        }

        getP().orderCancel(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), orderId, status);
    }

    /**
     * On failure only the toast's error state is shown, with no message text.
     */
    public void cacleOrderResult(boolean isSuccess, BaseModel model, NetError error) {
        if (isSuccess && model.isSuccess()) {
            pageIndex = 1;
            loadToast.success();
            getOrderList();
        } else {
            loadToast.error();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public OrderPresent newP() {
        return new OrderPresent();
    }

    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.iv_title_back)
    public void onViewClicked() {
        finish();
    }
}
