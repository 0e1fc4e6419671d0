// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.net.ApiSubscriber (not served here): turns any
// failure of a request into a NetError, offers it to the provider, then calls onFail.
package cn.droidlover.xdroidmvp.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;

import io.reactivex.subscribers.ResourceSubscriber;
import retrofit2.HttpException;

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onError(Throwable e) {
        NetError error = toNetError(e);
        NetProvider provider = XApi.getProvider();
        // XDroidMvp also lets a subscriber opt out of the provider through
        // useCommonErrorHandler(); this stub offers every error to a registered provider.
        if (provider != null && provider.handleError(error)) {
            return;
        }
        onFail(error);
    }

    @Override
    public void onComplete() {
    }

    static NetError toNetError(Throwable e) {
        if (e instanceof NetError) {
            return (NetError) e;
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof EOFException) {
            return new NetError("数据解析错误", NetError.PARSE, e);
        }
        if (e instanceof HttpException) {
            return new NetError("服务器错误(" + ((HttpException) e).code() + ")", NetError.HTTP, e);
        }
        if (e instanceof IOException) {
            return new NetError("网络连接失败，请检查网络", NetError.NO_CONNECT, e);
        }
        if (e instanceof NullPointerException) {
            return new NetError("没有数据", NetError.NO_DATA, e);
        }
        return new NetError("请求失败，请稍后重试", NetError.OTHER, e);
    }
}
