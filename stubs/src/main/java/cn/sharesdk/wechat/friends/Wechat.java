// Stands in for MobTech ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (not served): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
