/*
 * Lists orders in item_invoice_order rows, each with a radio button. Both the whole row and the
 * radio post the same SelectedInvoiceOrderEvent with the order id and the adapter position read at
 * click time. The adapter never writes isSelected; each bind resets the radio to it.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.SelectedInvoiceOrderEvent;
import com.xx.mall.model.InvoiceOrderBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceOrderAdapter extends BaseQuickAdapter<InvoiceOrderBean.InvoiceOrder, BaseViewHolder> {


    public InvoiceOrderAdapter(List<InvoiceOrderBean.InvoiceOrder> data) {
        super(R.layout.item_invoice_order, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceOrderBean.InvoiceOrder item) {
        RadioButton rb = holder.getView(R.id.rb);
        // Set on every bind so a recycled row does not keep the previous order's check state.
        rb.setChecked(item.isSelected());
        holder.setText(R.id.tv_no, "订单编号：" + item.getOrderNo());
        holder.setText(R.id.tv_num, "商品数量：" + item.getProductCount());
        holder.setText(R.id.tv_price, "实付金额：￥" + item.getActualCost());
        holder.setText(R.id.tv_time, "订单日期：" + item.getCreateTime());
        // The invoice content text is the same fixed detail label for every order.
        holder.setText(R.id.tv_content, "发票内容：明细");
        LinearLayout ll = holder.getView(R.id.ll_order);
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectedInvoiceOrderEvent(item.getOrderId(),holder.getAdapterPosition()));
            }
        });
        // The radio needs its own listener because, being clickable, it consumes its own clicks
        // and they would not reach ll_order.
        rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectedInvoiceOrderEvent(item.getOrderId(),holder.getAdapterPosition()));
            }
        });
    }
}
