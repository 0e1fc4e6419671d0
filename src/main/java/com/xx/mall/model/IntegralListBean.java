/*
 * Response model holding a list of IntegralList entries, each describing a product with an
 * optional nested Discount. Both nested types are non-static inner classes, so building one by
 * hand needs an enclosing instance: outer.new IntegralList(), then item.new Discount().
 * IntegralInfoBean reuses IntegralList for a single-item response. The classes here hold plain
 * get/set state with no validation or conversion, so unset int fields read 0 and unset String or
 * object fields read null.
 */
package com.xx.mall.model;

import java.util.List;

public class IntegralListBean extends BaseModel {

    /**
     * Null until setData is called; getData returns this same list object, so changes made through
     * it affect this bean.
     */
    private List<IntegralList> data;

    public List<IntegralList> getData() {
        return data;
    }

    public void setData(List<IntegralList> data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so each instance keeps a reference to the IntegralListBean it was
     * created from.
     */
    public class IntegralList {

        /**
         * useCondition and validityDay are held as plain text and never parsed in this class.
         */
        private String useCondition;
        private String validityDay;
        private Discount discount;
        private String careful;
        private String createTime;
        /**
         * A String here, while Discount.discountId is an int, so comparing the two needs a
         * conversion such as Integer.parseInt.
         */
        private String discountId;
        /**
         * Primitive, so an absent value reads 0 rather than null.
         */
        private int exchangeCount;
        private String exchangeUse;
        /**
         * Price is text, not a number; any arithmetic on it needs parsing first.
         */
        private String price;
        private int productId;
        private String productImage;
        private String productName;
        /**
         * An int code read alongside the String restrictVal; no mapping of its values is defined
         * in this class.
         */
        private int restrictType;
        private String restrictVal;
        /**
         * Discount also has a field named type; the two are separate fields with separate
         * accessors.
         */
        private int type;

        public String getUseCondition() {
            return useCondition;
        }

        public void setUseCondition(String useCondition) {
            this.useCondition = useCondition;
        }

        public String getValidityDay() {
            return validityDay;
        }

        public void setValidityDay(String validityDay) {
            this.validityDay = validityDay;
        }

        public Discount getDiscount() {
            return discount;
        }

        public void setDiscount(Discount discount) {
            this.discount = discount;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDiscountId() {
            return discountId;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRestrictType() {
            return restrictType;
        }

        public void setRestrictType(int restrictType) {
            this.restrictType = restrictType;
        }

        public String getRestrictVal() {
            return restrictVal;
        }

        public void setRestrictVal(String restrictVal) {
            this.restrictVal = restrictVal;
        }

        public int getExchangeCount() {
            return exchangeCount;
        }

        public void setExchangeCount(int exchangeCount) {
            this.exchangeCount = exchangeCount;
        }

        public String getExchangeUse() {
            return exchangeUse;
        }

        public void setExchangeUse(String exchangeUse) {
            this.exchangeUse = exchangeUse;
        }

        public String getCareful() {
            return careful;
        }

        public void setCareful(String careful) {
            this.careful = careful;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Inner class of IntegralList, so it needs an IntegralList instance to exist; its careful
         * and createTime fields hold values independent of the outer ones.
         */
        public class Discount {

            private String careful;
            private String createTime;
            private int discountId;
            /**
             * minUseCost and cost are ints, so only whole amounts fit in them.
             */
            private int minUseCost;
            /**
             * Separate from the outer productId field; it is read and written through getProudctId
             * and setProudctId, which keep this spelling.
             */
            private int proudctId;
            private String title;
            private int type;
            private int useRange;
            private int cost;
            /**
             * The validity bounds are Strings, so checking a date against them requires parsing in
             * a format this class does not define.
             */
            private String validBeginTime;
            private String validEndTime;
            private String useRule;

            public int getDiscountId() {
                return discountId;
            }

            public void setDiscountId(int discountId) {
                this.discountId = discountId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUseRange() {
                return useRange;
            }

            public void setUseRange(int useRange) {
                this.useRange = useRange;
            }

            public int getCost() {
                return cost;
            }

            public void setCost(int cost) {
                this.cost = cost;
            }

            public int getMinUseCost() {
                return minUseCost;
            }

            public void setMinUseCost(int minUseCost) {
                this.minUseCost = minUseCost;
            }

            public String getValidBeginTime() {
                return validBeginTime;
            }

            public void setValidBeginTime(String validBeginTime) {
                this.validBeginTime = validBeginTime;
            }

            public String getValidEndTime() {
                return validEndTime;
            }

            public void setValidEndTime(String validEndTime) {
                this.validEndTime = validEndTime;
            }

            public String getUseRule() {
                return useRule;
            }

            public void setUseRule(String useRule) {
                this.useRule = useRule;
            }

            public String getCareful() {
                return careful;
            }

            public void setCareful(String careful) {
                this.careful = careful;
            }

            public int getProudctId() {
                return proudctId;
            }

            public void setProudctId(int proudctId) {
                this.proudctId = proudctId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }

}
