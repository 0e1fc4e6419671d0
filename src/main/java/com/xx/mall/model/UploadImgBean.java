/*
 * Response wrapper whose data is a plain list of strings, null until filled.
 */
package com.xx.mall.model;

import java.util.List;

public class UploadImgBean extends BaseModel {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
