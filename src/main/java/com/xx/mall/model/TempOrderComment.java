/*
 * Mutable holder pairing a product id with an int score and text content. Setters store values
 * with no range or null checks, so any int is accepted as a score.
 */
package com.xx.mall.model;

public class TempOrderComment {

    private int productId;
    private int score;
    private String content;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
