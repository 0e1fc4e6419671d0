/*
 * Response model for goods: the Goods payload wraps a single products list, so callers reach the
 * entries through getData().getProducts(). Each ProductsBean also has two int codes, status2 and
 * type, whose values this class does not interpret.
 */
package com.xx.mall.model;

import java.util.List;

public class GoodsBean extends BaseModel {

    private Goods data;

    public Goods getData() {
        return data;
    }

    public static class Goods {
        /**
         * Both getData() and this list may be null when unfilled, so both levels need a null
         * check.
         */
        private List<ProductsBean> products;

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {
            private int productId;
            private String name;
            private String headImage;
            private String spec;
            private double price;
            private List<String> productLabels;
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

            public int getStatus2() {
                return status2;
            }

            public int getType() {
                return type;
            }
        }
    }
}
