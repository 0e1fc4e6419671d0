/*
 * Binds one order product line per row: first image, name, spec, raw price and count, plus a
 * horizontal label list built only when the product has labels.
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

import java.util.List;

public class OrderInfoProductAdapter extends BaseQuickAdapter<OrderBean.Order.DetailsBean, BaseViewHolder> {
    private Context context;
    /**
     * Replaced on every bind that has labels, so it only refers to the last label adapter created.
     */
    GoodsLabelAdapter adapter;
    public OrderInfoProductAdapter(Context context, List<OrderBean.Order.DetailsBean> list) {
        super(R.layout.item_config_order_product, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean.Order.DetailsBean order) {
        // Only the first comma-separated image entry is used: "a.jpg,b.jpg" loads the fixed host
        // prefix plus "a.jpg".
        String[] images = order.getProductImages().split(",");
        ILFactory.getLoader().loadNet(holder.getView(R.id.iv_product), "http://img.shop.example/files" + images[0], null);
        holder.setText(R.id.tv_product_name, order.getProductName());
        holder.setText(R.id.tv_product_note, order.getSpec());
        // The price is joined to the text as is, with no decimal formatting.
        holder.setText(R.id.tv_product_price, "￥" + order.getPrice());
        holder.setText(R.id.tv_product_count, "× " + order.getCount());
        // The label row gets a horizontal list only when the product has labels; else it is emptied.
        if (!order.getProductLabels().isEmpty()) {
            RecyclerView recyclerView = holder.getView(R.id.recycler_label);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            adapter = new GoodsLabelAdapter(order.getProductLabels());
            recyclerView.setAdapter(adapter);
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
    }
}
