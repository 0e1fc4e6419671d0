/*
 * Response model for the home page payload, split into three lists: active entries with a title,
 * image and jump id; image entries with a picture and jump id; and text sections, each with a
 * name, a jump id and its own product list. Every entry type holds an int jumpId, but nothing in
 * this class resolves it. The nested ProductsBean resembles GoodsBean.Goods.ProductsBean but has a
 * note field where that one has spec. Being separate types, the two cannot be swapped for each
 * other even when their data match.
 */
package com.xx.mall.model;

import java.util.List;

public class HomeIndexBean extends BaseModel {

    private HomeIndex data;

    public HomeIndex getData() {
        return data;
    }

    public static class HomeIndex {
        /**
         * Each of the three lists may be null on its own when unfilled, so check each one before
         * binding it.
         */
        private List<ActiveShowBean> activeShow;
        private List<ImgShowsBean> imgShows;
        private List<TextShowsBean> textShows;

        public List<ActiveShowBean> getActiveShow() {
            return activeShow;
        }

        public List<ImgShowsBean> getImgShows() {
            return imgShows;
        }

        public List<TextShowsBean> getTextShows() {
            return textShows;
        }

        public static class ActiveShowBean {
            private String title;
            private String image;
            private int jumpId;

            public int getJumpId() {
                return jumpId;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }
        }

        public static class ImgShowsBean {
            private String showImage;
            private int jumpId;

            public int getJumpId() {
                return jumpId;
            }

            public String getShowImage() {
                return showImage;
            }
        }

        public static class TextShowsBean {
            private String name;
            private int jumpId;
            /**
             * Each section holds its own list, and nothing here stops the same product id
             * appearing in more than one section.
             */
            private List<ProductsBean> products;

            public String getName() {
                return name;
            }

            public int getJumpId() {
                return jumpId;
            }

            public List<ProductsBean> getProducts() {
                return products;
            }

            public static class ProductsBean {
                private int productId;
                private String name;
                private String note;
                private String headImage;
                /**
                 * A double price; format it before display, since for example 9.9 * 3 evaluates to
                 * 29.700000000000003.
                 */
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

                public String getNote() {
                    return note;
                }

                public String getHeadImage() {
                    return headImage;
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
}
