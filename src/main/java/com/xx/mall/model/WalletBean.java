/*
 * Response wrapper listing wallet entries, each a title, a creation-time string and a double money
 * amount; only getters exist, and data stays null until filled.
 */
package com.xx.mall.model;

import java.util.List;

public class WalletBean extends BaseModel {

    private List<Wallet> data;

    public List<Wallet> getData() {
        return data;
    }

    public static class Wallet {
        private String title;
        private String createTime;
        private double money;

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getMoney() {
            return money;
        }
    }
}
