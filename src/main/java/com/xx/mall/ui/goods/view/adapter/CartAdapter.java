/*
 * Binds each cart line to a swipeable row with product details, labels, a selection checkbox, a
 * quantity stepper, a quantity dialog and delete buttons. None of these handlers changes the cart
 * itself, except that a checkbox change also writes the selection into CartFragment.tempCarts.
 * Each action is reported through the single OnItemCheckListener with a type code, and the host
 * acts on it. The adapter also tracks which row's sliding menu is open, through SlidingButtonView
 * callbacks. Taps on a row close that menu before acting.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.xx.mall.R;
import com.xx.mall.model.CartBean;
import com.xx.mall.ui.cart.view.fragment.CartFragment;
import com.xx.mall.ui.goods.view.activity.GoodsInfoActivity;
import com.xx.mall.ui.home.view.adapter.GoodsLabelAdapter;
import com.xx.mall.util.ScreenUtils;
import com.xx.mall.util.StringUtils;
import com.xx.mall.weight.IToast;
import com.xx.mall.weight.SlidingButtonView;

import java.util.List;

/**
 * Registered as the sliding listener of every row in ViewHolder, so all rows share the mMenu state
 * below.
 */
public class CartAdapter extends BaseQuickAdapter<CartBean.Cart.CartListBean, CartAdapter.ViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

    Context context;
    /**
     * The row whose menu is currently open, or null when none is open; onMenuIsOpen sets it and
     * closeMenu clears it.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Every row handler calls this without a null check, so setOnItemCheckListener must run before
     * the user can tap a row.
     */
    private OnItemCheckListener onItemCheckListener;

    public interface OnItemCheckListener {
        /**
         * 按钮点击事件
         *
         * @param type           0加减数量 1删除 2选中 3指定数量
         * @param isChecked      是否选中
         * @param count          商品数
         * @param cartId         购物车商品ID
         * @param adapterPosition 适配器指数
         */
        void onItemCheck(int type, boolean isChecked, int count, int cartId, int adapterPosition);
    }

    /**
     * The context is used for label layout managers, screen width, starting the detail screen and
     * building the quantity dialog.
     */
    public CartAdapter(Context context, List<CartBean.Cart.CartListBean> data) {
        super(R.layout.item_cart, data);
        this.context = context;
    }

    /**
     * Overwritten on each bind that has labels, so it only ever refers to the label adapter built
     * most recently, for whichever row that was.
     */
    GoodsLabelAdapter adapter;

    @Override
    protected void convert(ViewHolder holder, CartBean.Cart.CartListBean item) {

        // The image URL is a fixed prefix joined directly to the product's headImage path.
        ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_goods), "http://shop.example/files" + item.getProduct().getHeadImage(), null);
        //商品名称
        holder.setText(R.id.tv_name, item.getProduct().getName());
        //商品说明
        holder.setText(R.id.tv_desc, item.getProduct().getSpec());
        //添加Label
        if (!item.getProduct().getProductLabels().isEmpty()) {
            // A fresh horizontal layout manager and label adapter are set on every bind; the empty
            // case sets a null adapter so a recycled row does not keep the previous product's
            // labels.
            RecyclerView recyclerLabel = holder.getView(R.id.recycler_label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerLabel.setLayoutManager(layoutManager);
            recyclerLabel.setAdapter(adapter = new GoodsLabelAdapter(item.getProduct().getProductLabels()));
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
        //商品价格
        holder.setText(R.id.tv_price, "￥" + item.getProduct().getPrice());
        //是否选中商品
        // A recycled row still holds the previous line's listener, which must not see this change.
        holder.cb_cart.setOnCheckedChangeListener(null);
        // The checkbox shows the model's isSelected state, set while no listener is attached.
        holder.cb_cart.setChecked(item.isSelected());
        //选中/取消选中商品
        holder.cb_cart.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Uses the row's position at click time, not at bind time, to index
            // CartFragment.tempCarts, so that list must be in the same order as this adapter's
            // rows; the callback sends type 2 with the item's stored count.
            CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).setSelected(isChecked);
            onItemCheckListener.onItemCheck(2, isChecked, item.getCount(), item.getCartId(), holder.getAdapterPosition());
        });

        //商品OnClick
        holder.ll_goods.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
        // A tap on the product closes any open menu first, then opens the detail screen.
        holder.ll_goods.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();
            }
            // The product id is passed as a String extra named goodsId.
            context.startActivity(new Intent(context, GoodsInfoActivity.class).putExtra("goodsId", CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).getProductId() + ""));
        });

        //购物车商品状态(商品下架)
        holder.cb_cart.setEnabled(!(item.getProduct().getStatus2() == 1));
        // status2 == 1 marks an unavailable product: checkbox disabled, delete icon and notice
        // shown, quantity controls hidden.
        holder.iv_del.setVisibility(((item.getProduct().getStatus2() == 1)) ? View.VISIBLE : View.GONE);
        holder.tv_goods_null.setVisibility(((item.getProduct().getStatus2() == 1)) ? View.VISIBLE : View.GONE);
        holder.ll_options.setVisibility(((item.getProduct().getStatus2() == 1)) ? View.GONE : View.VISIBLE);
        //设置商品数量
        holder.tvNum.setText(item.getCount() + "");

        /**减少按钮OnClick*/
        holder.ivMin.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();
            }
            // The count is read from the displayed text, not from the model.
            int count = Integer.parseInt(holder.tvNum.getText().toString());
            // At or below the minimum buy count, minus asks for deletion (type 1) instead of a
            // decrement; e.g. minimum 3 with 3 shown gives type 1, while 5 shown gives type 0 with
            // count 4.
            if (count <= item.getProduct().getMinBuyCount()) {//如果小于起购件数  则直接删掉商品
                onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId(), holder.getAdapterPosition());
            } else if (count == 1) {
                onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId(), holder.getAdapterPosition());
            } else {
                onItemCheckListener.onItemCheck(0, holder.cb_cart.isChecked(), count - 1, item.getCartId(), holder.getAdapterPosition());
            }
        });
        /**增加按钮OnClick*/
        holder.ivAdd.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();
            }
            // Plus caps at 99; e.g. 99 shown gives 100, so only a warning is shown and no callback
            // is sent.
            int tv_num = Integer.parseInt(holder.tvNum.getText().toString()) + 1;

            if (tv_num > 99) {
                IToast.waring("此商品最多添加99件");
            } else {
                onItemCheckListener.onItemCheck(0, holder.cb_cart.isChecked(), tv_num, item.getCartId(), holder.getAdapterPosition());
            }
        });
        //数量OnClick，弹框修改数量
        holder.tvNum.setOnClickListener(v -> {
            // The dialog takes a number-only entry; a valid value is sent as type 3, setting the
            // count directly.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            TextInputEditText textInputEditText = new TextInputEditText(context);
            textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            builder.setTitle("修改数量");
            builder.setView(textInputEditText);
            builder.setPositiveButton("修改", (dialog, which) -> {
                //校验数量
                try {
                    // The checks run in order: empty, above 99, 0 or less, below the minimum; e.g.
                    // minimum 2 with entry 1 warns that 2 items is the minimum purchase.
                    if (StringUtils.isEmpty(textInputEditText.getText().toString())) {
                        IToast.waring("请输入数量");
                    } else {
                        int count = Integer.parseInt(textInputEditText.getText().toString());
                        if (count > 99) {
                            IToast.waring("此商品最多添加99件");
                        } else if (count <= 0) {
                            IToast.waring("请输入大于0的数字");
                        } else if (count < item.getProduct().getMinBuyCount()) {
                            IToast.waring("此商品" + item.getProduct().getMinBuyCount() + "件起购");
                        } else {
                            onItemCheckListener.onItemCheck(3, holder.cb_cart.isChecked(), count, item.getCartId(), holder.getAdapterPosition());
                        }
                    }
                } catch (NumberFormatException e) {
                    IToast.waring("请正确输入");
                    e.printStackTrace();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        });

        //删除选中商品
        holder.tv_delete.setOnClickListener(v -> {
            // Both delete paths send type 1 with the item's stored count and the current checkbox
            // state.
            onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId(), holder.getAdapterPosition());
        });
        //删除已下架商品
        holder.iv_del.setOnClickListener(v -> {
            onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId(), holder.getAdapterPosition());
        });
    }


    /**
     * Looks up the row's views once; its constructor casts the root view to SlidingButtonView, so
     * item_cart's root must be one.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView iv_del;
        CheckBox cb_cart;
        TextView tv_goods_null;
        LinearLayout ll_options;
        ViewGroup ll_goods;
        ImageView ivMin;
        TextView tvNum;
        ImageView ivAdd;
        TextView tv_delete;
        TextView tv_desc;

        public ViewHolder(View view) {
            super(view);
            iv_del = view.findViewById(R.id.iv_del);
            cb_cart = view.findViewById(R.id.cb_cart);
            tv_goods_null = view.findViewById(R.id.tv_goods_null);
            ll_options = view.findViewById(R.id.ll_options);
            ll_goods = view.findViewById(R.id.ll_goods);
            ivMin = view.findViewById(R.id.iv_min);
            tvNum = view.findViewById(R.id.tv_num);
            ivAdd = view.findViewById(R.id.iv_add);
            tv_delete = view.findViewById(R.id.tv_delete);
            tv_desc = view.findViewById(R.id.tv_desc);
            ((SlidingButtonView) view).setSlidingButtonListener(CartAdapter.this);
        }

    }

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * 删除菜单打开信息接收
     */
    @Override
    public void onMenuIsOpen(View view) {
        // Records the row that just opened its menu, replacing any earlier record.
        mMenu = (SlidingButtonView) view;
    }

    /**
     * 按下或滑动时关闭其他已打开的菜单
     */
    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // When a touch starts on a row other than the one with the open menu, that menu is closed.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }

    }

    /**
     * Dereferences mMenu, so callers check menuIsOpen first, as every caller in this adapter does.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * Open means a row is recorded in mMenu; returns a boxed Boolean and logs when none is
     * recorded.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        Log.i("asd", "mMenu为null");
        return false;
    }

}
