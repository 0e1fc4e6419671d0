/*
 * Wraps a single int id fixed at construction.
 */
package com.xx.mall.event;

public class SetMessageReadEvent {
    private int id;

    public SetMessageReadEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
