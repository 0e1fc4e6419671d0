/*
 * Draws a set of cash-back amount buttons, greying out those the user's points cannot cover and
 * highlighting the selected affordable one. The points balance is read once from PreManager in the
 * constructor, so a later balance change appears only in a new adapter.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.data.PreManager;
import com.xx.mall.ui.mine.bean.IntegralMoneyBean;

import java.util.List;

public class IntegralBackMoneyAdapter extends BaseQuickAdapter<IntegralMoneyBean, BaseViewHolder> {

    Context context;
    int integral;

    public IntegralBackMoneyAdapter(Context context, List<IntegralMoneyBean> data) {
        super(R.layout.item_integral_back, data);
        this.context = context;
        integral = PreManager.instance(context).getintegral();

    }

    @Override
    protected void convert(BaseViewHolder holder, IntegralMoneyBean item) {
        TextView btn = holder.getView(R.id.btn_money);

        btn.setText(item.getMoneyName());
        // integral / 100 is integer division: with 250 points the limit is 2, so an option whose
        // money is 3 is greyed while one of 2 stays selectable. Unaffordable options ignore
        // isSelected entirely.
        if (integral / 100 < item.getMoney()) {
            btn.setBackgroundResource(R.drawable.btn_stroke_gray);
            btn.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
        }else{
            if (item.isSelected()) {
                btn.setBackgroundResource(R.drawable.btn_money_green);
                btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                btn.setBackgroundResource(R.drawable.btn_stroke_gray);
                btn.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

}
