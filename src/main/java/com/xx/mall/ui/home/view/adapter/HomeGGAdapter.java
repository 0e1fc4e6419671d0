/*
 * Renders image-only promotion rows on the home page. Each row appends the item's show image path
 * to a fixed server prefix and loads it into iv_topic with center cropping. No text is bound, and
 * no click listener is set on the row.
 */
package com.xx.mall.ui.home.view.adapter;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.HomeIndexBean;

import java.util.List;

public class HomeGGAdapter extends BaseQuickAdapter<HomeIndexBean.HomeIndex.ImgShowsBean, BaseViewHolder> {
    public HomeGGAdapter(List<HomeIndexBean.HomeIndex.ImgShowsBean> data) {
        super(R.layout.item_home_gg,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.HomeIndex.ImgShowsBean item) {
        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_topic),"http://app.mall.example/app"+item.getShowImage(), ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
    }
}
