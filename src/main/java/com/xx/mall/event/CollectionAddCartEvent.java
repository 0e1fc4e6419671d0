/*
 * Wraps one int id that is set by the constructor and never changed.
 */
package com.xx.mall.event;

public class CollectionAddCartEvent {
    private int id;

    public CollectionAddCartEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
