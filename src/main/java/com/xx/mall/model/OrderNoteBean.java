/*
 * Response wrapper whose data is a list of named notes, each with a selected flag; only getters
 * exist, so nothing here sets them.
 */
package com.xx.mall.model;

import java.util.List;

public class OrderNoteBean extends BaseModel {

    private List<OrderNote> data;

    public List<OrderNote> getData() {
        return data;
    }

    public static class OrderNote {
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
