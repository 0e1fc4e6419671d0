/*
 * Binds each coupon to a row of the selected-coupon layout. A coupon of type 0 shows its amount
 * and minimum spend. Any other type hides the price block and shows the product's image and name
 * instead. Every row then gets a validity date range and a status button whose background, colour
 * and text depend on the status code.
 */
package com.xx.mall.ui.goods.view.adapter;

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

import java.util.List;

public class SelectedCoponAdapter extends BaseQuickAdapter<CouponBean.Coupon, BaseViewHolder> {
    /**
     * Kept from the constructor only to resolve colours for the status button in convert.
     */
    Context context;

    public SelectedCoponAdapter(Context context, List<CouponBean.Coupon> data) {
        super(R.layout.item_selected_coupon, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.Coupon item) {
        // Only type 0 gets the cash-voucher label; every other type value, not just 1, gets the
        // goods-voucher label.
        helper.setText(R.id.tv_coupon_name, item.getType() == 0 ? "代金券" : "商品券");
        ImageView iv_goods = helper.getView(R.id.iv_goods);
        LinearLayout ll_price = helper.getView(R.id.ll_price);
        if (item.getType() == 0) {
            ll_price.setVisibility(View.VISIBLE);
            iv_goods.setVisibility(View.GONE);
            helper.setText(R.id.tv_coupon_num, item.getDiscount().getCost() + "");
            helper.setText(R.id.tv_min_use_cost, "凭此券支付时可抵扣" + item.getDiscount().getCost() + "元");
            helper.setText(R.id.tv_min_use, "满" + item.getDiscount().getMinUseCost() + "可用");
        } else {
            ll_price.setVisibility(View.GONE);
            iv_goods.setVisibility(View.VISIBLE);
            // The product's head image path is relative, so it is appended to a fixed server
            // prefix. No load options are passed.
            ILFactory.getLoader().loadNet(iv_goods, "http://shop.example/app" + item.getProduct().getHeadImage(),
                    null);
            helper.setText(R.id.tv_min_use_cost, "凭此券支付时可抵扣一个" + item.getProduct().getName() + "商品");
            helper.setText(R.id.tv_min_use, "无使用门槛");

        }

        // Both coupon types read their validity window from the discount object. Each time is
        // parsed to millis and reformatted to year-month-day, so only the date part shows, with
        // the two dates joined by a hyphen.
        long bt = TimeUtils.string2Millis(item.getDiscount().getValidBeginTime());
        long et = TimeUtils.string2Millis(item.getDiscount().getValidEndTime());
        helper.setText(R.id.tv_time, TimeUtils.millis2String(bt, "yyyy-MM-dd") + "-" + TimeUtils.millis2String(et, "yyyy-MM-dd"));

        TextView tv_go = helper.getView(R.id.tv_go);
        // Statuses 1, 2 and 3 all get the grey button and muted text colour and differ only in
        // their label (frozen, used, expired). Any other value, including 0, shows the highlighted
        // use button.
        if (item.getStatus() == 1) {
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("冻结中");

        } else if (item.getStatus() == 2) {
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("已使用");
        } else if (item.getStatus() == 3) {
            tv_go.setBackgroundResource(R.drawable.btn_round_gray);
            tv_go.setTextColor(context.getResources().getColor(R.color.searchColorTxt));
            tv_go.setText("已过期");
        } else {
            tv_go.setBackgroundResource(R.drawable.btn_add_address);
            tv_go.setTextColor(context.getResources().getColor(R.color.colorPrice));
            tv_go.setText("去使用");
        }
    }
}
