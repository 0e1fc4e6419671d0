/*
 * Lists profit-rank entries, one row each, with the entry user's nickname and the money amount
 * after a plus sign.
 */
package com.xx.mall.ui.mine.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.ProfitRankBean;

import java.util.List;

public class UserInvitAdapter extends BaseQuickAdapter<ProfitRankBean.ProfitRank, BaseViewHolder> {

    public UserInvitAdapter(List<ProfitRankBean.ProfitRank> list) {
        super(R.layout.item_user_invit, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfitRankBean.ProfitRank rank) {
        // Each entry must carry a user object, since the nickname is read through it.
        holder.setText(R.id.tv_name, rank.getUser().getNickName());
        holder.setText(R.id.tv_cost, "+" + rank.getMoney());
    }
}
