/*
 * Response model listing growth records, each with a title, a creation time kept as a string and
 * an int money amount; nothing here computes totals from them.
 */
package com.xx.mall.model;

import java.util.List;

public class GrowthBean extends BaseModel {

    private List<Growth> data;

    public List<Growth> getData() {
        return data;
    }

    public static class Growth {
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
