package com.xx.mall.ui.mine.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.OrderBean;
import com.xx.mall.model.TempOrderComment;
import com.xx.mall.ui.mine.view.activity.ProductCommentActivity;
import com.xx.mall.util.StringUtils;

import java.util.List;

/**
 * One comment form per ordered product. Edits are written into the static
 * ProductCommentActivity.TEMP_ORDER_COMMENTS list, looked up by adapter position.
 */
public class ProductCommentAdapter extends BaseQuickAdapter<OrderBean.Order.DetailsBean, BaseViewHolder> {

    public ProductCommentAdapter(List<OrderBean.Order.DetailsBean> list) {
        super(R.layout.item_product_comment, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean.Order.DetailsBean details) {
        // The draft for this product starts with score 5 and empty text, so untouched fields still
        // carry values. It is added on the first bind of its position; later binds keep it.
        TempOrderComment comment = new TempOrderComment();
        comment.setProductId(details.getProductId());
        comment.setScore(5);
        comment.setContent("");
        if (ProductCommentActivity.TEMP_ORDER_COMMENTS.size() <= holder.getAdapterPosition()) {
            ProductCommentActivity.TEMP_ORDER_COMMENTS.add(comment);
        }
        // With no images, nothing is loaded into the product image view.
        if (!StringUtils.isEmpty(details.getProductImages())) {
            String[] images = details.getProductImages().split(",");
            ILFactory.getLoader().loadNet(holder.getView(R.id.iv_product), "http://img.shop.example/files" + images[0], null);
        }
        TextView tv_size = holder.getView(R.id.tv_size);
        EditText editText = holder.getView(R.id.edit_content);
        // A recycled row still holds its previous bind's watcher (kept as the tag); it is taken off.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text. The counter shows its length against 300, for
                // example 42/300, and does not limit input by itself.
                ProductCommentActivity.TEMP_ORDER_COMMENTS.get(holder.getAdapterPosition()).setContent(s + "");
                tv_size.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
        // The field and its counter show this position's draft, not the recycled row's old text.
        editText.setText(ProductCommentActivity.TEMP_ORDER_COMMENTS.get(holder.getAdapterPosition()).getContent());
        RatingBar ratingBar = holder.getView(R.id.rb_evaluation);
        TextView tvNum = holder.getView(R.id.tv_num);
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            tvNum.setText(v + "分");
            // The cast drops the fraction, so a 3.5 rating is stored as 3 while the label shows
            // 3.5分.
            ProductCommentActivity.TEMP_ORDER_COMMENTS.get(holder.getAdapterPosition()).setScore((int) v);
        });
        ratingBar.setRating(ProductCommentActivity.TEMP_ORDER_COMMENTS.get(holder.getAdapterPosition()).getScore());
    }
}
