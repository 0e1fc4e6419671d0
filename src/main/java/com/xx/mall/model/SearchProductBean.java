/*
 * Response model whose list elements reuse SpecialDetailBean.SpecialDetail.ProductsBean, so search
 * results and special-detail products share one item type; HomeService.productList returns it.
 */
package com.xx.mall.model;

import java.util.List;

/**
 * 在首页，当用户输入产品名搜索的时候应该展示的商品列表。
 */
public class SearchProductBean extends BaseModel {

    private List<SpecialDetailBean.SpecialDetail.ProductsBean> data;

    public List<SpecialDetailBean.SpecialDetail.ProductsBean> getData() {
        return data;
    }

    public void setData(List<SpecialDetailBean.SpecialDetail.ProductsBean> data) {
        this.data = data;
    }
}
