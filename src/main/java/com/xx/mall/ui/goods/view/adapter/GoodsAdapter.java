/*
 * Binds product rows on a goods list in one of three layouts chosen by type. Type 2 shows a
 * compact card whose add button posts a ShoppingCardEvent. Type 1 shows a "go" marker with no add
 * button. Any other type shows the normal row and posts an AddCartEvent when its add button is
 * tapped. Rows do not change data themselves; subscribers on the EventBus act on the events.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.App;
import com.xx.mall.R;
import com.xx.mall.event.AddCartEvent;
import com.xx.mall.event.ShoppingCardEvent;
import com.xx.mall.model.GoodsBean;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;
import com.xx.mall.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean.Goods.ProductsBean, BaseViewHolder> {

    Context context;

    public GoodsAdapter(Context context, List<GoodsBean.Goods.ProductsBean> data) {
        super(R.layout.item_home_goods, data);
        this.context = context;
    }


    GoodsLabelAdapter adapter;
    /**
     * Formats prices with exactly two decimals, e.g. 5 becomes "5.00" and 3.5 becomes "3.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean.Goods.ProductsBean item) {
        LinearLayout ll_goods = holder.getView(R.id.ll_goods);
        CardView card = holder.getView(R.id.card);
        //商品为次卡
        if (item.getType() == 2) {
            ll_goods.setVisibility(View.GONE);
            card.setVisibility(View.VISIBLE);
            //商品价格
            holder.setText(R.id.tv_price_card, (int) item.getPrice() + "");
            ImageView iv_add_card = holder.getView(R.id.iv_add_card);
            //次卡添加按钮OnClick
            iv_add_card.setOnClickListener(v -> {
                //发送event（添加次卡）
                EventBus.getDefault().post(new ShoppingCardEvent(item.getProductId()));
            });
            return;
        }
        ll_goods.setVisibility(View.VISIBLE);
        card.setVisibility(View.GONE);

        ImageView iv_goods = holder.getView(R.id.iv_goods);
        ILFactory.getLoader().loadNet(iv_goods, "http://shop.example/files" + item.getHeadImage(), null);
        //商品名称
        holder.setText(R.id.tv_name, item.getName());
        //商品说明
        holder.setText(R.id.tv_desc, item.getSpec());
        //添加Label
        if (!item.getProductLabels().isEmpty()) {
            RecyclerView recyclerLabel = holder.getView(R.id.recycler_label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLabel.setLayoutManager(layoutManager);
            // A new label adapter per bind; the empty branch clears it so a reused row shows no
            // stale labels.
            recyclerLabel.setAdapter(adapter = new GoodsLabelAdapter(item.getProductLabels()));
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
        //商品价格
        holder.setText(R.id.tv_price, "￥" + decimalFormat.format(item.getPrice()));
        TextView tv_goods_null = holder.getView(R.id.tv_goods_null);
        ImageView iv_add = holder.getView(R.id.iv_add);
        TextView tv_go = holder.getView(R.id.tv_go);
        //商品Type
        if (item.getType() == 1) {
            tv_goods_null.setVisibility(View.GONE);
            iv_add.setVisibility(View.GONE);
            tv_go.setVisibility(View.VISIBLE);
        } else {
            //商品规格状态
            tv_goods_null.setVisibility(((item.getStatus2() == 1)) ? View.VISIBLE : View.GONE);
            iv_add.setVisibility(((item.getStatus2() == 1)) ? View.GONE : View.VISIBLE);
            tv_go.setVisibility(View.GONE);
            //添加按钮OnClick
            iv_add.setOnClickListener(v -> {
                // Appends a timestamped line to the shared App._TEMPLOG string before posting.
                App._TEMPLOG += TimeUtils.getNowTimeString() + "\nGoodsAdapter====>发送Event（添加购物车操作）,";
                //发送Event（添加购物车操作）
                EventBus.getDefault().post(new AddCartEvent(item.getProductId(), iv_goods, item.getHeadImage()));
            });
        }
    }
}
