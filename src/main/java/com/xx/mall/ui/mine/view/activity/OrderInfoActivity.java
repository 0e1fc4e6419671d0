/*
 * Shows one order's details, fetched by the id passed in the intent extras, and offers the actions
 * that fit its status. initData prepares the state controller and goods list and asks the
 * presenter for the detail. getOrderInfoResult fills the price, address, status and payment views
 * and sets the status-driven header icon, bottom buttons and payment countdown. It also stores
 * orderNo, totlePrice, orderStatus, tranNo and products, which the click handler reads later.
 * Status changes go out through operatingOrder, and a successful change posts an event and reloads
 * the detail, as does onRestart.
 */
package com.xx.mall.ui.mine.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;
import cn.iwgang.countdownview.CountdownView;

import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.event.OrderCommentOptionsEvent;
import com.xx.mall.event.OrderOptionsEvent;
import com.xx.mall.model.BaseModel;
import com.xx.mall.model.OrderBean;
import com.xx.mall.model.OrderInfoBean;
import com.xx.mall.present.order.OrderInfoPresent;
import com.xx.mall.ui.goods.view.activity.PayOrderActivity;
import com.xx.mall.ui.mine.view.adapter.OrderInfoProductAdapter;
import com.xx.mall.util.StringUtils;
import com.xx.mall.util.TimeUtils;
import com.xx.mall.weight.IToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter comes from newP and the layout from getLayoutId; getP() is used for both the
 * detail request and the status-change request.
 */
public class OrderInfoActivity extends XActivity<OrderInfoPresent> {

    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_order_type)
    ImageView ivOrderType;
    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_order_phone)
    TextView tvOrderPhone;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_invoice)
    TextView tv_order_invoice;
    @BindView(R.id.tv_order_totle_price)
    TextView tvOrderTotlePrice;
    @BindView(R.id.tv_offer_price)
    TextView tvOfferPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_order_note)
    TextView tvOrderNote;
    @BindView(R.id.recycler_goods)
    RecyclerView recyclerGoods;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.btn_left)
    Button btn_left;
    @BindView(R.id.btn_right)
    Button btn_right;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout rl_order_btn;

    private OrderInfoProductAdapter adapter;
    /**
     * Order id read from the extras under "id"; it is sent with every request and passed on to the
     * pay, after-sale and comment screens.
     */
    private String id;
    /**
     * Comma-separated tracking numbers from the last detail; how many pieces the split yields
     * decides whether the logistics button opens WLActivity directly or shows a picker.
     */
    String tranNo;
    private String orderNo;
    /**
     * Total cost from the last loaded detail, handed to PayOrderActivity as "totlePrice".
     */
    private double totlePrice;
    @BindView(R.id.tv_freight_offer)
    TextView tvFreightOffer;
    @BindView(R.id.tv_offer_wprice)
    TextView tv_offer_wprice;
    @BindView(R.id.tv_realy_price)
    TextView tv_realy_price;
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;
    /**
     * Status from the last loaded detail, which onViewClicked branches on; before the first result
     * it holds Java's default 0, so clicks then act as for an unpaid order.
     */
    int orderStatus;
    @BindView(R.id.countdown_view)
    CountdownView countdown_view;
    @BindView(R.id.ll_countdown)
    LinearLayout ll_countdown;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The controller gets its empty and loading views here, before showLoading is called on
        // it.
        initXStateController();
        controller.showLoading();
        tvTitle.setText("订单详情");

        // The caller must put the order id in the extras under "id"; every later request depends
        // on it.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerGoods.setLayoutManager(linearLayoutManager);


        // Only starts the request; the views stay in the loading state until a result is applied.
        getOrderInfo();
    }

    List<OrderBean.Order.DetailsBean> products = new ArrayList<>();

    @Override
    protected void onRestart() {
        super.onRestart();
        getOrderInfo();
    }

    private void initXStateController() {
        controller.emptyView(View.inflate(context, R.layout.view_order_empty, null));
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
    }

    /*获取订单详情*/
    private void getOrderInfo() {
        // The user id is turned into a string by prefixing ""; version name, token and order id go
        // along with it.
        getP().orderDetail(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), id);
    }

    /**
     * A network error or a response whose isSuccess is false both show a toast and close the
     * screen; only a successful response fills the views, and each reload overwrites them all.
     */
    public void getOrderInfoResult(boolean isSuccess, OrderInfoBean data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess()) {
                showContent(controller);

                orderNo = data.getData().getOrderNo();
                totlePrice = data.getData().getTotalCost();
                orderStatus = data.getData().getStatus();
                tvOrderUser.setText(data.getData().getReceiverName());
                tvOrderPhone.setText(data.getData().getReceiverPhone());
                tvOrderAddress.setText(data.getData().getReceiverAddress());

                // Sums the quantity of every detail line rather than counting lines: two lines
                // with counts 2 and 3 give "共5件商品".
                int count = 0;
                for (int i = 0; i < data.getData().getDetails().size(); i++) {
                    count += data.getData().getDetails().get(i).getCount();
                }

                tvOrderDesc.setText("共" + count + "件商品  合计：");
                tv_order_price.setText("￥" + data.getData().getTotalCost());
                tvOrderTotlePrice.setText("￥" + data.getData().getProductCost());
                tvFreightPrice.setText("￥" + data.getData().getTransCost());
                // Deductions (freight discount, discount, wallet portion) get a leading minus
                // sign; the cost fields above them do not.
                tvFreightOffer.setText("-￥" + data.getData().getTransDisCost());
                tvOfferPrice.setText("-￥" + data.getData().getDiscountCost());
                tvRealPrice.setText("￥" + data.getData().getActualCost());
                tv_offer_wprice.setText("-￥" + data.getData().getWalletPayCost());
                tv_realy_price.setText("实付金额：￥" + data.getData().getActualCost());
                tvOrderNum.setText("订单编号：" + data.getData().getOrderNo());
                // Status 5 is the only status whose label also depends on the refund status.
                tvOrderStatus.setText("订单状态：" + writerOrderStatus(orderStatus, data.getData().getRefundStatus()));
                tvOrderCreateTime.setText("下单时间：" + data.getData().getCreateTime());
                // An invoice status other than 0, 1 or 2 sets no text, so the view keeps whatever
                // it showed before.
                if (data.getData().getInvoiceStatus() == 0) {
                    tv_order_invoice.setText("发票状态：不开具发票");
                } else if (data.getData().getInvoiceStatus() == 1) {
                    tv_order_invoice.setText("发票状态：未开票");
                } else if (data.getData().getInvoiceStatus() == 2) {
                    tv_order_invoice.setText("发票状态：已开票");
                }

                // Kept for the logistics button, which splits it on commas.
                tranNo =data.getData().getTranNo();

                // An empty note is shown as "无".
                String note = StringUtils.isEmpty(data.getData().getNote()) ? "无" : data.getData().getNote();
                tvOrderNote.setText("订单备注：" + note);
                products = data.getData().getDetails();
                // A new adapter is built on each load, replacing the previous one along with its
                // list.
                adapter = new OrderInfoProductAdapter(context, data.getData().getDetails());
                recyclerGoods.setAdapter(adapter);
                // Nested ternary: a nonzero wallet flag gives "钱包 ￥" plus the wallet amount;
                // otherwise payWay 0 gives WeChat and any other value gives Alipay. Example:
                // isWalletPay 0, payWay 1 gives "支付宝".
                String payType = data.getData().getIsWalletPay() == 0 ? data.getData().getPayWay() == 0 ? "微信" : "支付宝" : "钱包 ￥" + data.getData().getWalletPayCost();
                tvPayType.setText("支付方式：" + payType);
                tvOrderType.setText(writerOrderStatus(data.getData().getStatus(), data.getData().getRefundStatus()));
                // Each status sets the header icon, whether the bottom bar is shown and the button
                // labels. Status 6 sets no icon and statuses not listed change none of these. The
                // countdown runs only for an unpaid order; a reload after cancelling stops it.
                ll_countdown.setVisibility(View.GONE);
                countdown_view.stop();
                if (data.getData().getStatus() == 11) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_carryout);
                    //订单完成
                    rl_order_btn.setVisibility(View.GONE);
                } else if (data.getData().getStatus() == 0) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_payment);

                    // The payment window is 15 minutes from the creation time. Example: created at
                    // 10:00:00 and now 10:06:30 leaves 900000 − 390000 = 510000 ms, shown as 8:30;
                    // once past the window the value is clamped to 0.
                    long createMillis = TimeUtils.string2Millis(data.getData().getCreateTime());
                    long currentMillis = System.currentTimeMillis();

                    long limit = 15 * 60 * 1000;

                    long surplusMillis = limit - (currentMillis - createMillis);
                    if (surplusMillis < 0) {
                        surplusMillis = 0;
                    }

                    //待付款
                    tvOrderType.setText("待付款");

                    btn_left.setText("取消订单");
                    btn_right.setText("确认支付");

                    ll_countdown.setVisibility(View.VISIBLE);
                    rl_order_btn.setVisibility(View.VISIBLE);

                    countdown_view.start(surplusMillis);
                    // When the countdown runs out, the same request as a confirmed cancel is sent:
                    // status 9, which writerOrderStatus labels as cancelled.
                    countdown_view.setOnCountdownEndListener(countdownView -> {
                        operatingOrder(9);
                    });

                } else if (data.getData().getStatus() == 1) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_ship);
                    //已付款
                    rl_order_btn.setVisibility(View.VISIBLE);

                    // A paid order offers only the refund action on the right button.
                    btn_left.setVisibility(View.GONE);
                    btn_right.setText("退款");
                } else if (data.getData().getStatus() == 2) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_shipped);
                    //已发货
                    rl_order_btn.setVisibility(View.VISIBLE);

                    btn_left.setText("物流详情");
                    btn_right.setText("确认收货");
                } else if (data.getData().getStatus() == 3) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_evaluation);
                    // For status 3, an isOrderAlert of 0 hides the whole bar, comment button
                    // included; any other value shows both after-sale and comment.
                    if (data.getData().getIsOrderAlert()== 0) {
                        rl_order_btn.setVisibility(View.GONE);
                    }else{
                        rl_order_btn.setVisibility(View.VISIBLE);
                        btn_left.setText("申请售后");
                    }
                    btn_right.setText("商品评价");

                } else if (data.getData().getStatus() == 4) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_refund);
                    //退款中
                    rl_order_btn.setVisibility(View.VISIBLE);

                    btn_left.setVisibility(View.GONE);
                    btn_right.setText("在线客服");

                } else if (data.getData().getStatus() == 7) {
                    //   7售后中
                    ivOrderType.setImageResource(R.mipmap.my_icon_refund);
                    rl_order_btn.setVisibility(View.VISIBLE);

                    btn_left.setVisibility(View.GONE);
                    btn_right.setText("在线客服");

                } else if (data.getData().getStatus() == 9) {
                    //已取消
                    ivOrderType.setImageResource(R.mipmap.my_icon_cancel);

                    rl_order_btn.setVisibility(View.GONE);
                } else if (data.getData().getStatus() == 5) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_refunded);
                    rl_order_btn.setVisibility(View.GONE);
                } else if (data.getData().getStatus() == 6) {
                    rl_order_btn.setVisibility(View.GONE);

                } else if (data.getData().getStatus() == 8) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_refunded);
                    //已完成
                    rl_order_btn.setVisibility(View.GONE);
                } else if (data.getData().getStatus() == 10) {
                    ivOrderType.setImageResource(R.mipmap.my_icon_cancel);

                    rl_order_btn.setVisibility(View.GONE);
                }
            } else {
                IToast.error(data.getMessage());
                finish();
            }
        } else {
            IToast.error(error.getErrorMessage());
            finish();
        }
    }

    @Override
    public OrderInfoPresent newP() {
        return new OrderInfoPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_left, R.id.btn_right})
    public void onViewClicked(View view) {
        // Both bottom buttons act on the stored orderStatus rather than on their labels, so the
        // labels and the branches below must stay in step with the status branches in
        // getOrderInfoResult.
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_left:
                // Unpaid: asks for confirmation and then requests status 9.
                if (orderStatus == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("是否确认取消订单？");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        operatingOrder(9);
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                } else if (orderStatus == 2) {
                    // A single tracking number opens WLActivity directly; several, for example
                    // "A1,B2", are offered in a list and the chosen one is passed as "orderId"
                    // together with the order number and id.
                    if (!StringUtils.isEmpty(tranNo)) {
                        String[] str = tranNo.split(",");
                        if (str.length == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", str[0]);
                            bundle.putString("order", orderNo);
                            bundle.putString("id", "" + this.id);
                            readyGo(WLActivity.class, bundle);
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("物流单号");
                            builder.setItems(str, (dialog, which) -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", str[which]);
                                bundle.putString("order", orderNo);
                                bundle.putString("id", "" + this.id);
                                readyGo(WLActivity.class, bundle);
                            });
                            builder.setNegativeButton("取消", null);
                            builder.show();
                        }
                    } else {
                        // No tracking numbers: only a warning is shown.
                        IToast.waring("暂无物流信息");
                    }
                } else if (orderStatus == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    readyGo(ApplyAlertActivity.class, bundle);
                }
                // Posted after every left-button click whatever branch ran, including when only a
                // dialog was opened or nothing matched.
                EventBus.getDefault().post(new OrderOptionsEvent());
                break;
            case R.id.btn_right:
                // Unpaid: opens the pay screen with the order id under "orderId" and the stored
                // total.
                if (orderStatus == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", id);
                    bundle.putDouble("totlePrice", totlePrice);
                    readyGo(PayOrderActivity.class, bundle);
                } else if (orderStatus == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("是否确认退款？");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        operatingOrder(4);
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                } else if (orderStatus == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("是否确认收货？");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        operatingOrder(3);
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                } else if (orderStatus == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    // The detail list from the last load is put in the bundle as Serializable for
                    // the comment screen.
                    bundle.putSerializable("products", (Serializable) products);
                    readyGo(ProductCommentActivity.class, bundle);
                } else if (orderStatus == 4 || orderStatus == 7) {
                    readyGo(IMServiceActivity.class);
                }
                // As with the left button, posted after every right-button click.
                EventBus.getDefault().post(new OrderOptionsEvent());
                break;
        }
    }

    /**
     * The parameter shadows the orderStatus field; it is the target status sent to orderCancel (9
     * cancel, 4 refund, 3 confirm receipt), and the field keeps the displayed status until the
     * reload.
     */
    private void operatingOrder(int orderStatus) {
        // The loading toast opened here is closed by cacleOrderResult with success or error.
        loadToast.setText("正在取消....").show();
        getP().orderCancel(Kits.Package.getVersionName(context), "" + PreManager.instance(context).getUserId(), PreManager.instance(context).getToken(), id, orderStatus);
    }

    /**
     * On success, posts OrderCommentOptionsEvent and reloads the detail so the new status drives
     * the views and buttons; on any failure the toast shows an error and the page is left as it
     * was.
     */
    public void cacleOrderResult(boolean isSuccess, BaseModel data, NetError error) {
        if (isSuccess) {
            if (data.isSuccess()) {
                loadToast.success();
                EventBus.getDefault().post(new OrderCommentOptionsEvent());
                getOrderInfo();
            } else {
                loadToast.error();
            }
        } else {
            loadToast.error();
        }
    }

    /**
     * Maps an order status to its label, starting from the default "退款驳回". For status 5 the refund
     * status chooses: 0 reviewing, 1 refund under way, 2 keeps the default, 3 success, 4 failed,
     * anything else empty. Unknown order statuses give an empty string.
     */
    private String writerOrderStatus(int orderStatus, int rfundStatus) {
        String order_status = "退款驳回";
        if (orderStatus == 11) {
            order_status = "订单已完成";
        } else if (orderStatus == 0) {
            order_status = "待付款";
        } else if (orderStatus == 1) {
            order_status = "已付款，等待发货";
        } else if (orderStatus == 2) {
            order_status = "已发货";
        } else if (orderStatus == 3) {
            order_status = "等待评价";
        } else if (orderStatus == 4) {
            order_status = "退款审核中";
        } else if (orderStatus == 7) {
            order_status = "正在售后中";
        } else if (orderStatus == 9) {
            order_status = "订单已取消";
        } else if (orderStatus == 5) {
            if (rfundStatus == 0) {
                order_status = "正在审核";
            } else if (rfundStatus == 1) {
                order_status = "退款中，预计2-7日退到您的账户";
            } else if (rfundStatus == 2) {
                order_status = order_status;
            } else if (rfundStatus == 3) {
                order_status = "退款成功";
            } else if (rfundStatus == 4) {
                order_status = "退款失败";
            } else {
                order_status = "";
            }
        } else if (orderStatus == 6) {
            order_status = "退款驳回";
        } else if (orderStatus == 8) {
            order_status = "售后完成";
        } else if (orderStatus == 10) {
            order_status = "已失效";
        } else {
            order_status = "";
        }
        return order_status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_info;
    }
}
