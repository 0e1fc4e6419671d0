/*
 * Response wrapper for one special page. data groups a named special, a list of banner images and
 * a list of products, and each product carries an id, name, head image, spec, price, labels, stock
 * and the two ints status2 and type. The nested types expose only getters, so the whole tree is
 * read-only from this code, and any level of it can be null.
 */
package com.xx.mall.model;

import java.util.List;

public class SpecialDetailBean extends BaseModel {

    private SpecialDetail data;

    public SpecialDetail getData() {
        return data;
    }

    public static class SpecialDetail {
        /**
         * Any of these three may be null on its own, so callers reading the special, the banners
         * or the products should check each one.
         */
        private SpecialBean special;
        private List<BannerBean> banner;
        private List<ProductsBean> products;

        public SpecialBean getSpecial() {
            return special;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class SpecialBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class BannerBean {
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * Holds a subset of the product fields, with no purchase limits or sales counters; status2
         * and type are stored without any interpretation here.
         */
        public static class ProductsBean {
            private int productId;
            private String name;
            private String headImage;
            private String spec;
            private double price;
            /**
             * A list of plain label strings, which may be null.
             */
            private List<String> productLabels;
            private int productStocks;
            private int status2;
            private int type;

            public int getProductId() {
                return productId;
            }

            public String getName() {
                return name;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getSpec() {
                return spec;
            }

            public double getPrice() {
                return price;
            }

            public List<String> getProductLabels() {
                return productLabels;
            }

            public int getProductStocks() {
                return productStocks;
            }

            public int getStatus2() {
                return status2;
            }

            public int getType() {
                return type;
            }
        }
    }
}
