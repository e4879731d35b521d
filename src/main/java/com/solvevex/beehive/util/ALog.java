/*
 * Writes info-level messages to Logcat under one fixed tag.
 */
package com.solvevex.beehive.util;

import android.util.Log;

/**
 * 日志
 */
public class ALog {
    private static final String TAG = "ALog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
