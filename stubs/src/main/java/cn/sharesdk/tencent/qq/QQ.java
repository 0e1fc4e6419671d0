// Stands in for MobTech ShareSDK's cn.sharesdk.tencent.qq.QQ platform (not served): only its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
