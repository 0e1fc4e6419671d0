// Stands in for MobTech ShareSDK's cn.sharesdk.framework.ShareSDK (not served): hands out the
// platform stand-ins by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
