/*
 * Checks a mainland resident ID in three stages: format, then birth date, then the weighted check
 * character. The first stage that fails returns false.
 */
package com.solvevex.beehive.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证校验
 */
public class ValidateUtil {
    /** ISO 7064 MOD 11-2 weights of the first 17 digits. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each remainder 0-10. */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * An 18-character resident ID: 17 digits, a real birth date (yyyyMMdd from the 7th character)
     * not after today, and the check character as the last one (X may be upper or lower case).
     */
    public static boolean iDCardValidate(String idCard) {
        // Rejects anything that is not 17 digits plus a digit or X before the slower date and sum
        // checks run; a null input throws.
        if (!idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes an impossible date such as 19490230 throw, instead of rolling
        // it into March.
        format.setLenient(false);
        try {
            // Characters 7 to 14 (indexes 6 to 13) hold the birth date.
            Date birth = format.parse(idCard.substring(6, 14));
            // A birth date of today passes; only a later date fails.
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: 11010519491231002X sums to 167, and 167 % 11 is 2, so CHECK_CODES gives X and
        // the ID passes. toUpperCase lets a trailing x match too.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
