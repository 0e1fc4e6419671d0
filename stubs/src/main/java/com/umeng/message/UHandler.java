// Stands in for Umeng push's com.umeng.message.UHandler (handles one push message).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
