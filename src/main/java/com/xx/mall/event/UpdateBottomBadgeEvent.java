/*
 * Carries one boolean flag, set through either constructor or setNotLogin.
 */
package com.xx.mall.event;

public class UpdateBottomBadgeEvent {
    private boolean isNotLogin;

    public UpdateBottomBadgeEvent(boolean isNotLogin) {
        this.isNotLogin = isNotLogin;
    }

    public boolean isNotLogin() {
        return isNotLogin;
    }

    public void setNotLogin(boolean notLogin) {
        isNotLogin = notLogin;
    }

    /**
     * Leaves isNotLogin at Java's default, false.
     */
    public UpdateBottomBadgeEvent() {
    }
}
