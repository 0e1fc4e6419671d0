/*
 * Serializable wrapper for one CartBean.Cart; unlike the response models it does not extend
 * BaseModel.
 */
package com.xx.mall.model;

import java.io.Serializable;

public class TempOrderBean implements Serializable {

    private CartBean.Cart data;

    public CartBean.Cart getData() {
        return data;
    }

    public void setData(CartBean.Cart data) {
        this.data = data;
    }

}
