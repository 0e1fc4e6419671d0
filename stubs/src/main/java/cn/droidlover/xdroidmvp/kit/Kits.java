// Stands in for XDroidMvp's cn.droidlover.xdroidmvp.kit.Kits (not served here): the app's version
// from the package manager, and an empty-string check.
package cn.droidlover.xdroidmvp.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Kits {

    public static class Package {
        public static String getVersionName(Context context) {
            PackageInfo info = info(context);
            return info == null ? null : info.versionName;
        }

        public static int getVersionCode(Context context) {
            PackageInfo info = info(context);
            return info == null ? 0 : info.versionCode;
        }

        private static PackageInfo info(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class Empty {
        public static boolean check(String s) {
            return s == null || s.isEmpty();
        }
    }
}
