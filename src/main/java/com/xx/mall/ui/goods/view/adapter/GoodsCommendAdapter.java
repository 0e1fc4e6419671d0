/*
 * Binds product comment rows: round avatar, name, time, text and a star rating. The rating bar is
 * resized on every bind to the height of the star drawable.
 */
package com.xx.mall.ui.goods.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.CommentBean;
import com.xx.mall.util.StringUtils;

import java.util.List;

import javax.annotation.Nullable;

public class GoodsCommendAdapter extends BaseQuickAdapter<CommentBean.Comment.CommentsBean, BaseViewHolder> {

    //星星高度
    private int starsImgHeight;
    Context context;

    public GoodsCommendAdapter(Context context, @Nullable List<CommentBean.Comment.CommentsBean> data) {
        super(R.layout.item_goods_commend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBean.Comment.CommentsBean item) {
        //Url-头像
        ILFactory.getLoader().loadCircle("http://shop.example/files" + item.getUser().getHeadImage(), (ImageView) holder.getView(R.id.iv_user_head), null);
        //用户名
        if (StringUtils.isEmpty(item.getUser().getNickName())) {
            // Without a nickname, the phone number is shown with its middle four digits masked,
            // e.g. 12345678901 becomes 123****8901.
            holder.setText(R.id.tv_user_name, item.getUser().getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            holder.setText(R.id.tv_user_name, item.getUser().getNickName());
        }
        //评价时间
        holder.setText(R.id.tv_time, item.getCreateTime());
        //评价
        holder.setText(R.id.tv_content, item.getContent());
        //评价分数
        RatingBar rb_score = holder.getView(R.id.rb_score);
        // Resizing must precede setRating only for layout; the rating itself comes from the
        // comment's score.
        rb_score.setLayoutParams(getParams(rb_score));
        rb_score.setRating(item.getScore());
    }

    /**
     * Decodes the star drawable each call to read its height; if decoding throws, the last height
     * obtained is kept. The cast requires the rating bar's parent to be a RelativeLayout, and the
     * bar's existing params object is edited and returned.
     */
    private RelativeLayout.LayoutParams getParams(RatingBar my_ratingBar) {
        try {
            starsImgHeight = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.my_star_orange).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams ratingBarLayoutParams = (RelativeLayout.LayoutParams) my_ratingBar.getLayoutParams();
        //自适应布局，不用设置具体数值
        ratingBarLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        //星星高度就是StartRating的高度
        ratingBarLayoutParams.height = starsImgHeight;
        return ratingBarLayoutParams;
    }
}
