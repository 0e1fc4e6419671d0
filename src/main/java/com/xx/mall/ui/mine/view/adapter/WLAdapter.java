/*
 * Shows transport route steps, one row each. The accept time is split into date and time columns
 * next to the operation text and remark. The first row gets a distinct icon and the primary color;
 * every later row is gray.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.TransRouteBean;

import java.util.List;

public class WLAdapter extends BaseQuickAdapter<TransRouteBean.TransRoute, BaseViewHolder> {
    /**
     * Used only to resolve the highlight and gray text colors.
     */
    Context context;

    public WLAdapter(Context context, List<TransRouteBean.TransRoute> list) {
        super(R.layout.item_wl, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, TransRouteBean.TransRoute transRoute) {
        // Splits on single spaces: index 0 fills the date and index 1 the time. A value without a
        // space yields one element, and reading index 1 then throws.
        String[] dateTimes = transRoute.getAccept_time().split(" ");
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvRemark = holder.getView(R.id.tv_remark);

        holder.setText(R.id.tv_date, dateTimes[0]);
        holder.setText(R.id.tv_time, dateTimes[1]);
        holder.setText(R.id.tv_type, transRoute.getOpText());
        holder.setText(R.id.tv_remark, transRoute.getRemark());
        ImageView imageView = holder.getView(R.id.view_index);
        // Position 0 is the first entry in whatever order the list was supplied. Both branches set
        // the icon and all four colors, so recycled rows are fully restyled.
        if (holder.getAdapterPosition() == 0) {
            imageView.setImageResource(R.mipmap.ico_jx_transport_b);
            tvDate.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvTime.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvRemark.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            imageView.setImageResource(R.mipmap.ico_jx_transport_g);
            tvDate.setTextColor(context.getResources().getColor(R.color.colorTxtGray));
            tvTime.setTextColor(context.getResources().getColor(R.color.colorTxtGray));
            tvType.setTextColor(context.getResources().getColor(R.color.colorTxtGray));
            tvRemark.setTextColor(context.getResources().getColor(R.color.colorTxtGray));
        }
    }
}
