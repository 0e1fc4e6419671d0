/*
 * Response model whose success flag and message come from BaseModel and whose payload is a list of
 * addresses. The nested Address type is Serializable, so a single entry can be serialized on its
 * own, apart from the wrapper. AddressDefaultBean reuses Address for a payload of one address.
 */
package com.xx.mall.model;

import java.io.Serializable;
import java.util.List;

public class AddressBean extends BaseModel {

    private List<Address> data;

    public List<Address> getData() {
        return data;
    }

    public static class Address implements Serializable {
        private int addressId;
        private String name;
        private String phone;
        private String city;
        private String area;
        private String addressDetail;
        /**
         * Stored as an int rather than a boolean; this class does not define which values mark an
         * address as the default.
         */
        private int isDefault;

        public int getAddressId() {
            return addressId;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
