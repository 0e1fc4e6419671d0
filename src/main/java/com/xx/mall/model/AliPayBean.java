/*
 * Response model whose payload is a single string, alongside BaseModel's success flag and message.
 */
package com.xx.mall.model;

public class AliPayBean extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }
}
