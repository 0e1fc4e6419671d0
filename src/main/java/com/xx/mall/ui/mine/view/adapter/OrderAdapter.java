/*
 * Binds each order to a card showing its creation time, total item count, paid amount, a nested
 * product list, and a status label with up to two action buttons. Taps never call back into a
 * screen; they post EventBus events carrying the order's identifiers. For status 0, the code
 * measures the time left in a 15-minute window from the parsed creation time and either starts the
 * CountdownView or shows the order as cancelled. Rows are recycled, so shared widget state is
 * reset before the status branches choose texts and visibility.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.OrderItemClickEvent;
import com.xx.mall.event.OrderOptionEvent;
import com.xx.mall.event.OrderOptionRightEvent;
import com.xx.mall.model.OrderBean;
import com.xx.mall.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAdapter extends BaseQuickAdapter<OrderBean.Order, BaseViewHolder> {
    /**
     * Used for color lookups and as the nested product list's layout manager context.
     */
    private Context context;
    /**
     * Reassigned on every bind, so it only holds the product adapter of the row bound most
     * recently.
     */
    private OrderProductAdapter adapter;
    /**
     * Prints at most two decimals with no trailing zeros: 12.50 becomes "12.5", 12.0 becomes "12",
     * 3.456 becomes "3.46".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public OrderAdapter(Context context, List<OrderBean.Order> list) {
        super(R.layout.item_order, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean.Order order) {
        // Tapping anywhere on the card posts the order id; subscribers decide what opens.
        LinearLayout llOrderItem = holder.getView(R.id.ll_order_item);
        llOrderItem.setOnClickListener(v -> {
            EventBus.getDefault().post(new OrderItemClickEvent(order.getOrderId()));
        });
        holder.setText(R.id.tv_order_time, order.getCreateTime());
        // Sums the count of every product line, so lines with counts 2 and 3 give "共5件商品". Empty
        // details give 0.
        int total = 0;
        for (int i = 0; i < order.getDetails().size(); i++) {
            total += order.getDetails().get(i).getCount();
        }
        // The amount shown is the order's actual cost, not a sum of the product prices.
        holder.setText(R.id.tv_order_desc, "共" + total + "件商品 合计：￥" + decimalFormat.format(order.getActualCost()));
        RelativeLayout rlOrderBtn = holder.getView(R.id.rl_order_btn);
        Button btnLeft = holder.getView(R.id.btn_left);
        Button btnRight = holder.getView(R.id.btn_right);
        TextView tvOrderType = holder.getView(R.id.tv_order_type);
        LinearLayout llCountdown = holder.getView(R.id.ll_countdown);
        CountdownView cvCountdownView = holder.getView(R.id.countdown_view);
        // Set again on each bind so that, on a recycled row, the end event names this row's order.
        // It passes -1 where button events pass the real status.
        cvCountdownView.setOnCountdownEndListener(cv ->
                EventBus.getDefault().post(new OrderOptionEvent(-1, "" + order.getOrderId(), order.getTranNo(), order.getOrderNo())));

        RecyclerView recyclerView = holder.getView(R.id.recycler_order_goods);
        // Each bind builds a fresh layout manager and product adapter over this order's details
        // list.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new OrderProductAdapter(context, order.getDetails());
        recyclerView.setAdapter(adapter);
        // A tap on a product inside the card posts the same event as a tap on the card itself.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new OrderItemClickEvent(order.getOrderId()));
        });
        // A status with no branch here leaves the labels and buttons at these defaults.
        tvOrderType.setVisibility(View.VISIBLE);
        llCountdown.setVisibility(View.GONE);
        // Stops a timer left running by the order this recycled row showed before; the pending
        // branch restarts it when needed.
        cvCountdownView.stop();
        btnLeft.setVisibility(View.VISIBLE);
        if (order.getStatus() == 11) {
            //已完成
            tvOrderType.setText("订单已完成");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.GONE);
        } else if (order.getStatus() == 0) {
            //待付款
            long createTime = TimeUtils.string2Millis(order.getCreateTime());
            // Remaining milliseconds of a 900000 ms window. Created 10 minutes ago gives 900000 -
            // 600000 = 300000, a 5-minute countdown. Created 20 minutes ago gives a negative
            // value, clamped to 0 below.
            long cTime = (15 * 60 * 1000) - (System.currentTimeMillis() - createTime);
            if (cTime < 0) {
                cTime = 0;
            }
            // Once the window has lapsed, the order is drawn as cancelled, with only a delete
            // action on the right button.
            if (cTime == 0) {
                //待付款(但已取消)
                tvOrderType.setVisibility(View.VISIBLE);
                llCountdown.setVisibility(View.GONE);
                rlOrderBtn.setVisibility(View.GONE);
                tvOrderType.setText("订单已取消");
                tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
                rlOrderBtn.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnRight.setText("删除订单");
            } else {
                //待付款
                tvOrderType.setVisibility(View.GONE);
                btnLeft.setText("取消订单");
                btnRight.setText("确认支付");
                llCountdown.setVisibility(View.VISIBLE);
                rlOrderBtn.setVisibility(View.VISIBLE);
                // Counts down cTime milliseconds. When it reaches zero, the end listener set above
                // fires.
                cvCountdownView.start(cTime);
            }
        } else if (order.getStatus() == 1) {
            //待发货
            tvOrderType.setText("等待发货");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.colorPrice));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("退款");
        } else if (order.getStatus() == 2) {
            //已发货
            tvOrderType.setText("已发货");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.colorPrice));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setText("物流详情");
            btnRight.setText("确认收货");
        } else if (order.getStatus() == 3) {
            //待评价

            tvOrderType.setText("评价送成长值");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.colorPrice));
            rlOrderBtn.setVisibility(View.VISIBLE);
            // With isOrderAlert 0 only the review button is shown. Any other value also shows the
            // after-sales button on the left.
            if (order.getIsOrderAlert() == 0) {
                btnLeft.setVisibility(View.GONE);
            } else {
                btnLeft.setVisibility(View.VISIBLE);
                btnLeft.setText("申请售后");
            }
            btnRight.setText("商品评价");
        } else if (order.getStatus() == 4) {
            //申请退款
            tvOrderType.setText("正在退款中");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.colorPrice));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("在线客服");
        } else if (order.getStatus() == 7) {
            //正在售后
            tvOrderType.setText("正在售后中");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.colorPrice));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("在线客服");
        } else if (order.getStatus() == 9) {
            //已取消
            tvOrderType.setText("订单已取消");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("删除订单");
        } else if (order.getStatus() == 5) {
            tvOrderType.setText("订单已退款");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.GONE);
        } else if (order.getStatus() == 6) {
            tvOrderType.setText("退款驳回");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.GONE);
        } else if (order.getStatus() == 8) {
            //售后完成
            tvOrderType.setText("售后完成");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.GONE);
        } else if (order.getStatus() == 10) {
            //已失效
            tvOrderType.setText("已失效");
            tvOrderType.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            rlOrderBtn.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setText("删除订单");
        }
        // The status read here is the one that chose the button text, so subscribers can tell
        // which action the left button meant.
        btnLeft.setOnClickListener(view -> {
            EventBus.getDefault().post(new OrderOptionEvent(order.getStatus(), "" + order.getOrderId(), order.getTranNo(), order.getOrderNo()));
        });
        btnRight.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the row is bound. The creation
            // time is passed as parsed milliseconds.
            EventBus.getDefault().post(new OrderOptionRightEvent(order.getStatus(), "" + order.getOrderId(), order.getActualCost(), holder.getAdapterPosition(), TimeUtils.string2Millis(order.getCreateTime())));
        });
    }
}
