/*
 * Exposes native actions to JavaScript in H5Activity's web page: once registered with a WebView,
 * the page can open the personal settings or certification screen, or copy a string to the
 * clipboard and show a toast.
 */
package com.solvevex.beehive.js;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;

import com.solvevex.beehive.activity.CertificationActivity;
import com.solvevex.beehive.activity.H5Activity;
import com.solvevex.beehive.activity.PersonalSettingActivity;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.util.ToastUtils;

public class JsManager {
    private H5Activity h5Activity;

    public JsManager(H5Activity h5Activity) {
        this.h5Activity = h5Activity;
    }

    //个人设置
    @JavascriptInterface
    public void callPersonalSetting() {
        Intent intent = new Intent(h5Activity, PersonalSettingActivity.class);
        // Both screens use the same request code, so H5Activity cannot tell their results apart by
        // request code alone.
        h5Activity.startActivityForResult(intent, Constant.H5_REQUESTCODE);
    }

    //用户实名
    @JavascriptInterface
    public void callCertification() {
        Intent intent = new Intent(h5Activity, CertificationActivity.class);
        h5Activity.startActivityForResult(intent, Constant.H5_REQUESTCODE);
    }

    //复制字符串
    @JavascriptInterface
    public void callPasteboard(String code) {
        // Uses the older android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cm = (ClipboardManager) h5Activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(code);
        ToastUtils.showToast(h5Activity, "复制成功");
    }
}
