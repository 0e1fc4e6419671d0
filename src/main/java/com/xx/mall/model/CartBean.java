/*
 * Response model for a cart whose payload and nested types all have setters, so loaded data can be
 * edited in place. Cart groups three parts: a CartDesc summary of prices, a list of CartListBean
 * rows that each embed a full ProductDetailBean.ProductDetail, and one Coupon. Every nested type
 * here is Serializable, so a whole Cart can be serialized as one graph. Serializing a row with a
 * non-null product also needs ProductDetail to be Serializable, or NotSerializableException is
 * thrown.
 */
package com.xx.mall.model;

import java.io.Serializable;
import java.util.List;

public class CartBean extends BaseModel {

    private Cart data;

    public Cart getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; anyone still holding the old Cart keeps seeing that
     * old object.
     */
    public void setData(Cart data) {
        this.data = data;
    }

    public static class Cart implements Serializable {
        /**
         * Summary figures for the cart, kept separate from the per-row data in cartList.
         */
        private CartDesc cart;
        /**
         * One entry per cart row; this list stays null when nothing filled it, so check it for
         * null before iterating.
         */
        private List<CartListBean> cartList;
        /**
         * A single coupon attached to the cart as a whole rather than to individual rows.
         */
        private Coupon coupon;

        public CartDesc getCart() {
            return cart;
        }

        public void setCart(CartDesc cart) {
            this.cart = cart;
        }

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<CartListBean> cartList) {
            this.cartList = cartList;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public void setCoupon(Coupon coupon) {
            this.coupon = coupon;
        }

        /**
         * Price and shipping figures for the whole cart, all stored as doubles, so a sum such as
         * 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
         */
        public static class CartDesc implements Serializable {
            private double fullCutPrice;
            private double startTransPrice;
            private double transPrice;
            /**
             * Display text kept as supplied; nothing here derives it from the numeric fields.
             */
            private String showTransContent;
            private int count;
            private double cartTotalPrice;

            public double getFullCutPrice() {
                return fullCutPrice;
            }

            public void setFullCutPrice(double fullCutPrice) {
                this.fullCutPrice = fullCutPrice;
            }

            public double getStartTransPrice() {
                return startTransPrice;
            }

            public void setStartTransPrice(double startTransPrice) {
                this.startTransPrice = startTransPrice;
            }

            public double getTransPrice() {
                return transPrice;
            }

            public void setTransPrice(double transPrice) {
                this.transPrice = transPrice;
            }

            public String getShowTransContent() {
                return showTransContent;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setCartTotalPrice(double cartTotalPrice) {
                this.cartTotalPrice = cartTotalPrice;
            }
        }

        /**
         * One cart row: its cartId, the product given both by productId and as an embedded object,
         * a quantity and a selection flag.
         */
        public static class CartListBean implements Serializable {
            private int cartId;
            private String userId;
            /**
             * Duplicates the product's id as a plain int; setProductId and setProduct are
             * independent, so callers must keep the two in step.
             */
            private int productId;
            private int count;
            /**
             * Defaults to false, so a row starts unselected until setSelected(true) or an external
             * fill marks it.
             */
            private boolean selected;
            private ProductDetailBean.ProductDetail product;

            public int getCartId() {
                return cartId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public ProductDetailBean.ProductDetail getProduct() {
                return product;
            }

            public void setProduct(ProductDetailBean.ProductDetail product) {
                this.product = product;
            }
        }

        /**
         * The coupon applied to the cart, with an int id, a name and a double cost, each
         * replaceable through a setter.
         */
        public static class Coupon implements Serializable {
            private int id;
            private String name;
            /**
             * A double like the CartDesc prices; nothing in this class subtracts it from any cart
             * total, so applying it is left to callers.
             */
            private double cost;
            private int type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getCost() {
                return cost;
            }

            public void setCost(double cost) {
                this.cost = cost;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
