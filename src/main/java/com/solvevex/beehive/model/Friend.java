/*
 * Every field has a getter, but only isGather has a setter, so a row's gather flag can change in
 * place while the other values stay as parsed.
 */
package com.solvevex.beehive.model;

/**
 * One row of the friends' honey ranking. isGather is an int flag where 1 means honey can be
 * gathered from this friend.
 */
public class Friend {
    private String userId;
    private String loginName;
    private double honeyCount;
    private int isGather;

    public String getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public double getHoneyCount() {
        return honeyCount;
    }

    public int getIsGather() {
        return isGather;
    }

    public void setIsGather(int isGather) {
        this.isGather = isGather;
    }
}
