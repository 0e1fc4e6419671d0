/*
 * Carries one id, held as a String rather than an int, that is set at construction.
 */
package com.xx.mall.event;

public class JumpGoodsClassEvent {
    private String id;

    public JumpGoodsClassEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
