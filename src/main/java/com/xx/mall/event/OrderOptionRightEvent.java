/*
 * Immutable bundle of five values: an int type, a String id, a double total price, an int position
 * and a long creation time. The single constructor requires all five.
 */
package com.xx.mall.event;

public class OrderOptionRightEvent {
    private int type;
    private String id;
    /**
     * Held as a double, so amounts are binary floating point; for example, 0.1 + 0.2 does not
     * equal 0.3 exactly.
     */
    private double totlePrice;
    private int position;
    private long createTime;

    public OrderOptionRightEvent(int type, String id, double totlePrice, int position, long createTime) {
        this.type = type;
        this.id = id;
        this.totlePrice = totlePrice;
        this.position = position;
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public double getTotlePrice() {
        return totlePrice;
    }

    public int getPosition() {
        return position;
    }

    public long getCreateTime() {
        return createTime;
    }
}
