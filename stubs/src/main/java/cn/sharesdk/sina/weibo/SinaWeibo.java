// Stands in for MobTech ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo platform (not served): only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
