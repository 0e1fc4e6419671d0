/*
 * Response wrapper listing discount entries, each with an int type, cost and least-use cost, plus
 * validity start and end as unparsed strings.
 */
package com.xx.mall.model;

import java.io.Serializable;
import java.util.List;

public class RegistDiscountBean extends BaseModel {

    private List<RegistDiscount> data;

    public List<RegistDiscount> getData() {
        return data;
    }

    /**
     * Serializable so that an entry can be passed on through Java serialization; cost and
     * minUseCost are ints, so fractional amounts can't be held.
     */
    public static class RegistDiscount implements Serializable {
        private int type;
        private int cost;
        private int minUseCost;
        private String validBeginTime;
        private String validEndTime;

        public int getType() {
            return type;
        }

        public int getCost() {
            return cost;
        }

        public int getMinUseCost() {
            return minUseCost;
        }

        public String getValidBeginTime() {
            return validBeginTime;
        }

        public String getValidEndTime() {
            return validEndTime;
        }
    }
}
