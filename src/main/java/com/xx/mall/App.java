/*
 * Application class that, when the process starts, keeps itself as a static context,
 * pre-initialises the push SDK, and registers a network provider with XApi. It then initialises
 * the image loader with the stored context. The provider turns logging on, turns progress dispatch
 * off, returns no request handler, no cookie jar and no interceptors, and leaves HTTPS setup
 * alone.
 */
package com.xx.mall;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.NetProvider;
import cn.droidlover.xdroidmvp.net.RequestHandler;
import cn.droidlover.xdroidmvp.net.XApi;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class App extends MultiDexApplication {

    /**
     * Set once in onCreate; getContext returns null if it is called before onCreate has run.
     */
    private static Context context;
    public static String _TEMPLOG = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before the ILFactory call at the end of onCreate, which reads this
        // field.
        context = this;
        PushHelper.preInit(getApplicationContext());

        // Every provider hook is fixed here: the timeouts return 0, the interceptor array is
        // empty, and handleError returns false for each NetError.
        XApi.registerProvider(new NetProvider() {

            @Override
            public boolean configLogEnable() {
                return true;
            }

            public boolean dispatchProgressEnable() {
                return false;
            }

            @Override
            public RequestHandler configHandler() {
                return null;
            }

            public long configReadTimeoutMills() {
                return 0;
            }

            public long configConnectTimeoutMills() {
                return 0;
            }

            public Interceptor[] configInterceptors() {
                return new Interceptor[0];
            }

            public CookieJar configCookie() {
                return null;
            }

            public boolean handleError(NetError error) {
                return false;
            }

            public void configHttps(OkHttpClient.Builder builder) {

            }
        });

        ILFactory.getLoader().init(context);
    }

    public static Context getContext() {
        return context;
    }
}
