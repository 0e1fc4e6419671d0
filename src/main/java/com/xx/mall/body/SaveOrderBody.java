/*
 * Carries the six string values of an order-save request, each assigned once by the constructor
 * and held in package-private fields.
 */
package com.xx.mall.body;

public class SaveOrderBody {

    String productInfo;
    String discountId;
    String addressId;
    String appTotalCost;
    String note;
    String invoice;

    public SaveOrderBody(String productInfo, String discountId, String addressId, String appTotalCost, String note, String invoice) {
        this.productInfo = productInfo;
        this.discountId = discountId;
        this.addressId = addressId;
        this.appTotalCost = appTotalCost;
        this.note = note;
        this.invoice = invoice;
    }
}
