/*
 * Response model listing orders, each with identifiers, a product count, a double actual cost, a
 * creation time string and a selected flag.
 */
package com.xx.mall.model;

import java.util.List;

public class InvoiceOrderBean extends BaseModel {

    private List<InvoiceOrder> data;

    public List<InvoiceOrder> getData() {
        return data;
    }

    public static class InvoiceOrder {
        private int orderId;
        private String orderNo;
        private int productCount;
        private double actualCost;
        private String createTime;
        /**
         * Read-only here: it defaults to false unless the response fills it, unlike
         * GoodsCategory's selected flag, which has a setter.
         */
        private boolean selected;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getProductCount() {
            return productCount;
        }

        public double getActualCost() {
            return actualCost;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
