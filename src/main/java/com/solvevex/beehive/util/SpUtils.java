/*
 * Thin wrappers that open the private "config" preferences on every call and read or write one
 * typed value.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the app's single SharedPreferences file.
 */
public class SpUtils {
    /**
     * Every caller shares this one file, so keys such as USERTOKEN must not clash.
     */
    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a read right after
        // already sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }
}
