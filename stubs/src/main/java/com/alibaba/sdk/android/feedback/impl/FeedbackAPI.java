// Stands in for Alibaba's feedback SDK com.alibaba.sdk.android.feedback.impl.FeedbackAPI (not
// served; its service isn't reachable): settings are accepted and opening the feedback page does
// nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setHistoryTextSize(float size) {
    }

    public static void openFeedbackActivity() {
    }
}
