// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.imageloader.GlideLoader (not served here): hands
// each load on to Glide (served); a missing or failed image shows a plain light gray placeholder.
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoader implements ILoader {
    private static final RequestOptions PLACEHOLDER = new RequestOptions()
            .placeholder(new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE)))
            .error(new ColorDrawable(Color.rgb(0xEE, 0xEE, 0xEE)));

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        if (options != null && options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        Glide.with(target).load(url).apply(PLACEHOLDER).into(target);
    }

    @Override
    public void loadCircle(String url, ImageView target, Options options) {
        if (options != null && options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        Glide.with(target).load(url).apply(PLACEHOLDER).circleCrop().into(target);
    }
}
