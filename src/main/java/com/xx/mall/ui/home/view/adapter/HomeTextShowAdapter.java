/*
 * Renders the home page's text sections: each row shows the section name and a vertical list of
 * its products, built by a new HomeGoodsAdapter on every bind. Tapping tv_goods_more opens
 * LifeActivity, passing the section's jump id under the key id.
 */
package com.xx.mall.ui.home.view.adapter;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.HomeIndexBean;
import com.xx.mall.ui.home.view.activity.LifeActivity;

import java.util.List;

public class HomeTextShowAdapter extends BaseQuickAdapter<HomeIndexBean.HomeIndex.TextShowsBean, BaseViewHolder> {
    Context context;
    /**
     * Replaced on each convert call, so it keeps only the product adapter of the last bound row.
     */
    HomeGoodsAdapter adapter;
    public HomeTextShowAdapter(Context context,List<HomeIndexBean.HomeIndex.TextShowsBean> data) {
        super(R.layout.item_home_textshow,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.HomeIndex.TextShowsBean item) {
        helper.setText(R.id.tv_goods_title,item.getName());
        RecyclerView recycler_goods = helper.getView(R.id.recycler_goods);
        recycler_goods.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeGoodsAdapter(context,item.getProducts());
        recycler_goods.setAdapter(adapter);
        helper.getView(R.id.tv_goods_more).setOnClickListener(v->{
            context.startActivity(new Intent(context, LifeActivity.class).putExtra("id",item.getJumpId()));
        });
    }
}
