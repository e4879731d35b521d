/*
 * Shows a short toast with a single call.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具
 */
public class ToastUtils {

    /**
     * Shows the text as a short toast.
     */
    public static void showToast(Context context, String text) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
