// Replaces SweetSheet's com.mingle.sweetpick.CustomDelegate (not served): a sheet whose content is
// one custom view of the given height. The sheet opens without animation here.
package com.mingle.sweetpick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CustomDelegate extends Delegate {
    private View customView;
    private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public enum AnimationType {
        DuangLayoutAnimation
    }

    public CustomDelegate(boolean isFitSystemWindow, AnimationType animationType) {
    }

    public CustomDelegate setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public CustomDelegate setContentHeight(int height) {
        this.contentHeight = height;
        return this;
    }

    @Override
    View createContentView(Context context) {
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        return customView;
    }

    @Override
    int contentHeight() {
        return contentHeight;
    }
}
