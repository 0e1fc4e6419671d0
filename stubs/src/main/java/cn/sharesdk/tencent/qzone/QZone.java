// Stands in for MobTech ShareSDK's cn.sharesdk.tencent.qzone.QZone platform (not served): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
