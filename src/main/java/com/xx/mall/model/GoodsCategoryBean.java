/*
 * Response model listing goods categories, each with an id, a name and an int type. The selected
 * flag is the one field with a setter; it starts false, and setSelected lets callers mark entries
 * after the data has loaded.
 */
package com.xx.mall.model;

import java.util.List;

public class GoodsCategoryBean extends BaseModel {

    private List<GoodsCategory> data;

    public List<GoodsCategory> getData() {
        return data;
    }

    public static class GoodsCategory {
        private int categoryId;
        private String name;
        private int type;
        private boolean selected;

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
