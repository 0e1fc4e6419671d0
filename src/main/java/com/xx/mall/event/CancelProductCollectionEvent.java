/*
 * Carries a single int id, fixed at construction and read back through getId.
 */
package com.xx.mall.event;

public class CancelProductCollectionEvent {
    private int id;

    public CancelProductCollectionEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
