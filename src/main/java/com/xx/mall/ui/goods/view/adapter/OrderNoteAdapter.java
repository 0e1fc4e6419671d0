/*
 * Binds order note choices as buttons, styling the selected one with a green outline and primary
 * text color and the rest in gray.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.OrderNoteBean;

import java.util.List;

import javax.annotation.Nullable;

public class OrderNoteAdapter extends BaseQuickAdapter<OrderNoteBean.OrderNote, BaseViewHolder> {

    Context context;

    public OrderNoteAdapter(Context context, @Nullable List<OrderNoteBean.OrderNote> data) {
        super(R.layout.item_order_note, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, OrderNoteBean.OrderNote item) {
        TextView btn_note = holder.getView(R.id.btn_note);
        // Both branches set background and color, so a reused button never keeps the previous
        // note's selected style.
        if (item.isSelected()) {
            btn_note.setBackgroundResource(R.drawable.btn_stroke_green);
            btn_note.setTextColor(context.getResources().getColor(R.color.colorPrimary));

        } else {
            btn_note.setBackgroundResource(R.drawable.btn_stroke_gray);
            btn_note.setTextColor(context.getResources().getColor(R.color.colorTxtGray));
        }

        btn_note.setText(item.getName());
    }
}
