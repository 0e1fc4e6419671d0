// Stands in for Umeng push's com.umeng.message.PushAgent (the served 6.0.1 lacks setup(); the push
// service can't be reached here): aliases are kept in memory and every callback answers at once.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    /** Alias type -> alias. */
    private final Map<String, String> aliases = new HashMap<>();
    private String deviceToken;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * The app key and message secret are ignored here, whereas Umeng's setup passes them to the
     * SDK.
     */
    public static void setup(Context context, String appKey, String messageSecret) {
        getInstance(context);
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        synchronized (this) {
            if (deviceToken == null) {
                // A random token made on the device and kept only for this process, where Umeng's
                // register gets its token from the push service.
                deviceToken = UUID.randomUUID().toString().replace("-", "");
            }
        }
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        answer(callBack, "alias added");
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        synchronized (aliases) {
            aliases.put(type, alias);
        }
        answer(callBack, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed;
        synchronized (aliases) {
            removed = alias != null && alias.equals(aliases.get(type));
            if (removed) {
                aliases.remove(type);
            }
        }
        if (callBack != null) {
            callBack.onMessage(removed, removed ? "alias deleted" : "alias not found");
        }
    }

    /** No notification arrives here, so the handler is never called. */
    public void setNotificationClickHandler(UHandler handler) {
    }

    private static void answer(UTrack.ICallBack callBack, String message) {
        if (callBack != null) {
            callBack.onMessage(true, message);
        }
    }
}
