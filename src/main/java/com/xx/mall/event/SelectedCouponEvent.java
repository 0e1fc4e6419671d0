/*
 * Built from four values set once in the constructor: a product id, a coupon id, a double cost and
 * a name.
 */
package com.xx.mall.event;

public class SelectedCouponEvent {
    private int productId;
    private int id;
    private double cost;
    private String name;

    /**
     * The two int ids come first, in productId-then-id order; swapping the arguments still
     * compiles, so the order must be watched.
     */
    public SelectedCouponEvent(int productId, int id, double cost, String name) {
        this.productId = productId;
        this.id = id;
        this.cost = cost;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public double getCost() {
        return cost;
    }

    public String getName() {
        return name;
    }
}
