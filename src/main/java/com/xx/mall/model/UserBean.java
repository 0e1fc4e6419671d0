/*
 * Read-only holder for one user's account as returned in a BaseModel response. It covers identity
 * and contact fields, profile, membership level and points, balance, invitation data, counters per
 * order state, the session token, login details and a label list. Every member is a getter that
 * returns the stored value with no parsing or checks. Dates such as birthday, loginTime and
 * createTime therefore stay strings, and int codes such as gender, type and regSource are never
 * interpreted here.
 */
package com.xx.mall.model;

import java.util.List;

public class UserBean extends BaseModel {

    /**
     * Null when the response carries no user; within a User, int fields read as 0 and String
     * fields as null when never filled.
     */
    private User data;

    public User getData() {
        return data;
    }

    public static class User {
        private int userId;
        private String phone;
        /**
         * The password and the token sit beside the profile fields, so logging or dumping a whole
         * User shows both.
         */
        private String password;
        private String nickName;
        private String headImage;
        private String email;
        private int gender;
        private String birthday;
        private int type;
        private int vipLevel;
        private String vipName;
        private int integral;
        private int growthVal;
        /**
         * The balance is a double, so an amount shown to users needs formatting first, as
         * CartActivity does with DecimalFormat.
         */
        private double balance;
        private String invitationCode;
        private String invitationQrImage;
        /**
         * These counters are snapshots taken when the object was filled; nothing here refreshes
         * them.
         */
        private int collectionCount;
        private int discountCount;
        private int noPayCount;
        private int waitTakeCount;
        private int waitCommentCount;
        private int orderAfterCount;
        private String token;
        private String loginTime;
        private int loginPhoneType;
        private int regSource;
        private int completed;
        private String createTime;
        /**
         * Spelled userLables, and the getter keeps that spelling.
         */
        private List<String> userLables;

        public int getUserId() {
            return userId;
        }

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getEmail() {
            return email;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getType() {
            return type;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public String getVipName() {
            return vipName;
        }

        public int getIntegral() {
            return integral;
        }

        public int getGrowthVal() {
            return growthVal;
        }

        public double getBalance() {
            return balance;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getInvitationQrImage() {
            return invitationQrImage;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        public int getDiscountCount() {
            return discountCount;
        }

        public int getNoPayCount() {
            return noPayCount;
        }

        public int getWaitTakeCount() {
            return waitTakeCount;
        }

        public int getWaitCommentCount() {
            return waitCommentCount;
        }

        public int getOrderAfterCount() {
            return orderAfterCount;
        }

        public String getToken() {
            return token;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public int getLoginPhoneType() {
            return loginPhoneType;
        }

        public int getRegSource() {
            return regSource;
        }

        public int getCompleted() {
            return completed;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<String> getUserLables() {
            return userLables;
        }
    }
}
