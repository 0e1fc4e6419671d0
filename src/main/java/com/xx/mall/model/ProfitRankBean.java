/*
 * Response wrapper for a ranked list of entries. Each entry pairs a money amount and a
 * creation-time string with a nested user that holds a nickname and a head image; only getters
 * exist.
 */
package com.xx.mall.model;

import java.util.List;

public class ProfitRankBean extends BaseModel {

    private List<ProfitRank> data;

    public List<ProfitRank> getData() {
        return data;
    }

    public static class ProfitRank {
        private double money;
        private String createTime;
        /**
         * May be null, so reading the nickname or image needs a check first.
         */
        private User user;

        public double getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public User getUser() {
            return user;
        }

        public static class User {
            private String nickName;
            private String headImage;

            public String getNickName() {
                return nickName;
            }

            public String getHeadImage() {
                return headImage;
            }
        }
    }
}
