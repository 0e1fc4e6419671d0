/*
 * Lists points-history entries in item_mine_integral rows, with spending coloured grey and earning
 * in the primary colour.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.IntegralHistoryBean;

import java.util.List;

public class MineIntegralAdapter extends BaseQuickAdapter<IntegralHistoryBean.IntegralHistory, BaseViewHolder> {
    /**
     * Used only to resolve the two text colours.
     */
    Context context;

    public MineIntegralAdapter(Context context, List<IntegralHistoryBean.IntegralHistory> data) {
        super(R.layout.item_mine_integral, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralHistoryBean.IntegralHistory item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getCreateTime());
        TextView integral = holder.getView(R.id.tv_integral);
        // Negative values already carry their minus sign and are shown as-is; zero and positives
        // get a plus, so -30 shows -30 and 0 shows +0.
        if (item.getMoney() < 0) {
            integral.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            holder.setText(R.id.tv_integral, "" + item.getMoney());
        } else {
            holder.setText(R.id.tv_integral, "+" + item.getMoney());
            integral.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }
}
