/*
 * Response model listing coupons. Each Coupon has an int type and status, a DiscountBean with
 * monetary terms and a validity window, and a ProductBean summary. DiscountBean keeps cost and
 * minUseCost as whole ints, while ProductBean's price is a double, so comparing them mixes int and
 * double arithmetic.
 */
package com.xx.mall.model;

import java.util.List;

public class CouponBean extends BaseModel {

    private List<Coupon> data;

    public List<Coupon> getData() {
        return data;
    }

    public static class Coupon {
        private int type;
        private int status;
        /**
         * Stays null until filled, as does product; check both before reading nested fields.
         */
        private DiscountBean discount;
        private ProductBean product;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public DiscountBean getDiscount() {
            return discount;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class DiscountBean {
            private int discountId;
            private int proudctId;
            private int cost;
            private int minUseCost;
            /**
             * The validity bounds are strings; this class neither parses them nor checks that the
             * begin time precedes the end time.
             */
            private String validBeginTime;
            private String validEndTime;

            public int getDiscountId() {
                return discountId;
            }

            public int getProudctId() {
                return proudctId;
            }

            public int getCost() {
                return cost;
            }

            public int getMinUseCost() {
                return minUseCost;
            }

            public String getValidBeginTime() {
                return validBeginTime;
            }

            public String getValidEndTime() {
                return validEndTime;
            }
        }

        public static class ProductBean {
            private String name;
            private String headImage;
            private double price;

            public String getName() {
                return name;
            }

            public String getHeadImage() {
                return headImage;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
