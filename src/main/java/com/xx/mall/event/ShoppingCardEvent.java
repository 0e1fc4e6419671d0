/*
 * Holds an int id supplied to its only constructor, and has getters for the id, a View and an
 * image URL.
 */
package com.xx.mall.event;

import android.view.View;

public class ShoppingCardEvent {
    private int id;
    private View view;
    private String imgUrl;

    public ShoppingCardEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public View getView() {
        return view;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
