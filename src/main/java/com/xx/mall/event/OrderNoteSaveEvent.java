/*
 * Wraps one note string, which the constructor stores exactly as given, null included.
 */
package com.xx.mall.event;

public class OrderNoteSaveEvent {
    private String note;

    public OrderNoteSaveEvent(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }
}
