// Stands in for Umeng's Vivo push channel (org.android.agoo.vivo.VivoRegister): the vendor service
// isn't available here, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
