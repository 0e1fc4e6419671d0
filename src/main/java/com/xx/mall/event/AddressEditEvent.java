/*
 * Pairs an int type code with an int position. Both are set once in the constructor and only read
 * afterwards.
 */
package com.xx.mall.event;

public class AddressEditEvent {
    private int type;
    private int position;

    public AddressEditEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
