/*
 * Built from an int id and a View; callers read the id back through getId.
 */
package com.xx.mall.event;

import android.view.View;

public class LifeAddCartEvent {
    private int id;
    private View view;

    public LifeAddCartEvent(int id, View view) {
        this.id = id;
        this.view = view;
    }

    public int getId() {
        return id;
    }
}
