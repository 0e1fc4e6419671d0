/*
 * Holds one AddressBean.Address, stored as given by the constructor or setAddress.
 */
package com.xx.mall.event;

import com.xx.mall.model.AddressBean;

public class SelectedAddressEvent {
    /**
     * Package-private, so code in this package may bypass the accessors.
     */
    AddressBean.Address address;

    public SelectedAddressEvent(AddressBean.Address address) {
        this.address = address;
    }

    public AddressBean.Address getAddress() {
        return address;
    }

    public void setAddress(AddressBean.Address address) {
        this.address = address;
    }
}
