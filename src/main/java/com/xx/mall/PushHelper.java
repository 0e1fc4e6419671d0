/*
 * Sets up the push SDK in two stages. preInit runs from App.onCreate with the app key, message
 * secret and a channel read from manifest meta-data. init repeats the same key and channel with
 * the device type, then starts the agent. It binds the saved user id as an alias, registers the
 * device, and installs a click handler that logs each message. In the main process only, init also
 * registers a phone-vendor push channel chosen from the ROM and brand.
 */
package com.xx.mall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.taobao.accs.utl.ALog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xx.mall.data.PreManager;
import com.xx.mall.util.RomUtil;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.vivo.VivoRegister;

public class PushHelper {

    private static String TAG = "PushHelper";

    /**
     * The channel argument comes from the manifest meta-data key UMENG_CHANGE, the same key that
     * init reads, so both stages report the same channel.
     */
    public static void preInit(Context context) {
        PushAgent.setup(context, "YOUR_UMENG_APPKEY", "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", getAppMetaDataString(context, "UMENG_CHANGE"));
    }

    /**
     * This reads the user id from PreManager, so the alias reflects whatever UserData.saveUserData
     * last stored before this call.
     */
    public static void init(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APPKEY",
                getAppMetaDataString(context, "UMENG_CHANGE"), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent pushAgent = PushAgent.getInstance(context);
        PushAgent.getInstance(context).onAppStart();
        // The id is turned into text by string concatenation and sent as an alias of type
        // "ysx-app". The result is only logged and does not affect the steps that follow.
        pushAgent.addAlias(PreManager.instance(context).getUserId() + "", "ysx-app", (isSuccess, message) -> {
            Log.e(TAG, "新增Alias:" + isSuccess + "-----" + message);
        });
        // Registration runs asynchronously. On success only the device token is logged, and on
        // failure only the two error strings are logged; neither result is retried.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        // Each override calls super first, so the SDK's default handling for that action still
        // runs, and then it logs the raw payload.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                Log.i(TAG, "dealWithCustomAction: " + msg.getRaw().toString());

            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                super.openActivity(context, msg);
                Log.i(TAG, "click openActivity: " + msg.getRaw().toString());
                // Logs every custom key-value pair attached to the clicked message, one line per
                // value.
                for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                    String value = "";
                    try {
                        value = entry.getValue();
                        Log.i("UmengClickActivity", "click openActivity: " + value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG, "click dismissNotification: " + msg.getRaw().toString());
            }
        });
        // Vendor channel registration is limited to the main process, so secondary app processes
        // that run init do not register the channel again.
        if (isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }

    /**
     * Picks a vendor channel from the ROM checks in order, and the first match wins. On EMUI, both
     * HONOR-branded and other devices register the Huawei channel with the application context. On
     * Vivo, the Vivo channel is registered with the context as passed. The HONOR-or-OPPO, Flyme
     * and MIUI branches register nothing.
     */
    private static void registerDeviceChannel(Context context) {
        // Turns on logging in the ACCS layer before any channel registration.
        ALog.isPrintLog = true;

        if (RomUtil.isEmui()) {
            if (Build.BRAND.equalsIgnoreCase("HONOR")) {
                HuaWeiRegister.register(context.getApplicationContext());
            } else {
                HuaWeiRegister.register(context.getApplicationContext());
            }
        } else if (Build.BRAND.equalsIgnoreCase("HONOR") || RomUtil.isOppo()) {
        } else if (RomUtil.isVivo()) {
            VivoRegister.register(context);
        } else if (RomUtil.isFlyme()) {
        } else if (RomUtil.isMiui()) {
        }
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    /**
     * Reads a string from the application's manifest meta-data. It falls back to "other" only when
     * the package lookup throws NameNotFoundException. A key that is absent from the bundle yields
     * null, not the fallback.
     */
    public static String getAppMetaDataString(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String value = appInfo.metaData.getString(key);
            Log.e("meta-data", key + " = " + value);
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "other";

    }
}
