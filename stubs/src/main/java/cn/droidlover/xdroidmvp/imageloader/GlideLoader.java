// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.imageloader.GlideLoader (not served here). No
// Glide: fetches the URL on a background thread, decodes it and sets it on the main thread; a
// missing or failed image shows a plain light gray placeholder.
package cn.droidlover.xdroidmvp.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GlideLoader implements ILoader {
    private static final int PLACEHOLDER = Color.rgb(0xEE, 0xEE, 0xEE);
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    /** The latest URL asked for each view (main thread only), so a recycled view keeps its newest image. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        if (options != null && options.scaleType != null) {
            target.setScaleType(options.scaleType);
        }
        load(target, url);
    }

    @Override
    public void loadCircle(String url, ImageView target, Options options) {
        loadNet(target, url, options);
    }

    private void load(ImageView target, String url) {
        LATEST.put(target, url);
        target.setImageDrawable(new ColorDrawable(PLACEHOLDER));
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch(url);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null && url.equals(LATEST.get(target))) {
                    target.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
