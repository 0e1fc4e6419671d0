/*
 * Superclass of the other model classes here; its success flag and message are read-only, and
 * success defaults to false when unfilled.
 */
package com.xx.mall.model;

public class BaseModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
