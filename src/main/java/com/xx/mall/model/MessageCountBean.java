/*
 * Response model wrapping a single MessageCount whose only value is noticeCount.
 */
package com.xx.mall.model;

public class MessageCountBean extends BaseModel {

    private MessageCount data;

    public MessageCount getData() {
        return data;
    }

    public void setData(MessageCount data) {
        this.data = data;
    }

    /**
     * Static nested, unlike the inner classes of IntegralListBean, so new
     * MessageCountBean.MessageCount() works without an outer instance; noticeCount defaults to 0.
     */
    public static class MessageCount {
        private int noticeCount;

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }
    }
}
