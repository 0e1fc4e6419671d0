// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.net.RequestHandler (not served here): hooks
// run around every request (XApi wires them in as an interceptor).
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
