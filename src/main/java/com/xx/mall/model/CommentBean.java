/*
 * Response model for comments: one Comment summary with a total count, good, middle and bad
 * counts, and a list of individual comments. Each comment carries its content, a creation time
 * string, an int score and the commenting user's nickname, phone and head image. The counts are
 * stored apart from the list, so nothing here makes sumCount equal the list size or the sum of the
 * three category counts.
 */
package com.xx.mall.model;

import java.util.List;

public class CommentBean extends BaseModel {

    private Comment data;

    public Comment getData() {
        return data;
    }

    public static class Comment {
        private int sumCount;
        private int goodCount;
        private int middleCount;
        private int badCount;
        private List<CommentsBean> comments;

        public int getSumCount() {
            return sumCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public int getMiddleCount() {
            return middleCount;
        }

        public int getBadCount() {
            return badCount;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public static class CommentsBean {
            private String content;
            /**
             * The time is kept as a raw string; parse it before comparing or sorting by time.
             */
            private String createTime;
            /**
             * A plain int with no range enforced here.
             */
            private int score;
            private User user;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getScore() {
                return score;
            }

            public User getUser() {
                return user;
            }

            public static class User {
                private String nickName;
                private String phone;
                private String headImage;

                public String getNickName() {
                    return nickName;
                }

                public String getPhone() {
                    return phone;
                }

                public String getHeadImage() {
                    return headImage;
                }
            }
        }
    }
}
