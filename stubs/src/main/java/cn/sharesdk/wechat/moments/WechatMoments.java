// Stands in for MobTech ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (not served): only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
