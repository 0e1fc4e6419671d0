/*
 * Response model listing history records, each with a title, a creation time string and an int
 * money amount. It has the same shape as GrowthBean.Growth but is a separate type.
 */
package com.xx.mall.model;

import java.util.List;

public class IntegralHistoryBean extends BaseModel {

    private List<IntegralHistory> data;

    public List<IntegralHistory> getData() {
        return data;
    }

    public static class IntegralHistory {
        private String title;
        private String createTime;
        private int money;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getMoney() {
            return money;
        }
    }
}
