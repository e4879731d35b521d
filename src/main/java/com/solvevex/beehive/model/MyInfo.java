/*
 * Read-only profile fields: loginName and newFollowerFlag are Strings, honeyNum is a double so
 * fractional honey is kept, and the three counts are ints.
 */
package com.solvevex.beehive.model;

/**
 * The logged-in user's own profile. The counts are numbers; newFollowerFlag is a string where "1"
 * means there are new followers.
 */
public class MyInfo {
    private String loginName;
    private int followingNum;   //关注数
    private int followerNum;    //粉丝数
    private double honeyNum;    //蜂蜜
    private int friendsNum;     //好友数
    private String newFollowerFlag;//"0":无新粉丝 "1":有新粉丝

    public String getLoginName() {
        return loginName;
    }

    public int getFollowingNum() {
        return followingNum;
    }

    public int getFollowerNum() {
        return followerNum;
    }

    public double getHoneyNum() {
        return honeyNum;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    /**
     * Compare the flag with equals("1"); it is a String, so a numeric check does not apply.
     */
    public String getNewFollowerFlag() {
        return newFollowerFlag;
    }
}
