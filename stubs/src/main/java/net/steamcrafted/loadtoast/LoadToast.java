// Stands in for the LoadToast widget (net.steamcrafted.loadtoast, not served here): shows a text
// while work runs, then its outcome. Plain Toasts; safe to call from any thread.
package net.steamcrafted.loadtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class LoadToast {
    private final Context context;
    private String text = "";
    private Toast toast;

    public LoadToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public LoadToast setText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public LoadToast show() {
        post(text);
        return this;
    }

    public void success() {
        post("✓ " + text);
    }

    public void error() {
        post("✗ " + text);
    }

    private void post(String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
        });
    }
}
