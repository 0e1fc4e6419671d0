/*
 * Lists profit-ranking entries in the same item_mine_integral row layout as the points history,
 * with the user's nickname in the title slot.
 */
package com.xx.mall.ui.mine.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.ProfitRankBean;

import java.util.List;

public class MineIntegralMoreAdapter extends BaseQuickAdapter<ProfitRankBean.ProfitRank, BaseViewHolder> {
    public MineIntegralMoreAdapter(List<ProfitRankBean.ProfitRank> data) {
        super(R.layout.item_mine_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitRankBean.ProfitRank item) {
        holder.setText(R.id.tv_title, item.getUser().getNickName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        // Every amount gets a plus sign, and no text colour is set here, so the colour comes from
        // the layout.
        holder.setText(R.id.tv_integral, "+" + item.getMoney());
    }
}
