/*
 * PopupWindow base that keeps its host Activity for dimming the window behind the popup and
 * showing toasts. It also holds a CallbackListener, set through bindListener, that subclasses can
 * use to report results.
 */
package com.solvevex.beehive.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solvevex.beehive.util.ToastUtils;

public class BaseWindow extends PopupWindow {

    public Activity activity;
    protected String LOG_TAG = "log_tag";
    public CallbackListener listener;

    public BaseWindow(Activity activity) {
        this.activity = activity;
    }


    public void bindListener(CallbackListener listener) {
        this.listener = listener;
    }

    public void backgroundAlpha(float bgAlpha) {
        // 1.0 is opaque, and lower values such as 0.5 fade the whole Activity window. Writing the
        // attributes back is what applies the change.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public void showToast(String content) {
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(activity, content);
        }
    }

    public void showToast(int resId) {
        String content = activity.getResources().getString(resId);
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(activity, content);
        }
    }


    public interface CallbackListener {
        public void onSuccess();

        public void onCallBack(String s);
    }


}
