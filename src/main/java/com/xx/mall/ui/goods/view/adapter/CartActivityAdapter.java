/*
 * Binds cart lines into swipeable rows with image, name, labels, price, a selection checkbox,
 * quantity controls and a delete button. Every change a row makes is written into the static
 * CartFragment.tempCarts list at the row's current adapter position. Each change is then reported
 * through OnItemCheckListener with a type code: 0 for a +/- count change, 1 for a removal request,
 * 2 for a selection change and 3 for a count entered in the dialog. The adapter also acts as the
 * listener of every row's SlidingButtonView and tracks the single open row in mMenu, closing it
 * when another row is touched or a control is tapped. setOnItemCheckListener has to be called
 * before any row is touched, since every handler calls the listener without a null check.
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

import javax.annotation.Nullable;

public class CartActivityAdapter extends BaseQuickAdapter<CartBean.Cart.CartListBean, CartActivityAdapter.ViewHolder> implements SlidingButtonView.IonSlidingButtonListener {



    Context context;
    /**
     * Holds only the label adapter of the most recently bound row that has labels.
     */
    GoodsLabelAdapter adapter;
    private OnItemCheckListener onItemCheckListener;

    public CartActivityAdapter(Context context, @Nullable List<CartBean.Cart.CartListBean> data) {
        super(R.layout.item_cart, data);
        this.context = context;
    }


    @Override
    protected void convert(final ViewHolder holder, final CartBean.Cart.CartListBean item) {

        ILFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_goods), "http://mall.example/app" + item.getProduct().getHeadImage(), null);
        holder.setText(R.id.tv_name, item.getProduct().getName());

        // A row without labels gets a null adapter so that a recycled row does not keep the labels
        // of the line it showed before.
        if (!item.getProduct().getProductLabels().isEmpty()) {
            RecyclerView recycler = holder.getView(R.id.recycler_label);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler.setLayoutManager(linearLayoutManager);
            adapter = new GoodsLabelAdapter(item.getProduct().getProductLabels());
            recycler.setAdapter(adapter);
        } else {
            ((RecyclerView) holder.getView(R.id.recycler_label)).setAdapter(null);
        }
        holder.setText(R.id.tv_price, "￥" + item.getProduct().getPrice());
        // A recycled row still holds the previous line's listener, which must not see this change.
        holder.cb_cart.setOnCheckedChangeListener(null);
        holder.cb_cart.setChecked(item.isSelected());
        holder.cb_cart.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The handler writes through holder.getAdapterPosition() instead of the bound item, so
            // the shared list entry at the row's current position is the one updated. It then
            // reports type 2 with the item's count.
            CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).setSelected(isChecked);
            onItemCheckListener.onItemCheck(2, isChecked, item.getCount(), item.getCartId());
        });
        // Stretching the goods part to the full screen width keeps the rest of the sliding row,
        // such as the delete button, off screen until the row is slid.
        holder.ll_goods.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
        holder.ll_goods.setOnClickListener(view -> {
            // An open menu is closed first, and the goods page still opens on the same tap.
            if (menuIsOpen()) {
                closeMenu();//关闭菜单
            }

            context.startActivity(new Intent(context, GoodsInfoActivity.class).putExtra("goodsId", CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).getProductId() + ""));
        });
        // status2 == 1 marks the product unavailable: the notice is shown, the quantity
        // controls are hidden and the line can't be selected.
        holder.cb_cart.setEnabled(item.getProduct().getStatus2() != 1);
        holder.tv_goods_null.setVisibility(item.getProduct().getStatus2() == 1 ? View.VISIBLE : View.GONE);
        holder.ll_options.setVisibility(item.getProduct().getStatus2() == 1 ? View.GONE : View.VISIBLE);
        holder.tvNum.setText(item.getCount() + "");
        holder.ivMin.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();//关闭菜单
            }
            // The count is read from the text rather than from item, because clicks change the
            // text without rebinding the row.
            int num = Integer.parseInt(holder.tvNum.getText().toString());
            // At a count of 1 the minus button asks for removal with type 1 instead of going to 0.
            // From a count of 3, it writes 2 and reports type 0 with 2.
            if (num == 1) {
                onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId());
                return;
            }
            num--;
            holder.tvNum.setText(num + "");
            CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).setCount(num);
            onItemCheckListener.onItemCheck(0, holder.cb_cart.isChecked(), num, item.getCartId());
        });
        holder.ivAdd.setOnClickListener(v -> {
            if (menuIsOpen()) {
                closeMenu();//关闭菜单
            }
            int num = Integer.parseInt(holder.tvNum.getText().toString());
            // The plus button stops at the product's own getMaxBuyCount limit (0: no limit).
            if (item.getProduct().getMaxBuyCount() > 0 && num >= item.getProduct().getMaxBuyCount()) {
                IToast.waring("每单限购" + item.getProduct().getMaxBuyCount() + "件");
                return;
            }
            // With a limit of 5, a count of 4 becomes 5 and a count of 5 gets the limit toast.
            num++;
            holder.tvNum.setText(num + "");
            CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).setCount(num);
            onItemCheckListener.onItemCheck(0, holder.cb_cart.isChecked(), num, item.getCartId());
        });
        holder.tvNum.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            TextInputEditText editText = new TextInputEditText(context);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // setMaxEms limits the field's width, not the number of digits. A value too large for
            // int fails parseInt and gets the warning toast.
            editText.setMaxEms(2);
            builder.setTitle("修改数量");
            builder.setView(editText);
            builder.setPositiveButton("修改", (dialogInterface, i) -> {
                if (StringUtils.isEmpty(editText.getText().toString())) {
                    editText.setError("请输入数量");
                    return;
                }
                int num;
                try {
                    num = Integer.parseInt(editText.getText().toString());
                } catch (NumberFormatException e) {
                    IToast.waring("请正确输入");
                    return;
                }
                // The fixed limit of 99, then the same limits as the - and + buttons.
                if (num > 99) {
                    IToast.waring("此商品最多添加99件");
                    return;
                }
                if (num <= 0) {
                    IToast.waring("请输入大于0的数字");
                    return;
                }
                if (item.getProduct().getMaxBuyCount() > 0 && num > item.getProduct().getMaxBuyCount()) {
                    IToast.waring("每单限购" + item.getProduct().getMaxBuyCount() + "件");
                    return;
                }
                holder.tvNum.setText(num + "");
                CartFragment.tempCarts.getData().getCartList().get(holder.getAdapterPosition()).setCount(num);
                onItemCheckListener.onItemCheck(3, holder.cb_cart.isChecked(), num, item.getCartId());
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        });
        holder.tv_delete.setOnClickListener(view -> {
            // Delete reports type 1 with the item's bound count and leaves the removal itself to
            // the listener.
            onItemCheckListener.onItemCheck(1, holder.cb_cart.isChecked(), item.getCount(), item.getCartId());

        });
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    /**
     * The row whose sliding menu is open, or null when none is open.
     */
    private SlidingButtonView mMenu = null;

    @Override
    public void onMenuIsOpen(View view) {
        // Called through the listener each ViewHolder registers on its SlidingButtonView.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Touching a different row closes the open menu, while touching the open row leaves it as
        // it is.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }


    /**
     * Requires an open menu, since mMenu is dereferenced; the callers check menuIsOpen first.
     */
    public void closeMenu() {
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        Log.i("asd", "mMenu为null");
        return false;
    }

    /**
     * type is 0 for a +/- change, 1 for a removal request, 2 for a checkbox change and 3 for a
     * dialog entry. number is the count to apply, and cartId identifies the line.
     */
    public interface OnItemCheckListener {     // 接口回调

        public void onItemCheck(int type, boolean isCheck, int number, int cartId);
    }


    /**
     * Looks up the row's views once per holder. The cast requires the item layout's root to be a
     * SlidingButtonView, which is registered here with this adapter.
     */
    public class ViewHolder extends BaseViewHolder {
        CheckBox cb_cart;
        TextView tv_goods_null;
        LinearLayout ll_options;
        ViewGroup ll_goods;
        ImageView ivMin;
        TextView tvNum;
        ImageView ivAdd;
        TextView tv_delete;
        public ViewHolder(View itemView) {
            super(itemView);
            cb_cart = itemView.findViewById(R.id.cb_cart);
            tv_goods_null = itemView.findViewById(R.id.tv_goods_null);
            ll_options = itemView.findViewById(R.id.ll_options);
            ll_goods = itemView.findViewById(R.id.ll_goods);
            ivMin = itemView.findViewById(R.id.iv_min);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivAdd = itemView.findViewById(R.id.iv_add);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            ((SlidingButtonView) itemView).setSlidingButtonListener(CartActivityAdapter.this);

        }

    }
}
