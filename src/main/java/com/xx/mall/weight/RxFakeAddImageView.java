package com.xx.mall.weight;

import android.content.Context;
import android.graphics.PointF;
import android.widget.ImageView;

/**
 * The image that flies to the cart; ObjectAnimator drives its "mPointF" property (position in
 * the parent).
 */
public class RxFakeAddImageView extends ImageView {

    public RxFakeAddImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
