/*
 * Renders one row of a profit ranking in the item_share_income layout, showing a position-based
 * rank number in a colour picked by position, a circular avatar, the nickname, and the raw money
 * value. Unlike the other ranking adapter, the amount has no currency sign.
 */
package com.xx.mall.ui.home.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.ProfitRankBean;

import java.util.List;

public class ShareIncomeMineAdapter extends BaseQuickAdapter<ProfitRankBean.ProfitRank, BaseViewHolder> {
    private Context context;

    public ShareIncomeMineAdapter(Context context, List<ProfitRankBean.ProfitRank> data) {
        super(R.layout.item_share_income, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProfitRankBean.ProfitRank item) {
        TextView tvNum = viewHolder.getView(R.id.tv_income_num);
        // The adapter position starts at 0, so adding one gives a 1-based rank: position 2 shows
        // "3".
        tvNum.setText(viewHolder.getAdapterPosition() + 1 + "");
        // A colour is applied in all four branches so that recycled views are always recoloured.
        // Only the first three positions get their own colours, and the rest share colorNum4.
        if (viewHolder.getAdapterPosition() == 0) {
            tvNum.setTextColor(context.getResources().getColor(R.color.colorNum1));
        } else if (viewHolder.getAdapterPosition() == 1) {
            tvNum.setTextColor(context.getResources().getColor(R.color.colorNum2));
        } else if (viewHolder.getAdapterPosition() == 2) {
            tvNum.setTextColor(context.getResources().getColor(R.color.colorNum3));
        } else {
            tvNum.setTextColor(context.getResources().getColor(R.color.colorNum4));
        }

        ImageView ivHead = viewHolder.getView(R.id.iv_income_head);
        ILFactory.getLoader().loadCircle("http://app.shop.example/app" + item.getUser().getHeadImage(), ivHead, null);
        viewHolder.setText(R.id.tv_income_name, item.getUser().getNickName());
        // Concatenating with an empty string turns the numeric amount into text, so it prints with
        // no prefix or formatting.
        viewHolder.setText(R.id.tv_income_integral, item.getMoney()+ "");
    }
}
