/*
 * Binds each cart line on the order confirmation list as read-only text: image, name, spec, price,
 * "×count" and a label strip.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.CartBean;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;

import java.util.List;

public class ConfigOrderProductAdapter extends BaseQuickAdapter<CartBean.Cart.CartListBean, BaseViewHolder> {

    private Context context;

    public ConfigOrderProductAdapter(Context context, List<CartBean.Cart.CartListBean> data) {
        super(R.layout.item_config_order_product, data);
        this.context = context;
    }

    GoodsLabelAdapter adapter;

    @Override
    protected void convert(BaseViewHolder holder, CartBean.Cart.CartListBean item) {
        // The image URL is the fixed file prefix plus the product's headImage path.
        ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_product), "http://shop.example/files" + item.getProduct().getHeadImage(), null);
        holder.setText(R.id.tv_product_name, item.getProduct().getName());
        holder.setText(R.id.tv_product_note, item.getProduct().getSpec());
        holder.setText(R.id.tv_product_price, "￥" + item.getProduct().getPrice());
        // The count shows as a multiplier, e.g. 3 becomes "×3".
        holder.setText(R.id.tv_product_count, "×" + item.getCount());
        //添加Label
        if (!item.getProduct().getProductLabels().isEmpty()) {
            // A new horizontal label adapter is built per bind; with no labels the adapter is
            // cleared so a reused row drops the previous labels.
            RecyclerView recyclerLabel = holder.getView(R.id.recycler_label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLabel.setLayoutManager(layoutManager);
            recyclerLabel.setAdapter(adapter = new GoodsLabelAdapter(item.getProduct().getProductLabels()));
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
    }
}
