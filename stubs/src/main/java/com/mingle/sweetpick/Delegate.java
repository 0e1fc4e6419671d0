// Replaces SweetSheet's com.mingle.sweetpick.Delegate (not served): supplies a sheet's content.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;

public abstract class Delegate {
    abstract View createContentView(Context context);

    abstract int contentHeight();
}
