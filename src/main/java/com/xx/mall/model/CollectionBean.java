/*
 * Response model holding a list of collection entries, each made of an int type and a nested
 * product summary. None of these classes is Serializable, unlike CartBean's types, so they cannot
 * go through Java serialization as they are. The product's status2 is a raw int whose values are
 * not interpreted here.
 */
package com.xx.mall.model;

import java.util.List;

public class CollectionBean extends BaseModel {

    private List<Collection> data;

    public List<Collection> getData() {
        return data;
    }

    public static class Collection {
        private int type;
        private ProductBean product;

        public int getType() {
            return type;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {
            private int productId;
            private String name;
            private String headImage;
            private String spec;
            private double price;
            /**
             * Labels arrive as a list of strings and stay null if never filled, so check for null
             * before iterating.
             */
            private List<String> productLabels;
            private int status2;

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
        }
    }
}
