/*
 * Shows short toasts on the application context. All four levels go through show and look the
 * same.
 */
package com.xx.mall.weight;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xx.mall.App;

/**
 * Short toasts for results and errors; callable from any thread.
 */
public class IToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IToast() {
    }

    public static void success(String text) {
        show(text);
    }

    public static void info(String text) {
        show(text);
    }

    public static void waring(String text) {
        show(text);
    }

    public static void error(String text) {
        show(text);
    }

    private static void show(final String text) {
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main looper, because a Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show());
        }
    }
}
