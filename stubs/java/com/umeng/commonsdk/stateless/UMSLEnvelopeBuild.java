package com.umeng.commonsdk.stateless;

import android.content.Context;

/**
 * Stand-in for Umeng's UMSLEnvelopeBuild (the served Umeng jars fail under Robolectric): only the
 * context set by UMConfigure.init, which the screens pass to MobclickAgent.onEvent.
 */
public class UMSLEnvelopeBuild {

    public static Context mContext;
}
