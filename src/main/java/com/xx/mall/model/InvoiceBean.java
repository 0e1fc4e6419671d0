/*
 * Serializable record of invoice details with plain get/set pairs and no validation; InvoiceEvent
 * carries an instance.
 */
package com.xx.mall.model;

import java.io.Serializable;

public class InvoiceBean implements Serializable{

    private String invoiceTitle;
    private String email;
    private String taxationNo;
    /**
     * Primitive int, so an unset type reads 0; no constants naming its values exist here.
     */
    private int type;

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTaxationNo() {
        return taxationNo;
    }

    public void setTaxationNo(String taxationNo) {
        this.taxationNo = taxationNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
