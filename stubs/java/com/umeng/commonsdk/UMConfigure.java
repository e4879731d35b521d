package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

/**
 * Stand-in for Umeng's UMConfigure: the served Umeng jars fail under Robolectric with a
 * VerifyError in this class. Sends nothing; init only keeps the context that the screens pass to
 * MobclickAgent.onEvent through UMSLEnvelopeBuild.mContext.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMSLEnvelopeBuild.mContext = context;
    }
}
