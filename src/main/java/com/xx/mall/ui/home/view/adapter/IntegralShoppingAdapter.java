/*
 * Renders the points shop list. Each row is either a voucher showing its cost and minimum spend,
 * or a product coupon showing an image and a use condition, plus validity days, a points price and
 * an exchange button. The button posts a ProductExchangeEvent with the product id and the integer
 * points price. A restriction type then decides whether the row shows a countdown to a deadline, a
 * remaining quantity, or neither, and either limit can gray out and disable the button.
 */
package com.xx.mall.ui.home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.ProductExchangeEvent;
import com.xx.mall.model.IntegralListBean;
import com.xx.mall.util.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IntegralShoppingAdapter extends BaseQuickAdapter<IntegralListBean.IntegralList, BaseViewHolder>{

    public IntegralShoppingAdapter(List<IntegralListBean.IntegralList> data) {
        super(R.layout.item_integral_shopping,data);
    }

    @Override
    protected void convert(BaseViewHolder help, IntegralListBean.IntegralList item) {
        // Type 0 is the voucher case both for this label and for the layout branch below; every
        // other type value takes the product branch.
        help.setText(R.id.tv_type, item.getType() == 0 ? "代金券" : "商品券");
        ImageView ivGoods = help.getView(R.id.iv_goods);
        LinearLayout llPrice = help.getView(R.id.ll_price);
        if (item.getType() == 0){
            llPrice.setVisibility(View.VISIBLE);
            ivGoods.setVisibility(View.GONE);
            help.setText(R.id.tv_price, item.getDiscount().getCost()+"");
            help.setText(R.id.tv_min_use, "满"+item.getDiscount().getMinUseCost()+"可用");
        }else {
            llPrice.setVisibility(View.GONE);
            ivGoods.setVisibility(View.VISIBLE);
            ILFactory.getLoader().loadNet(ivGoods,"http://app.mall.example/app"+item.getProductImage(),null);
            help.setText(R.id.tv_min_use,item.getUseCondition());
        }
        help.setText(R.id.tv_time,"有效期"+item.getValidityDay()+"天");
        help.setText(R.id.tv_cost,item.getPrice()+"积分");
        TextView btnCommit = help.getView(R.id.tv_go);
        // Integer.parseInt runs on tap, so a price that is not a plain integer string throws
        // NumberFormatException at that moment, not during binding.
        btnCommit.setOnClickListener(v->{
            //通知兑换商品
            EventBus.getDefault().post(new ProductExchangeEvent(item.getProductId()+"",Integer.parseInt(item.getPrice())));
        });
        TextView tvRestrictType = help.getView(R.id.tv_restrict_type);
        LinearLayout llTime = help.getView(R.id.ll_time);
        CountdownView countdownView = help.getView(R.id.countdown_view);
        // A recycled row may still run the countdown of the item it showed before.
        countdownView.stop();
        // The button is reset to its enabled exchange state on every bind, because a recycled row
        // may still carry the gray, disabled state of an item it showed before.
        btnCommit.setBackgroundResource(R.drawable.btn_coupon_commit);
        btnCommit.setText("积分兑换");
        btnCommit.setEnabled(true);
        // Restriction type 0 hides both the remaining count and the timer row, using INVISIBLE so
        // their space stays reserved.
        if (item.getRestrictType() == 0){
            tvRestrictType.setVisibility(View.INVISIBLE);
            llTime.setVisibility(View.INVISIBLE);
        }else if (item.getRestrictType() == 1){
            tvRestrictType.setVisibility(View.INVISIBLE);
            llTime.setVisibility(View.VISIBLE);
            long nowTimeMills = TimeUtils.getNowTimeMills();
            long mills = TimeUtils.string2Millis(item.getRestrictVal());
            // Remaining time in milliseconds. A deadline 90 seconds from now gives a diff of 90000
            // and starts the countdown; a deadline now or in the past disables the button at once.
            long diff = mills - nowTimeMills;
            if (diff > 0) {
                countdownView.start(diff);
                // If the countdown reaches zero while the row is shown, the button switches to the
                // same disabled state as an already passed deadline.
                countdownView.setOnCountdownEndListener(v -> {
                    btnCommit.setBackgroundResource(R.drawable.btn_coupon_gray);
                    btnCommit.setText("已过期");
                    btnCommit.setEnabled(false);
                });
            }else{
                btnCommit.setBackgroundResource(R.drawable.btn_coupon_gray);
                btnCommit.setText("已过期");
                btnCommit.setEnabled(false);
            }
        }else if (item.getRestrictType() == 2){
            tvRestrictType.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.INVISIBLE);
            // Here getRestrictVal holds the exchange limit as an integer string. With a limit of 5
            // and 3 exchanges, count is 2 and the row shows 2 left. With 5 or more exchanges,
            // count is 0 or less, the button is disabled and the count shows 0.
            int limit = Integer.parseInt(item.getRestrictVal());
            int count = limit-item.getExchangeCount();
            if (count <= 0){
                btnCommit.setBackgroundResource(R.drawable.btn_coupon_gray);
                btnCommit.setText("已过期");
                btnCommit.setEnabled(false);
                tvRestrictType.setText("还剩0份");
            }else {
                tvRestrictType.setText("还剩"+count+"份");
            }
        }
    }
}
