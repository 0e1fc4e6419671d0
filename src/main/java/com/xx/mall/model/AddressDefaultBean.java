/*
 * Response model carrying one AddressBean.Address instead of a list, alongside BaseModel's status
 * fields.
 */
package com.xx.mall.model;

public class AddressDefaultBean extends BaseModel {

    private AddressBean.Address data;

    public AddressBean.Address getData() {
        return data;
    }
}
