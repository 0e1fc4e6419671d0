/*
 * Response model whose data is a single IntegralListBean.IntegralList, the element type that
 * IntegralListBean returns as a list.
 */
package com.xx.mall.model;

public class IntegralInfoBean extends BaseModel {
    private IntegralListBean.IntegralList data;

    public IntegralListBean.IntegralList getData() {
        return data;
    }

    public void setData(IntegralListBean.IntegralList data) {
        this.data = data;
    }
}
