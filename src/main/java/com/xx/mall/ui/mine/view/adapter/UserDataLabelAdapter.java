/*
 * Shows each string in the list as the text of a label row, with no click handling or state of its
 * own.
 */
package com.xx.mall.ui.mine.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;

import java.util.List;

public class UserDataLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public UserDataLabelAdapter(List<String> list) {
        super(R.layout.item_user_data_label, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String label) {
        holder.setText(R.id.tv_label, label);
    }
}
