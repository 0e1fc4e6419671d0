/*
 * Response wrapper whose data is a single int, which reads as zero when never filled.
 */
package com.xx.mall.model;

public class UseCouponNumBean extends BaseModel {

    private int data;

    public int getData() {
        return data;
    }
}
