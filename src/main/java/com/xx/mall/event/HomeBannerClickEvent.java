/*
 * Carries one int position chosen at construction and readable through getPosition.
 */
package com.xx.mall.event;

public class HomeBannerClickEvent {
    private int position;

    public HomeBannerClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
