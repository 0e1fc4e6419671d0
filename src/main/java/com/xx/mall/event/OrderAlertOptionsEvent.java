/*
 * Has no state, so two instances differ only by object identity.
 */
package com.xx.mall.event;

public class OrderAlertOptionsEvent {
}
