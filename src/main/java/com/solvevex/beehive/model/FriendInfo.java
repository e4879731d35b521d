/*
 * Read-only profile values; isCertification is a boolean, not an int flag like Friend.isGather,
 * and both counts are ints.
 */
package com.solvevex.beehive.model;

/**
 * Another user's profile: real-name status and follow counts.
 */
public class FriendInfo {
    private boolean isCertification;//是否实名
    private int followingNum;
    private int followerNum;

    public boolean isCertification() {
        return isCertification;
    }

    public int getFollowingNum() {
        return followingNum;
    }

    public int getFollowerNum() {
        return followerNum;
    }
}
