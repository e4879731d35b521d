/*
 * Holds hive summary data: friend-activity and new-fan flags as "0"/"1" strings, the honey total,
 * the bee count and a list of honey entries. Each entry has an owner id, an id, two amounts and an
 * integer status. It is a plain holder with getters and setters and no checks.
 */
package com.solvevex.beehive.model;

import java.util.List;

public class BeeHome {
    private String dynamicStatus;//”0”:无好友动态   ”1”:有好友动态
    private String newFansStatus;//”0”:无新粉丝    ”1”:有新粉丝
    private double honey;    //蜂蜜
    private int beeCount;    //蜜蜂个数
    /**
     * Null until set, so callers need a null check before iterating.
     */
    private List<HoneyLurplusListBean> honeyLurplusList;

    /**
     * The flag comes back as the raw string, so callers compare it with "1" rather than reading a
     * boolean.
     */
    public String getDynamicStatus() {
        return dynamicStatus;
    }

    public void setDynamicStatus(String dynamicStatus) {
        this.dynamicStatus = dynamicStatus;
    }

    /**
     * Uses the same "0"/"1" string convention as getDynamicStatus.
     */
    public String getNewFansStatus() {
        return newFansStatus;
    }

    public void setNewFansStatus(String newFansStatus) {
        this.newFansStatus = newFansStatus;
    }

    public double getHoney() {
        return honey;
    }

    public void setHoney(double honey) {
        this.honey = honey;
    }

    public int getBeeCount() {
        return beeCount;
    }

    public void setBeeCount(int beeCount) {
        this.beeCount = beeCount;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object.
     */
    public List<HoneyLurplusListBean> getHoneyLurplusList() {
        return honeyLurplusList;
    }

    public void setHoneyLurplusList(List<HoneyLurplusListBean> honeyLurplusList) {
        this.honeyLurplusList = honeyLurplusList;
    }

    /**
     * One honey entry; its amounts are doubles, so fractional values are kept.
     */
    public static class HoneyLurplusListBean {
        private String possessorId;
        private double honeySurplus;
        private int honeyId;
        private double honeyQuantity;
        private int honeyStatus;

        public String getPossessorId() {
            return possessorId;
        }

        public void setPossessorId(String possessorId) {
            this.possessorId = possessorId;
        }

        public double getHoneySurplus() {
            return honeySurplus;
        }

        public void setHoneySurplus(double honeySurplus) {
            this.honeySurplus = honeySurplus;
        }

        public int getHoneyId() {
            return honeyId;
        }

        public void setHoneyId(int honeyId) {
            this.honeyId = honeyId;
        }

        public double getHoneyQuantity() {
            return honeyQuantity;
        }

        public void setHoneyQuantity(double honeyQuantity) {
            this.honeyQuantity = honeyQuantity;
        }

        public int getHoneyStatus() {
            return honeyStatus;
        }

        public void setHoneyStatus(int honeyStatus) {
            this.honeyStatus = honeyStatus;
        }
    }
}
