/*
 * Holds one friend activity entry: a long dynamicDate paired with the dateType unit code, an
 * amount, a title string and an isFirst flag.
 */
package com.solvevex.beehive.model;

public class FriendDynamic {
    private int dateType;//	时间类型（1：年 2：月 3： 日 4：时 5：分 6：秒）
    private long dynamicDate;    //	时间
    /**
     * Kept as a double, so fractional amounts are preserved.
     */
    private double dynamicAmount;
    private String dynamicType;    //	动态标题（采集：点击屏幕一次生成1个甜蜜蜜 推荐：推荐地址 关注：关注好友）
    private int isFirst;//是否是第一条提醒     0：否     1：是

    /**
     * An int rather than a boolean, so callers compare it with 1 to find the first reminder.
     */
    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public long getDynamicDate() {
        return dynamicDate;
    }

    public void setDynamicDate(long dynamicDate) {
        this.dynamicDate = dynamicDate;
    }

    public double getDynamicAmount() {
        return dynamicAmount;
    }

    public void setDynamicAmount(double dynamicAmount) {
        this.dynamicAmount = dynamicAmount;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }
}
