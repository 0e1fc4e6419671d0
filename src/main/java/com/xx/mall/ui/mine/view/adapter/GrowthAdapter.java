/*
 * Shows each growth record in an item_growth row as its title, creation time and amount.
 */
package com.xx.mall.ui.mine.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.GrowthBean;

import java.util.List;

public class GrowthAdapter extends BaseQuickAdapter<GrowthBean.Growth, BaseViewHolder> {
    public GrowthAdapter(List<GrowthBean.Growth> data) {
        super(R.layout.item_growth, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GrowthBean.Growth item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreateTime());
        // The plus sign is added unconditionally, followed by the unformatted money value.
        holder.setText(R.id.tv_cost, "+" + item.getMoney());
    }
}
