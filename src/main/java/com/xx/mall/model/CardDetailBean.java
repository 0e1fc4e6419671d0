/*
 * Response model wrapping one card's details: a number, a password, a money amount as a double and
 * an end time kept as a String, not parsed into a date here. CardDetail is Serializable, so it can
 * be serialized without the wrapper.
 */
package com.xx.mall.model;

import java.io.Serializable;

public class CardDetailBean extends BaseModel {

    private CardDetail data;

    public CardDetail getData() {
        return data;
    }

    public static class CardDetail implements Serializable {
        private String cardNo;
        private String password;
        private double money;
        private String endTime;

        public String getCardNo() {
            return cardNo;
        }

        public String getPassword() {
            return password;
        }

        public double getMoney() {
            return money;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
