/*
 * Supplies a finite ViewPager of banner images for the special topic page, with one page per URL
 * in the list. Each page inflates its own layout and loads its URL with center cropping. When
 * tapped, it posts a HomeBannerClickEvent with the page position over the default EventBus. It
 * posts the same event type as HomeBannerAdapter, so any subscriber to that event receives taps
 * from both banners.
 */
package com.xx.mall.ui.home.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.xx.mall.R;
import com.xx.mall.event.HomeBannerClickEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LifeBannerAdapter extends PagerAdapter {

    private Context context;
    private List<String> beans;
    public LifeBannerAdapter(Context context, List<String> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent, so the layout params of the XML root are not applied, and
        // the container adds the view with default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_life_banner_item,null);
        ImageView ivTopic = view.findViewById(R.id.iv_topic);
        ILFactory.getLoader().loadNet(ivTopic,beans.get(position),ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.CENTER_CROP));
        // The position equals the list index here, because getCount is the list size and positions
        // do not wrap.
        ivTopic.setOnClickListener(v -> EventBus.getDefault().post(new HomeBannerClickEvent(position)));
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view ==  o;
    }
}
