/*
 * Carries an int type and a String id, plus an optional transaction number and order number,
 * depending on which of the two constructors builds it.
 */
package com.xx.mall.event;

public class OrderOptionEvent {
    private int type;
    private String id;
    private String tranNo;
    private String orderNo;

    /**
     * With this short form, tranNo and orderNo stay null, so getTranNo and getOrderNo return null
     * for events built this way.
     */
    public OrderOptionEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public OrderOptionEvent(int type, String id, String tranNo, String orderNo) {
        this.type = type;
        this.id = id;
        this.tranNo = tranNo;
        this.orderNo = orderNo;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTranNo() {
        return tranNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
