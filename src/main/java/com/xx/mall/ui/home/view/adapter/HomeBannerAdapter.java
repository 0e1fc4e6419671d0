/*
 * Supplies banner pages to a ViewPager as an endless loop over a list of image URLs. getCount
 * reports Integer.MAX_VALUE pages, and instantiateItem maps each pager position back into the list
 * by modulo, so the pager can keep scrolling past the last image. Each page inflates its own view,
 * loads its URL with center cropping and, when tapped, posts a HomeBannerClickEvent carrying the
 * list index. destroyItem removes the page again, and isViewFromObject matches the returned view
 * by identity.
 */
package com.xx.mall.ui.home.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.xx.mall.R;
import com.xx.mall.event.HomeBannerClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeBannerAdapter extends PagerAdapter {
    private List<String> beans;
    private Context context;

    public HomeBannerAdapter(Context context, List<String> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object o) {
        viewGroup.removeView((View) o);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Wraps the pager position into the list: with 3 URLs, position 7 gives index 1. The list
        // must not be empty, because i % 0 throws ArithmeticException. If the remainder is below
        // zero, the size is added back.
        int index = i % beans.size();
        if (index < 0) {
            index = index + beans.size();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_banner_item, null);
        ImageView ivTopic = view.findViewById(R.id.iv_topic);
        ILFactory.getLoader().loadNet(ivTopic, beans.get(index),
            ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        ViewParent parent = ivTopic.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup)parent;
            group.removeView(view);
        }
        // Captured as a final copy so the click lambda reports the list index, not the raw pager
        // position.
        final int clickIndex = index;
        ivTopic.setOnClickListener(v -> EventBus.getDefault().post(new HomeBannerClickEvent(clickIndex)));
        viewGroup.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
