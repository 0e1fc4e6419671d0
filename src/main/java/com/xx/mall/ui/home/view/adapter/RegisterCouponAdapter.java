/*
 * Renders the coupons granted at registration: cost, a type label, minimum spend, a deduction text
 * and a validity range. For example, with a cost of 10 and a minimum of 100, the row shows 10 as
 * the price, 100 in the minimum spend text and 10 in the deduction text.
 */
package com.xx.mall.ui.home.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.RegistDiscountBean;
import com.xx.mall.util.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 优惠券adapter
 */
public class RegisterCouponAdapter extends BaseQuickAdapter<RegistDiscountBean.RegistDiscount, BaseViewHolder> {
    public RegisterCouponAdapter(List<RegistDiscountBean.RegistDiscount> data) {
        super(R.layout.item_register_coupon,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegistDiscountBean.RegistDiscount item) {
        helper.setText(R.id.tv_price, item.getCost()+"");
        helper.setText(R.id.tv_type, item.getType() == 0 ? "代金券" : "商品券");
        helper.setText(R.id.tv_min_use, "满"+item.getMinUseCost()+"可用");
        helper.setText(R.id.tv_cost,"凭此券支付时可抵扣"+item.getCost()+"元");
        // Both validity strings are parsed to dates and formatted again as year-month-day, so only
        // the date part of each bound is shown.
        Date date1 = TimeUtils.string2Date(item.getValidBeginTime());
        Date date2 = TimeUtils.string2Date(item.getValidEndTime());
        helper.setText(R.id.tv_time, TimeUtils.date2String(date1,"yyyy-MM-dd")+" - "+
                TimeUtils.date2String(date2,"yyyy-MM-dd"));
    }
}
