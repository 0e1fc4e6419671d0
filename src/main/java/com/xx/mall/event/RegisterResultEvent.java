/*
 * Wraps a single UserBean reference; the constructor assigns it directly, with no copy made.
 */
package com.xx.mall.event;

import com.xx.mall.model.UserBean;

public class RegisterResultEvent {
    private UserBean bean;

    public RegisterResultEvent(UserBean bean) {
        this.bean = bean;
    }

    public UserBean getBean() {
        return bean;
    }
}
