/*
 * Response wrapper listing labels, each a name with an int isSet. Only isSet has a setter, so a
 * screen can change it locally while the name stays as received.
 */
package com.xx.mall.model;

import java.util.List;

public class UserLabelBean extends BaseModel {

    private List<UserLabel> data;

    public List<UserLabel> getData() {
        return data;
    }

    public static class UserLabel {
        private String name;
        private int isSet;

        public String getName() {
            return name;
        }

        public int getIsSet() {
            return isSet;
        }

        public void setIsSet(int isSet) {
            this.isSet = isSet;
        }
    }
}
