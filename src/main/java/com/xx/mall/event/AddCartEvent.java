/*
 * Immutable value holder that bundles an int id, an Android View and an image URL string. All
 * three are fixed by the constructor and exposed only through getters.
 */
package com.xx.mall.event;

import android.view.View;

public class AddCartEvent {
    private int id;
    private View view;
    private String imgUrl;

    public AddCartEvent(int id, View view, String imgUrl) {
        this.id = id;
        this.view = view;
        this.imgUrl = imgUrl;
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
