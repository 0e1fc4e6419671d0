/*
 * Response wrapper listing route entries, each holding an accept_time string, operation text and a
 * remark; the getter keeps the underscore of accept_time.
 */
package com.xx.mall.model;

import java.util.List;

public class TransRouteBean extends BaseModel {

    private List<TransRoute> data;

    public List<TransRoute> getData() {
        return data;
    }

    public static class TransRoute {
        private String accept_time;
        private String opText;
        private String remark;

        public String getAccept_time() {
            return accept_time;
        }

        public String getOpText() {
            return opText;
        }

        public String getRemark() {
            return remark;
        }
    }
}
