/*
 * Shows each string of a list as one label item, putting the string into tv_label.
 * HomeGoodsAdapter and LifeAdapter create one per product for its horizontal label strip.
 */
package com.xx.mall.ui.home.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;

import java.util.List;

public class GoodsLabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public GoodsLabelAdapter(List<String> data) {
        super(R.layout.item_goods_label,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label,item);
    }
}
