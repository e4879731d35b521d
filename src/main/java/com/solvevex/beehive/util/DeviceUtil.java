/*
 * Returns an identifier for the device, preferring the system's ANDROID_ID and falling back to a
 * fresh random UUID.
 */
package com.solvevex.beehive.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备工具
 */
public class DeviceUtil {

    /**
     * The device's ANDROID_ID, or a random UUID when the device has none. MyApplication stores the
     * result once, so the id stays the same across launches.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats both a null id and an empty id as missing.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }
}
