/*
 * Response model listing entries that each pair a title string with a content string, both
 * read-only through getters.
 */
package com.xx.mall.model;

import java.util.List;

public class IndexSetListBean extends BaseModel {

    private List<IndexSet> data;

    public List<IndexSet> getData() {
        return data;
    }

    public static class IndexSet {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
