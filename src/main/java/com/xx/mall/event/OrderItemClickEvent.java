/*
 * Carries a single int id that is assigned once in the constructor.
 */
package com.xx.mall.event;

public class OrderItemClickEvent {
    private int id;

    public OrderItemClickEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
