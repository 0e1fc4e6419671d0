/*
 * Holds one int id, set at construction and read back through getId.
 */
package com.xx.mall.event;

public class SearchAddCartEvent {
    private int id;

    public SearchAddCartEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
