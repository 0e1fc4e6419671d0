/*
 * Renders the products of a special topic page. Each row shows an image, name, spec, a price to
 * two decimals and an optional horizontal label strip, plus either a go marker, the tv_goods_null
 * text or an add button. Tapping the add button posts a LifeAddCartEvent over the default EventBus
 * with the product id and the tapped button view. Unlike HomeGoodsAdapter, no click here opens a
 * product page.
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
import com.xx.mall.event.LifeAddCartEvent;
import com.xx.mall.model.SpecialDetailBean;

import java.text.DecimalFormat;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class LifeAdapter extends BaseQuickAdapter<SpecialDetailBean.SpecialDetail.ProductsBean, BaseViewHolder> {
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Reassigned for each bound row that has labels, so it refers only to the most recent label
     * adapter.
     */
    GoodsLabelAdapter adapter;
    private Context context;
    public LifeAdapter(Context context, @Nullable List<SpecialDetailBean.SpecialDetail.ProductsBean> data) {
        super(R.layout.item_life_goods, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialDetailBean.SpecialDetail.ProductsBean item) {
        // The head image path is appended to a fixed server prefix and loaded without options.
        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_goods), "http://app.mall.example/app" + item.getHeadImage(), null);
        helper.setText(R.id.tv_goods_name, item.getName());
        helper.setText(R.id.tv_desc, item.getSpec());
        helper.setText(R.id.tv_price, "￥"+ decimalFormat.format(item.getPrice()));
        // getProductLabels() must not be null. An empty list empties the label row.
        if (!item.getProductLabels().isEmpty()) {
            RecyclerView recycler_label = helper.getView(R.id.recycler_label);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recycler_label.setLayoutManager(manager);
            adapter = new GoodsLabelAdapter(item.getProductLabels());
            recycler_label.setAdapter(adapter);
        } else {
            ((RecyclerView) helper.getView(R.id.recycler_label)).setAdapter(null);
        }
        TextView tvGoodsNull = helper.getView(R.id.tv_goods_null);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        TextView tvGo = helper.getView(R.id.tv_go);
        // Type 1 shows only the go marker. Otherwise a status2 of 1 shows tv_goods_null and hides
        // the add button, and any other status2 shows the add button.
        if (item.getType() == 1){
            ivAdd.setVisibility(View.GONE);
            tvGo.setVisibility(View.VISIBLE);
            tvGoodsNull.setVisibility(View.GONE);
        }else {
            tvGoodsNull.setVisibility(item.getStatus2() == 1 ? View.VISIBLE : View.GONE);
            ivAdd.setVisibility(item.getStatus2() == 1 ? View.GONE : View.VISIBLE);
            tvGo.setVisibility(View.GONE);
            // Passes the clicked add button itself as the view, whereas HomeGoodsAdapter passes
            // the product image view.
            ivAdd.setOnClickListener(v -> EventBus.getDefault().post(new LifeAddCartEvent(item.getProductId(),v)));
        }

    }
}
