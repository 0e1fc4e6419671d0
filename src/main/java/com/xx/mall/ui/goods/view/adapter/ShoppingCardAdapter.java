/*
 * Renders product cards in the purchase list, showing each price as a whole number and turning a
 * tap on the add icon into a cart event.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.ShoppingCardEvent;
import com.xx.mall.model.GoodsBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCardAdapter extends BaseQuickAdapter<GoodsBean.Goods.ProductsBean, BaseViewHolder> {

    public ShoppingCardAdapter( List<GoodsBean.Goods.ProductsBean> data) {
        super(R.layout.item_pay_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean.Goods.ProductsBean item) {
        // The int cast drops any fraction, so a price of 9.9 shows as 9.
        helper.setText(R.id.tv_price, (int)item.getPrice()+"");
        ImageView iv_add = helper.getView(R.id.iv_add);
        iv_add.setOnClickListener(v -> {
            // Only the product id is posted. GoodsFragment subscribes to this event and handles
            // the login check and the cart calls.
            EventBus.getDefault().post(new ShoppingCardEvent(item.getProductId()));
        });
    }
}
