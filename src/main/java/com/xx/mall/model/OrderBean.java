/*
 * Response model listing orders. Each Order carries its id, order and transaction numbers, int
 * status and alert codes, a double actual cost, a creation time string and a list of DetailsBean
 * line items. DetailsBean is Serializable while Order is not, so single line items can be
 * serialized but a whole Order cannot. OrderInfoBean reuses DetailsBean for its own details list.
 */
package com.xx.mall.model;

import java.io.Serializable;
import java.util.List;

public class OrderBean extends BaseModel {

    private List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public static class Order {
        private int orderId;
        private String orderNo;
        private String tranNo;
        private int status;
        private int isOrderAlert;
        /**
         * Stored as given rather than derived from the details; for example, lines priced 19.9 x 2
         * and 5.0 x 1 come to 44.8 only if a caller sums price * count itself.
         */
        private double actualCost;
        private String createTime;
        private List<DetailsBean> details;

        public int getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getTranNo() {
            return tranNo;
        }

        public int getStatus() {
            return status;
        }

        public int getIsOrderAlert() {
            return isOrderAlert;
        }

        public double getActualCost() {
            return actualCost;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class DetailsBean implements Serializable {
            private int productId;
            private String productName;
            /**
             * Held as one string rather than a list.
             */
            private String productImages;
            private String spec;
            private double price;
            private int count;
            private List<String> productLabels;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImages() {
                return productImages;
            }

            public String getSpec() {
                return spec;
            }

            public double getPrice() {
                return price;
            }

            public int getCount() {
                return count;
            }

            public List<String> getProductLabels() {
                return productLabels;
            }
        }
    }
}
