/*
 * Two read-only Strings, the name and the number from the ID card, with no setters and no
 * constructor.
 */
package com.solvevex.beehive.model;

/**
 * Real-name record of the logged-in user.
 */
public class UserIdentify {
    private String idcardName;// 身份证姓名
    private String idcardNo;//身份证号

    public String getIdcardName() {
        return idcardName;
    }

    public String getIdcardNo() {
        return idcardNo;
    }
}
