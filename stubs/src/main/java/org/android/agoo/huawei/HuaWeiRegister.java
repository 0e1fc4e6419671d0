// Stands in for Umeng's Huawei push channel (org.android.agoo.huawei.HuaWeiRegister): the vendor
// service isn't available here, so registering does nothing.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
