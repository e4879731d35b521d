/*
 * Validates mainland mobile numbers with a regular expression.
 */
package com.solvevex.beehive.util;

/**
 * 手机号校验
 */
public class PhoneNumCheck {

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then 9 more digits.
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit, and a null input throws.
        return mobiles.matches("1[3-9]\\d{9}");
    }
}
