// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.router.Router (not served here): starts an
// activity with a Bundle of extras.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Router {
    private final Activity from;
    private final Intent intent = new Intent();

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<?> clazz) {
        intent.setClass(from, clazz);
        return this;
    }

    public Router data(Bundle data) {
        intent.putExtras(data);
        return this;
    }

    public void launch() {
        from.startActivity(intent);
    }
}
