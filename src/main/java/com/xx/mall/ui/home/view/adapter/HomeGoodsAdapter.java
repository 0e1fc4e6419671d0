/*
 * Renders the products of one home page section. Each row shows an image, name, note, formatted
 * price and a horizontal strip of labels, plus either a go marker, the tv_goods_null text or an
 * add button. HomeTextShowAdapter creates one instance per section row. Tapping the product opens
 * GoodsInfoActivity with the product id. Tapping the add button posts a HomeAddCartEvent over the
 * default EventBus for a subscriber to act on.
 */
package com.xx.mall.ui.home.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.App;
import com.xx.mall.R;
import com.xx.mall.event.HomeAddCartEvent;
import com.xx.mall.model.HomeIndexBean;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeGoodsAdapter extends BaseQuickAdapter<HomeIndexBean.HomeIndex.TextShowsBean.ProductsBean, BaseViewHolder> {
    /**
     * Always shows two decimal places: a price of 5 shows as 5.00 and 12.5 as 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Reassigned on every convert call, so it holds only the label adapter of the row bound most
     * recently.
     */
    GoodsLabelAdapter adapter;
    Context context;

    public HomeGoodsAdapter(Context context, List<HomeIndexBean.HomeIndex.TextShowsBean.ProductsBean> data) {
        super(R.layout.item_home_goods1,data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.HomeIndex.TextShowsBean.ProductsBean item) {
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        ILFactory.getLoader().loadNet(ivGoods,"http://app.mall.example/app"+item.getHeadImage(),ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY));
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_desc, item.getNote());
        helper.setText(R.id.tv_price, "￥" + decimalFormat.format(item.getPrice()));
        RecyclerView recycler_label = helper.getView(R.id.recycler_label);
        // A new horizontal layout manager and label adapter are built on every bind, because the
        // label list differs from product to product.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recycler_label.setLayoutManager(manager);
        adapter = new GoodsLabelAdapter(item.getProductLabels());
        recycler_label.setAdapter(adapter);
        // The product id goes into the extra under the key goodsId as a string, built by
        // concatenating it with an empty string.
        helper.getView(R.id.ll_goods).setOnClickListener(v ->
                context.startActivity(new Intent(context, GoodsInfoActivity.class)
                        .putExtra("goodsId", "" + item.getProductId())));
        TextView tvGoodsNull = helper.getView(R.id.tv_goods_null);
        ImageView ivAddHome = helper.getView(R.id.iv_add_home);
        TextView tvGo = helper.getView(R.id.tv_go);
        // Type 1 shows only the go marker. Any other type shows the tv_goods_null text when
        // getStatus2 is 1 and the add button otherwise, never both.
        if (item.getType() == 1){
            tvGo.setVisibility(View.VISIBLE);
            ivAddHome.setVisibility(View.GONE);
            tvGoodsNull.setVisibility(View.GONE);
        }else {
            tvGoodsNull.setVisibility(item.getStatus2() == 1 ? View.VISIBLE : View.GONE);
            ivAddHome.setVisibility(item.getStatus2() == 1 ? View.GONE : View.VISIBLE);
            tvGo.setVisibility(View.GONE);
            ivAddHome.setOnClickListener(v -> {
                // Appends a timestamped line to the static App._TEMPLOG string before the event is
                // posted, so the string grows with each tap.
                App._TEMPLOG += TimeUtils.getNowTimeString()+"\nHomeGoodsAdapter====>发送Event（添加购物车操作）,";
                // The event carries the product id, this row's product image view and the image
                // path, so a subscriber gets the view along with the id.
                EventBus.getDefault().post(new HomeAddCartEvent(item.getProductId(),ivGoods,item.getHeadImage()));
            });
        }
    }
}
