/*
 * Gives helper classes that are not Activities a host Activity for dimming its window and showing
 * toasts. CallbackListener declares the result hooks their callers implement.
 */
package com.solvevex.beehive.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.util.ToastUtils;

public class BaseExecutor {

    public Activity activity;

    public BaseExecutor(Activity activity) {
        this.activity = activity;
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole Activity window, from 0.0 (transparent) to 1.0 (opaque); for
        // example, 0.7 dims it. The attributes must be written back for the change to apply.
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
        public void onSuccess(HttpData httpData);

        public void onCallBack(String s);

        public void onSuccess();
    }


}
