/*
 * The row bean is a static nested class, so it is created without an Account instance;
 * setFriendStatus lets a row's status change in place.
 */
package com.solvevex.beehive.model;

/**
 * Holder of the contacts-list row type.
 */
public class Account {

    /**
     * One user row. friendStatus is an int: 1 one-way follow, 2 mutual follow.
     */
    public static class AccountBean {
        private String userId;
        private String loginName;
        private String address;
        private int friendStatus;

        public String getUserId() {
            return userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getAddress() {
            return address;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }
    }
}
