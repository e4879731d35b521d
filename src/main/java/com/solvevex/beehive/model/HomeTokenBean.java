/*
 * Name and icon are fixed at construction, while num has a setter so a row's amount can be updated
 * in place; as a String it holds the amount already formatted.
 */
package com.solvevex.beehive.model;

/**
 * One row of the home token list: display name, icon resource and the amount shown as text.
 */
public class HomeTokenBean {
    private String name;
    private int resId;
    private String num;

    public HomeTokenBean(String name, int resId, String num) {
        this.name = name;
        this.resId = resId;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
