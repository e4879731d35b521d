/*
 * Has no setters or constructor, so callers can only read the parsed code and message.
 */
package com.solvevex.beehive.base;

/**
 * Common envelope of a server reply, filled by Gson from {"code":..,"message":..}. The code is a
 * String, so a numeric code such as 0 arrives as "0".
 */
public class BaseBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
