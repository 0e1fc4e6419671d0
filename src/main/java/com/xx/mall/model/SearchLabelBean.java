/*
 * Response wrapper whose data is a list of labels, each only a name; only getters exist, so
 * nothing here assigns the fields.
 */
package com.xx.mall.model;

import java.util.List;

public class SearchLabelBean extends BaseModel {

    private List<SearchLabel> data;

    public List<SearchLabel> getData() {
        return data;
    }

    public static class SearchLabel {
        private String name;

        public String getName() {
            return name;
        }
    }
}
