package com.xx.mall.weight;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point along the quadratic Bezier curve from the start to the end value, bent toward
 * the control point.
 */
public class RxPointFTypeEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public RxPointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        PointF p = new PointF();
        p.x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        p.y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return p;
    }
}
