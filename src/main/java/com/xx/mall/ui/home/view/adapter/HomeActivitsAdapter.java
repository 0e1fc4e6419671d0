/*
 * Renders the home page's activity entries: each row loads the entry's image into iv_activits and
 * shows its title. The path from getImage is appended to a fixed server prefix, so it is expected
 * to be relative, and the loader gets no options.
 */
package com.xx.mall.ui.home.view.adapter;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.model.HomeIndexBean;

import java.util.List;

public class HomeActivitsAdapter extends BaseQuickAdapter<HomeIndexBean.HomeIndex.ActiveShowBean, BaseViewHolder> {
    public HomeActivitsAdapter(List<HomeIndexBean.HomeIndex.ActiveShowBean> data) {
        super(R.layout.item_home_activits,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIndexBean.HomeIndex.ActiveShowBean item) {
        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_activits),"http://app.mall.example/app"+item.getImage(), null);
        helper.setText(R.id.tv_activits,item.getTitle());
    }
}
