/*
 * Fills item_mine_coupon rows for the user's coupons: the body depends on the coupon type, then
 * every coupon gets a validity date range and a status button. The button's look is chosen from
 * status first and then overridden when the end date has already passed. The Context is kept only
 * to resolve colours.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.CouponBean;
import com.xx.mall.util.TimeUtils;

import java.util.Date;
import java.util.List;

// type=0是代金券  1是商品券
public class CouponAdapter extends BaseQuickAdapter<CouponBean.Coupon, BaseViewHolder> {

    Context context;

    public CouponAdapter(Context context, List<CouponBean.Coupon> data) {
        super(R.layout.item_mine_coupon, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean.Coupon item) {
        holder.setText(R.id.tv_type, item.getType() == 0 ? "代金券" : "商品券");
        ImageView goods = holder.getView(R.id.iv_goods);

        LinearLayout ll_price = holder.getView(R.id.ll_price);
        // Type 0 shows the discount amount and minimum spend from getDiscount(); any other type
        // hides that block and shows the product image and name with no-threshold text instead.
        if (item.getType() == 0) {
            ll_price.setVisibility(View.VISIBLE);
            goods.setVisibility(View.GONE);

            holder.setText(R.id.tv_price, "" + item.getDiscount().getCost());
            holder.setText(R.id.tv_cost, "凭此券支付时可抵扣" + item.getDiscount().getCost() + "元");
            holder.setText(R.id.tv_min_use, "满" + item.getDiscount().getMinUseCost() + "可用");

        } else {
            ll_price.setVisibility(View.GONE);
            goods.setVisibility(View.VISIBLE);

            // The image URL is the static-media base with headImage appended.
            ILFactory.getLoader().loadNet(goods, "http://media.shop.example/static" + item.getProduct().getHeadImage(), null);
            holder.setText(R.id.tv_cost, "凭此券支付时可抵扣一个" + item.getProduct().getName() + "商品");
            holder.setText(R.id.tv_min_use, "无使用门槛");
        }

        // Both dates come from getDiscount() for every type, are parsed and then reformatted as
        // yyyy-MM-dd, so any time-of-day part is dropped.
        Date sDate = TimeUtils.string2Date(item.getDiscount().getValidBeginTime());
        Date eDate = TimeUtils.string2Date(item.getDiscount().getValidEndTime());
        holder.setText(R.id.tv_time, TimeUtils.date2String(sDate, "yyyy-MM-dd") + " - " +
                TimeUtils.date2String(eDate, "yyyy-MM-dd"));

        TextView tv_go = holder.getView(R.id.tv_go);
        // Statuses 1, 2 and 3 get the grey button with frozen, used and expired labels; any other
        // status gets the active use-now button.
        if (item.getStatus()==1){
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("冻结中");
        }else if (item.getStatus()==2){
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("已使用");
        }else if (item.getStatus()==3){
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("已过期");
        }else{
            tv_go.setBackgroundResource(R.drawable.btn_coupon_commit);
            tv_go.setTextColor(context.getResources().getColor(R.color.white));
            tv_go.setText("去使用");
        }

        // Runs after the status chain so a past end date wins: a status-0 coupon whose end time
        // has passed shows the expired label instead of use-now.
        if (TimeUtils.isPastDate(item.getDiscount().getValidEndTime())) {
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("已过期");
        }
    }
}
