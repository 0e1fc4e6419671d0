/*
 * Binds each search-result product to the grid item layout, filling in its image, name, spec,
 * price, a horizontal label row and an add-to-cart icon that depends on product type and stock.
 * The image address is a fixed base string followed by the product's head image value. Tapping the
 * icon does not change the cart here: it posts a SearchAddCartEvent carrying the product id on the
 * default EventBus, so a subscriber elsewhere must do the work.
 */
package com.xx.mall.ui.home.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.SearchAddCartEvent;
import com.xx.mall.model.SpecialDetailBean;

import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class SearchResultAdapter extends BaseQuickAdapter<SpecialDetailBean.SpecialDetail.ProductsBean, BaseViewHolder> {
    private Context context;
    /**
     * Reassigned on every bind that has labels, so it only ever refers to the label adapter of the
     * most recently bound row.
     */
    GoodsLabelAdapter adapter;

    public SearchResultAdapter(Context context, @Nullable List<SpecialDetailBean.SpecialDetail.ProductsBean> data) {
        super(R.layout.item_grid_product, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialDetailBean.SpecialDetail.ProductsBean item) {
        // Plain string concatenation, so getHeadImage() is expected to be a path that continues
        // the base address.
        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_product), "http://app.shop.example/app" + item.getHeadImage(), null);
        helper.setText(R.id.tv_product_name, item.getName());
        helper.setText(R.id.tv_product_desc, item.getSpec());
        helper.setText(R.id.tv_product_price, "￥" + item.getPrice());
        // getProductLabels() must not be null. An empty list empties the label row.
        if (!item.getProductLabels().isEmpty()) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_label);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // A fresh layout manager and label adapter are built on each bind because the row
            // view, and its inner RecyclerView, is recycled between products.
            adapter = new GoodsLabelAdapter(item.getProductLabels());
            recyclerView.setAdapter(adapter);
        } else {
            ((RecyclerView) helper.getView(R.id.recycler_label)).setAdapter(null);
        }

        //商品是否下架
        TextView tvGoodsNull = helper.getView(R.id.tv_goods_null);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        // Type 1 hides both the add icon and the sold-out text whatever the stock is.
        if (item.getType() == 1) {//体验商品  隐藏购物车图标
            ivAdd.setVisibility(View.GONE);
            tvGoodsNull.setVisibility(View.GONE);
        } else {
            // For other types a stock of 0 or less shows the sold-out text and hides the icon; a
            // stock of 3 hides the text and shows the icon.
            tvGoodsNull.setVisibility(item.getProductStocks() > 0 ? View.GONE : View.VISIBLE);
            ivAdd.setVisibility(item.getProductStocks() > 0 ? View.VISIBLE : View.GONE);
            // The listener is set again on each bind so the captured item matches the product now
            // shown in this recycled row.
            ivAdd.setOnClickListener((v) -> {
                EventBus.getDefault().post(new SearchAddCartEvent(item.getProductId()));
            });
        }
    }
}
