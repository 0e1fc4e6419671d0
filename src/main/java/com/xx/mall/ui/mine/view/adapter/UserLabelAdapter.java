/*
 * Shows user labels as text buttons whose color and background reflect each label's set flag. No
 * clicks are handled here.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.UserLabelBean;

import java.util.List;

public class UserLabelAdapter extends BaseQuickAdapter<UserLabelBean.UserLabel, BaseViewHolder> {
    /**
     * Needed only to resolve the two text colors.
     */
    private Context context;

    public UserLabelAdapter(Context context, List<UserLabelBean.UserLabel> list) {
        super(R.layout.item_user_label, list);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, UserLabelBean.UserLabel label) {
        TextView tvlabel = holder.getView(R.id.btn_label);
        tvlabel.setText(label.getName());
        // Only isSet 1 gets the price color and the label background; any other value is drawn
        // gray. Both branches set both properties, so a recycled row never keeps the other look.
        if (label.getIsSet() == 1) {
            tvlabel.setTextColor(context.getResources().getColor(R.color.colorPrice));
            tvlabel.setBackgroundResource(R.drawable.btn_style_label);
        } else {
            tvlabel.setTextColor(context.getResources().getColor(R.color.text_light_dark));
            tvlabel.setBackgroundResource(R.drawable.btn_style_gray);
        }
    }
}
