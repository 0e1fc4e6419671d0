// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.net.XApi (not served here): builds Retrofit on
// OkHttp (Gson, RxJava2) from the registered NetProvider, and the transformers every request uses.
package cn.droidlover.xdroidmvp.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XApi {
    private static final String TAG = "XApi";
    private static NetProvider provider;
    private static final XApi INSTANCE = new XApi();

    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    public static void registerProvider(NetProvider p) {
        provider = p;
    }

    static NetProvider getProvider() {
        return provider;
    }

    public static XApi getInstance() {
        return INSTANCE;
    }

    /** One Retrofit per base URL (and per useRx), all on the same OkHttp client. */
    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        String key = baseUrl + "|" + useRx;
        Retrofit retrofit = retrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofits.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient() {
        if (client != null) {
            return client;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        NetProvider p = provider;
        if (p != null) {
            if (p.configConnectTimeoutMills() > 0) {
                builder.connectTimeout(p.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
            }
            if (p.configReadTimeoutMills() > 0) {
                builder.readTimeout(p.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
            }
            if (p.configCookie() != null) {
                builder.cookieJar(p.configCookie());
            }
            p.configHttps(builder);
            RequestHandler handler = p.configHandler();
            if (handler != null) {
                builder.addInterceptor(chain -> {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    Response response = chain.proceed(request != null ? request : chain.request());
                    Response after = handler.onAfterRequest(response, chain);
                    return after != null ? after : response;
                });
            }
            if (p.configInterceptors() != null) {
                for (Interceptor interceptor : p.configInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
            }
            if (p.configLogEnable()) {
                builder.addInterceptor(chain -> {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                });
            }
        }
        client = builder.build();
        return client;
    }

    /**
     * Lets every parsed body through (the screens check isSuccess() themselves); a request that
     * ends without a body fails with a NetError instead.
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        // Unlike XDroidMvp's transformer, which also turns a model whose IModel flags report no
        // data, an auth error or a business error into a NetError, this stub fails only on a null
        // or missing body.
        return upstream -> upstream
                .flatMap(model -> model == null ? Flowable.<T>error(noData()) : Flowable.just(model))
                .switchIfEmpty(Flowable.defer(() -> Flowable.<T>error(noData())));
    }

    /** Requests run on the io scheduler; results arrive on the main thread. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static NetError noData() {
        return new NetError("没有数据", NetError.NO_DATA);
    }
}
