/*
 * Lists wallet transactions in item_mine_wallet rows, showing each amount as a signed ￥ value
 * coloured by direction.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.WalletBean;

import java.text.DecimalFormat;
import java.util.List;

public class MineWalletAdapter extends BaseQuickAdapter<WalletBean.Wallet, BaseViewHolder> {

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 10.0 prints 10, 12.50 prints
     * 12.5, and 3.456 rounds to 3.46.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    Context context;

    public MineWalletAdapter(Context context, List<WalletBean.Wallet> data) {
        super(R.layout.item_mine_wallet, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WalletBean.Wallet item) {
        holder.setText(R.id.tv_wallet_title, item.getTitle());
        holder.setText(R.id.tv_wallet_time, item.getCreateTime());
        TextView tv_cost = holder.getView(R.id.tv_wallet_cost);
        // The sign is printed separately, so a negative is formatted from its absolute value:
        // -7.25 becomes -￥7.25 in grey. Zero and positives get +￥ in the price colour.
        if (item.getMoney() < 0) {
            String cost = decimalFormat.format(Math.abs(item.getMoney()));
            tv_cost.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_cost.setText("-￥" + cost);
        } else {
            String cost = decimalFormat.format(item.getMoney());
            tv_cost.setTextColor(context.getResources().getColor(R.color.colorPrice));
            tv_cost.setText("+￥" + cost);
        }
    }

}
