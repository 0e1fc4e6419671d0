// Replaces SweetSheet's com.mingle.sweetpick.SweetSheet (not served): a bottom sheet laid over the
// given ViewGroup, showing the delegate's view above a dimmed background; tapping the background
// closes it.
package com.mingle.sweetpick;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SweetSheet {
    private final ViewGroup parent;
    private Delegate delegate;
    private Effect effect = new DimEffect(8);
    private FrameLayout sheet;

    public SweetSheet(ViewGroup parent) {
        this.parent = parent;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundEffect(Effect effect) {
        this.effect = effect;
    }

    public void show() {
        if (sheet != null || delegate == null) {
            return;
        }
        sheet = new FrameLayout(parent.getContext());
        // Above siblings that have an elevation of their own.
        sheet.setElevation(64 * parent.getResources().getDisplayMetrics().density);
        View background = new View(parent.getContext());
        effect.apply(background);
        background.setOnClickListener(v -> dismiss());
        sheet.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = delegate.createContentView(parent.getContext());
        content.setClickable(true);
        sheet.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, delegate.contentHeight(), Gravity.BOTTOM));
        parent.addView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (sheet != null) {
            // Closes at once; SweetSheet's own sheet slides away before it is removed.
            parent.removeView(sheet);
            sheet.removeAllViews();
            sheet = null;
        }
    }
}
