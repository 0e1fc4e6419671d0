/*
 * Renders one row of a profit ranking: the rank number taken from the row's position and coloured
 * by it, the user's avatar cropped to a circle, the nickname, and the money amount shown after a
 * yuan sign.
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

public class ShareIncomeAdapter extends BaseQuickAdapter<ProfitRankBean.ProfitRank, BaseViewHolder> {
    private Context context;

    public ShareIncomeAdapter(Context context, List<ProfitRankBean.ProfitRank> data) {
        super(R.layout.item_share_income2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ProfitRankBean.ProfitRank item) {
        TextView tvNum = viewHolder.getView(R.id.tv_income_num);
        // The rank is the adapter position plus one, so position 0 shows "1" and position 4 shows
        // "5".
        tvNum.setText(viewHolder.getAdapterPosition() + 1 + "");
        // Every branch sets a colour, so a recycled row that once showed a top-three rank cannot
        // keep that colour. Positions 0 to 2 get colorNum1 to colorNum3, and every later position
        // gets colorNum4.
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
        // item.getUser() must not be null, since both the avatar and the nickname read from it.
        ILFactory.getLoader().loadCircle("http://app.shop.example/app" + item.getUser().getHeadImage(), ivHead, null);
        viewHolder.setText(R.id.tv_income_name, item.getUser().getNickName());
        viewHolder.setText(R.id.tv_income_integral, "￥" + item.getMoney());
    }
}
