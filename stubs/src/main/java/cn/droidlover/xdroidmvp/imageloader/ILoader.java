// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.imageloader.ILoader (not served here): loads an
// image from a URL into an ImageView.
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.widget.ImageView;

public interface ILoader {
    void init(Context context);

    void loadNet(ImageView target, String url, Options options);

    void loadCircle(String url, ImageView target, Options options);

    class Options {
        ImageView.ScaleType scaleType;

        public static Options defaultOptions() {
            return new Options();
        }

        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }
}
