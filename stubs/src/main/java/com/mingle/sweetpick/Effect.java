// Replaces SweetSheet's com.mingle.sweetpick.Effect (not served): how the background behind a sheet
// looks.
package com.mingle.sweetpick;

import android.view.View;

public abstract class Effect {
    abstract void apply(View background);
}
