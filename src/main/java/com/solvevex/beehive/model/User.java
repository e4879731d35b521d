/*
 * Holds a user's decryptPhone and userToken as plain strings, stored and returned unchanged with
 * no processing.
 */
package com.solvevex.beehive.model;

public class User {
    private String decryptPhone;
    private String userToken;

    public String getDecryptPhone() {
        return decryptPhone;
    }

    public void setDecryptPhone(String decryptPhone) {
        this.decryptPhone = decryptPhone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
