/*
 * Binds one order product line per row, like the detail-screen variant, but the price is formatted
 * to at most two decimals and the count has no space after the sign. Product labels go into a
 * horizontal list that is rebuilt on each bind or emptied.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.OrderBean;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<OrderBean.Order.DetailsBean, BaseViewHolder> {
    private Context context;
    GoodsLabelAdapter adapter;
    /**
     * With "#.##", a price of 9.90 shows as "9.9" and 9.0 as "9".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public OrderProductAdapter(Context context, List<OrderBean.Order.DetailsBean> list) {
        super(R.layout.item_config_order_product, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean.Order.DetailsBean order) {
        // Only the first comma-separated image path is loaded, appended to the fixed host prefix.
        String[] images = order.getProductImages().split(",");
        ILFactory.getLoader().loadNet(holder.getView(R.id.iv_product), "http://img.shop.example/files" + images[0], null);
        holder.setText(R.id.tv_product_name, order.getProductName());
        holder.setText(R.id.tv_product_note, order.getSpec());
        holder.setText(R.id.tv_product_price, "￥" + decimalFormat.format(order.getPrice()));
        holder.setText(R.id.tv_product_count, "×" + order.getCount());
        // Labels scroll horizontally, and the list is built only when there are labels (else emptied).
        if (!order.getProductLabels().isEmpty()) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_label);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // A new label adapter is created per bind; this field keeps only the latest one.
            adapter = new GoodsLabelAdapter(order.getProductLabels());
            recyclerView.setAdapter(adapter);
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
    }
}
