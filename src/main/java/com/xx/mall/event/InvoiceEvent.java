/*
 * Mutable holder of one InvoiceBean; the constructor and setBean store the given reference
 * unchanged, including null.
 */
package com.xx.mall.event;

import com.xx.mall.model.InvoiceBean;

public class InvoiceEvent {

    InvoiceBean bean;

    public InvoiceEvent(InvoiceBean bean) {
        this.bean = bean;
    }

    public InvoiceBean getBean() {
        return bean;
    }

    public void setBean(InvoiceBean bean) {
        this.bean = bean;
    }
}
