// Stands in for Umeng push's com.umeng.message.UTrack: only its alias result callback type.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
