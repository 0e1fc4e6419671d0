// Stands in for MobTech's com.mob.MobSDK (not served): start-up needs nothing here.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
