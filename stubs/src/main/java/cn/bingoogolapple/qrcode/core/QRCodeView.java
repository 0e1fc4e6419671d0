// Replaces BGAQRCode-Android's cn.bingoogolapple.qrcode.core.QRCodeView (not served). The camera is
// a device that isn't here: starting it shows nothing and reports no code. Decoding a picture file
// is real (see ZXingView) and reports to the delegate on the main thread, null when no code is found.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QRCodeView extends RelativeLayout {
    private static final int MAX_PICTURE_SIDE = 1024;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpotAndShowRect() {
    }

    public void onDestroy() {
        delegate = null;
    }

    /** Decodes the code in a picture file off the main thread; the delegate gets the text or null. */
    public void decodeQRCode(final String picturePath) {
        new Thread(() -> {
            String result = null;
            try {
                Bitmap bitmap = loadPicture(picturePath);
                if (bitmap != null) {
                    result = processBitmapData(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String text = result;
            main.post(() -> {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            });
        }, "qrcode-decode").start();
    }

    protected abstract String processBitmapData(Bitmap bitmap);

    private static Bitmap loadPicture(String path) throws IOException {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_PICTURE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
