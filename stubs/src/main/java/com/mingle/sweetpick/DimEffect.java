// Replaces SweetSheet's com.mingle.sweetpick.DimEffect (not served): dims the background behind a
// sheet; the value is in twentieths of full black (8 -> 40%).
package com.mingle.sweetpick;

import android.graphics.Color;
import android.view.View;

public class DimEffect extends Effect {
    private final float value;

    public DimEffect(float value) {
        this.value = value;
    }

    @Override
    void apply(View background) {
        int alpha = Math.round(255 * Math.max(0f, Math.min(1f, value / 20f)));
        background.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }
}
