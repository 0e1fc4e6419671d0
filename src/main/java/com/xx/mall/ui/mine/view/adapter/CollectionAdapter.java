/*
 * Renders favourited products in item_collection rows: image, name, spec, price, an optional
 * horizontal label strip, and action controls chosen by collection type and product status. Taps
 * do not change the list here; add-to-cart and cancel-favourite post CollectionAddCartEvent or
 * CancelProductCollectionEvent with the product id captured at bind time. The Context kept by the
 * constructor is used only to build the label strip's layout managers.
 */
package com.xx.mall.ui.mine.view.adapter;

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
import com.xx.mall.event.CancelProductCollectionEvent;
import com.xx.mall.event.CollectionAddCartEvent;
import com.xx.mall.model.CollectionBean;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;

import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class CollectionAdapter extends BaseQuickAdapter<CollectionBean.Collection, BaseViewHolder> {

    Context context;

    public CollectionAdapter(Context context, @Nullable List<CollectionBean.Collection> data) {
        super(R.layout.item_collection, data);
        this.context = context;
    }

    GoodsLabelAdapter adapter;

    @Override
    protected void convert(BaseViewHolder holder, CollectionBean.Collection item) {
        // The image URL is a fixed static-media base followed directly by the product's headImage
        // path, with no separator added.
        ILFactory.getLoader().loadNet(holder.getView(R.id.iv_goods)
                , "http://media.shop.example/static" + item.getProduct().getHeadImage(), null);
        holder.setText(R.id.tv_name, item.getProduct().getName());
        holder.setText(R.id.tv_desc, item.getProduct().getSpec());
        // The price is shown as the raw value after the ￥ sign, with no number formatting.
        holder.setText(R.id.tv_price, "￥" + item.getProduct().getPrice());
        // The label list is set up only when labels exist, with a new horizontal layout manager
        // and adapter on each bind; without labels it is emptied. The adapter field keeps only the
        // most recently bound labelled row's label adapter.
        if (!item.getProduct().getProductLabels().isEmpty()) {
            RecyclerView rv = holder.getView(R.id.recycler_label);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rv.setLayoutManager(manager);
            adapter = new GoodsLabelAdapter(item.getProduct().getProductLabels());
            rv.setAdapter(adapter);

        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }

        TextView noGoods = holder.getView(R.id.tv_goods_null);
        ImageView iv_add = holder.getView(R.id.iv_add);
        TextView tv_go = holder.getView(R.id.tv_go);

        // Type 1 rows show only the tv_go control. Other types show the no-goods notice when
        // status2 is 1 and the add button otherwise, so exactly one of those two is visible.
        if (item.getType() == 1) {
            noGoods.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
            tv_go.setVisibility(View.VISIBLE);
        } else {
            noGoods.setVisibility(item.getProduct().getStatus2() == 1 ? View.VISIBLE : View.GONE);
            iv_add.setVisibility(item.getProduct().getStatus2() == 1 ? View.GONE : View.VISIBLE);
            tv_go.setVisibility(View.GONE);
            // The listener captures this bind's item, so a recycled row reports the product it
            // currently shows.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new CollectionAddCartEvent(item.getProduct().getProductId()));
                }
            });
        }

        ImageView iv_del = holder.getView(R.id.iv_del);
        // Removal is keyed by product id rather than adapter position, so row moves do not change
        // which product is reported.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new CancelProductCollectionEvent(item.getProduct().getProductId()));
            }
        });

    }
}
