/*
 * Read-only holder for one product's details inside a BaseModel response. getData gives the
 * product, whose getters return its price, stock and purchase counters, label list and time
 * strings exactly as stored. No method here checks, converts or combines any field, so every range
 * and format rule lives with whoever fills and reads the object.
 */
package com.xx.mall.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetailBean extends BaseModel {

    /**
     * Stays null when nothing fills it, so callers must check it before reading the product.
     */
    private ProductDetail data;

    public ProductDetail getData() {
        return data;
    }

    /**
     * Serializable, unlike the outer bean, so a product on its own can go through Java
     * serialization; with no declared serialVersionUID, adding or retyping a field changes the
     * default serial form.
     */
    public static class ProductDetail implements Serializable {
        private int productId;
        private String name;
        private String headImage;
        private String images;
        private String spec;
        private String brand;
        private double price;
        private List<String> productLabels;
        private int status2;
        private int type;
        /**
         * Purchase limits and sales counters are independent ints; nothing here ties minBuyCount
         * to maxBuyCount or checks either against productStocks.
         */
        private int minBuyCount;
        private int maxBuyCount;
        private int dayBuyCount;
        private int daySoldCount;
        private int monthBuyCount;
        private int productStocks;
        private float commentScore;
        /**
         * Both times are plain strings that are never parsed here, so their format is whatever was
         * stored.
         */
        private String presellTime;
        private String termOfValidityTime;
        private String productDetail;
        private int userIsFavorite;

        public int getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getImages() {
            return images;
        }

        public String getSpec() {
            return spec;
        }

        public String getBrand() {
            return brand;
        }

        public double getPrice() {
            return price;
        }

        public List<String> getProductLabels() {
            return productLabels;
        }

        public int getStatus2() {
            return status2;
        }

        public int getType() {
            return type;
        }

        public int getMinBuyCount() {
            return minBuyCount;
        }

        public int getMaxBuyCount() {
            return maxBuyCount;
        }

        public int getDayBuyCount() {
            return dayBuyCount;
        }

        public int getDaySoldCount() {
            return daySoldCount;
        }

        public int getMonthBuyCount() {
            return monthBuyCount;
        }

        public int getProductStocks() {
            return productStocks;
        }

        public float getCommentScore() {
            return commentScore;
        }

        public String getPresellTime() {
            return presellTime;
        }

        public String getTermOfValidityTime() {
            return termOfValidityTime;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public int getUserIsFavorite() {
            return userIsFavorite;
        }
    }
}
