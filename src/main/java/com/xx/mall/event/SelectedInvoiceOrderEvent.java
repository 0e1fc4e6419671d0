/*
 * Captures an int order id and an int list position at construction time.
 */
package com.xx.mall.event;

public class SelectedInvoiceOrderEvent {
    private int orderId;
    private int position;

    public SelectedInvoiceOrderEvent(int orderId, int position) {
        this.orderId = orderId;
        this.position = position;
    }
}
