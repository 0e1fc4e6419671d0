/*
 * Shows image paths as thumbnails loaded from a fixed host prefix, each with a delete icon.
 * Tapping the icon posts an OperatingPhotoEvent with action 1 and the row's position; the list
 * itself is changed elsewhere.
 */
package com.xx.mall.ui.mine.view.adapter;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xx.mall.R;
import com.xx.mall.event.OperatingPhotoEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds the same list reference that is handed to the base adapter.
     */
    List<String> data;

    public PhotoAdapter(List<String> data) {
        super(R.layout.item_photo, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, String image) {
        //1=删除
        ImageView imgDel = holder.getView(R.id.img_del);
        ILFactory.getLoader().loadNet(holder.getView(R.id.img), "http://img.shop.example/files" + image, null);
        imgDel.setOnClickListener(view -> {
            // The position is read at tap time, so it reflects shifts caused by earlier removals.
            EventBus.getDefault().post(new OperatingPhotoEvent(1, holder.getAdapterPosition()));
        });
    }
}
