/*
 * Holds one selectable amount: an integer value, the label shown for it and a selected flag. The
 * value and label are fixed at construction, and only the flag can change.
 */
package com.xx.mall.ui.mine.bean;

public class IntegralMoneyBean {

    private int money;
    private String moneyName;
    private boolean selected;

    public IntegralMoneyBean(int money, String moneyName, boolean selected) {
        this.money = money;
        this.moneyName = moneyName;
        this.selected = selected;
    }

    public int getMoney() {
        return money;
    }

    public String getMoneyName() {
        return moneyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
