/*
 * Binds category names for a category list, marking the selected one with bold text and a visible
 * indicator.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.GoodsCategoryBean;

import java.util.List;

public class GoodsClassAdapter extends BaseQuickAdapter<GoodsCategoryBean.GoodsCategory, BaseViewHolder> {

    Context context;

    public GoodsClassAdapter(Context context, List<GoodsCategoryBean.GoodsCategory> data) {
        super(R.layout.item_goods_class, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, GoodsCategoryBean.GoodsCategory item) {
        View view_goods_selected = holder.getView(R.id.view_goods_selected);
        TextView tv_class_name = holder.getView(R.id.tv_class_name);
        tv_class_name.setText(item.getName());

        // Both branches set typeface and indicator, so a reused row never keeps the previous
        // category's highlight; INVISIBLE keeps the indicator's space so text does not shift.
        if (item.isSelected()) {
            tv_class_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_goods_selected.setVisibility(View.VISIBLE);
        } else {
            view_goods_selected.setVisibility(View.INVISIBLE);
            tv_class_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
