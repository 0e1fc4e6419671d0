// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.net.NetProvider (not served here): the app's
// settings for the HTTP client that XApi builds, and its hook for request failures.
package cn.droidlover.xdroidmvp.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetProvider {
    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** Returns true when the error is fully handled and the subscriber's onFail must not run. */
    boolean handleError(NetError error);

    boolean dispatchProgressEnable();
}
