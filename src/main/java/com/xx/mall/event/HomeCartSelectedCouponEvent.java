/*
 * Bundles a coupon's int id, double cost and name string. All three are set in the constructor and
 * returned unchanged by the three getters.
 */
package com.xx.mall.event;

public class HomeCartSelectedCouponEvent {
    private int id;
    private double cost;
    private String name;

    public HomeCartSelectedCouponEvent(int id, double cost, String name) {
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
