/*
 * Renders text as a QR code bitmap, optionally stamps a logo in its centre, and saves the result
 * as a PNG file. The method reports success as a boolean and catches every exception.
 */
package com.xx.mall.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes with zxing core.
 */
public class QRCodeUtil {

    private QRCodeUtil() {
    }

    /**
     * Encodes content as a width x height QR image, with logo (may be null) drawn in the middle
     * fifth, and writes it as PNG to filePath. Returns whether the file was written.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Empty content or a non-positive size returns false before any encoding work.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H error correction lets the code still decode while the logo covers its
            // centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // MARGIN sets a one-module quiet zone. The writer scales the matrix to the requested
            // width and height.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row-major, so with width 300 the module at x=10, y=2 lands
                    // at index 610.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is scaled into a centred rectangle a fifth of each side. For example, a
                // 500x400 image gives 100x80 at left 200, top 160.
                int w = width / 5;
                int h = height / 5;
                int left = (width - w) / 2;
                int top = (height - h) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + w, top + h), null);
            }
            try (OutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality value has no effect. try-with-resources closes
                // the stream even when compress fails.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // Any failure, such as encoding or file I/O, is logged and reported as false.
            e.printStackTrace();
            return false;
        }
    }
}
