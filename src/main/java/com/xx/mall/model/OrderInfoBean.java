/*
 * Response model for one order's full detail: identifiers, several int status codes, payment
 * fields, the note and creation time, and the receiver's name, phone and address. It also holds a
 * breakdown of costs and the line items, reusing OrderBean.Order.DetailsBean. The cost fields are
 * separate doubles supplied as they are, and nothing here checks that they add up. Screens that
 * show both the parts and actualCost therefore display stored values that may not reconcile.
 */
package com.xx.mall.model;

import java.util.List;

public class OrderInfoBean extends BaseModel {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public static class OrderInfo {
        private String orderNo;
        private String tranNo;
        /**
         * Status codes are raw ints; this class gives them no meaning.
         */
        private int status;
        private int refundStatus;
        private int invoiceStatus;
        private int isOrderAlert;
        private int isWalletPay;
        private int payWay;
        private String note;
        private String createTime;
        private String receiverName;
        private String receiverPhone;
        private String receiverAddress;
        /**
         * Each cost is an independent double; for example, adding 0.1 three times gives
         * 0.30000000000000004, so a recomputed total can differ from the stored actualCost in its
         * last digits.
         */
        private double totalCost;
        private double productCost;
        private double transCost;
        private double transDisCost;
        private double discountCost;
        private double walletPayCost;
        private double actualCost;
        /**
         * Shares the DetailsBean type with OrderBean, so any change to that class affects both
         * responses.
         */
        private List<OrderBean.Order.DetailsBean> details;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTranNo() {
            return tranNo;
        }

        public int getStatus() {
            return status;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public int getIsOrderAlert() {
            return isOrderAlert;
        }

        public int getIsWalletPay() {
            return isWalletPay;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getNote() {
            return note;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public double getTotalCost() {
            return totalCost;
        }

        public double getProductCost() {
            return productCost;
        }

        public double getTransCost() {
            return transCost;
        }

        public double getTransDisCost() {
            return transDisCost;
        }

        public double getDiscountCost() {
            return discountCost;
        }

        public double getWalletPayCost() {
            return walletPayCost;
        }

        public double getActualCost() {
            return actualCost;
        }

        public List<OrderBean.Order.DetailsBean> getDetails() {
            return details;
        }
    }
}
