/*
 * Response wrapper whose data carries only the int id of a saved order; data is null until filled.
 */
package com.xx.mall.model;

public class SaveOrderBean extends BaseModel {

    private SaveOrder data;

    public SaveOrder getData() {
        return data;
    }

    public static class SaveOrder {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }
    }
}
