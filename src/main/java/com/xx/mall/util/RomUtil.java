/*
 * Guesses the device's ROM family. Each isX check first looks for a vendor-specific system
 * property and, failing that, compares Build.MANUFACTURER case-insensitively. Flyme is detected
 * from the Build.DISPLAY string instead of a property.
 */
package com.xx.mall.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's ROM from the build properties (used to pick a push channel).
 */
public class RomUtil {

    private RomUtil() {
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui")) || isMaker("HUAWEI");
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp("ro.miui.ui.version.name")) || isMaker("XIAOMI");
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp("ro.build.version.opporom")) || isMaker("OPPO");
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp("ro.vivo.os.version")) || isMaker("VIVO");
    }

    public static boolean isFlyme() {
        return (Build.DISPLAY != null && Build.DISPLAY.toUpperCase().contains("FLYME")) || isMaker("MEIZU");
    }

    private static boolean isMaker(String name) {
        // Calling equalsIgnoreCase on the constant name means a null MANUFACTURER just yields
        // false.
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A system property via android.os.SystemProperties.get, or "" when unavailable. */
    private static String getProp(String key) {
        try {
            // SystemProperties is a hidden platform class reached through reflection. Any lookup
            // or invoke failure returns "", so the check falls back to the manufacturer.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
