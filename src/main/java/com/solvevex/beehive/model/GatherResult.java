/*
 * Carries the outcome of one gather call: the amount added as a double and an integer status code
 * whose values are listed beside the field.
 */
package com.solvevex.beehive.model;

public class GatherResult {
    private double addAmount;//本次采集数量
    private int status;  //状态 1：正常  2：蜜蜂死亡 3：发现地址 4：暂不开放 5：蜜蜂无蜂蜜 6"仓库已满"

    public double getAddAmount() {
        return addAmount;
    }

    public void setAddAmount(double addAmount) {
        this.addAmount = addAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
