/*
 * Response model carrying one UserIntegralInfo with three counters, all held as Strings.
 */
package com.xx.mall.model;

public class UserIntegralInfoBean extends BaseModel {

    private UserIntegralInfo data;

    public UserIntegralInfo getData() {
        return data;
    }

    public void setData(UserIntegralInfo data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so creating it by hand needs an outer instance, as in bean.new
     * UserIntegralInfo(). Each value is a String that stays null if unset, so summing or comparing
     * them requires parsing first.
     */
    public class UserIntegralInfo {

        private String shareCount;
        private String allIntegral;
        private String threeMonthIntegral;

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getAllIntegral() {
            return allIntegral;
        }

        public void setAllIntegral(String allIntegral) {
            this.allIntegral = allIntegral;
        }

        public String getThreeMonthIntegral() {
            return threeMonthIntegral;
        }

        public void setThreeMonthIntegral(String threeMonthIntegral) {
            this.threeMonthIntegral = threeMonthIntegral;
        }
    }
}
