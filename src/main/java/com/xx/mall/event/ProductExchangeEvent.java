/*
 * Pairs a String id with an int cost; the cost holds whole numbers only, unlike the double costs
 * in the coupon events.
 */
package com.xx.mall.event;

public class ProductExchangeEvent {
    private String id;
    private int cost;

    public ProductExchangeEvent(String id, int cost) {
        this.id = id;
        this.cost = cost;
    }

    public String getId() {
        return id;
    }

    public int getCost() {
        return cost;
    }
}
