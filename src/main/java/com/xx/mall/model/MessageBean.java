/*
 * Response model listing messages. Each pairs a relation id and an int status with a NoticeBean
 * that holds a title, content and creation time. The status is a raw int whose values are not
 * interpreted here, and notice stays null when unfilled.
 */
package com.xx.mall.model;

import java.util.List;

public class MessageBean extends BaseModel {

    private List<Message> data;

    public List<Message> getData() {
        return data;
    }

    public static class Message {
        private int relationId;
        private int status;
        private NoticeBean notice;

        public int getRelationId() {
            return relationId;
        }

        public int getStatus() {
            return status;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public static class NoticeBean {
            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
