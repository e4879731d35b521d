/*
 * Shows short text toasts from a string or a string resource id, and an image-plus-text toast,
 * each built through ToastCompat with the context given at construction. The static helpers make a
 * new instance for every call.
 */
package com.solvevex.beehive.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvevex.beehive.R;

/**
 * 吐司
 *
 */
public class SaasToast {
    private Context context;

    public SaasToast(Context context) {
        super();
        this.context = context;
    }

    public static void show(Context context, int id) {
        new SaasToast(context).show(id);
    }

    public static void show(Context context, String msg) {
        new SaasToast(context).show(msg);
    }

    public void show(String msg, int time) {
        // TextUtils.isEmpty is true for null too, so null and "" show nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastCompat.makeText(context, msg, time).show();
        }
    }

    public void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }


    /**
     * Makes the toast with empty text and then replaces its view with an inflated layout holding
     * the message and image; 2000 is passed straight to ToastCompat as the duration.
     */
    public void showImageToast(CharSequence msg, int imageRes) {
        IToast toast = ToastCompat.makeText(context, "", 2000);
        View view = LayoutInflater.from(context).inflate(R.layout.iamge_toast, null);
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(msg);
        ImageView img = view.findViewById(R.id.iv);
        img.setImageResource(imageRes);
        toast.setView(view);
        toast.show();
    }

    public void show(int id) {
        // Returns quietly when there is no context or resources; an unknown id still makes
        // getString throw.
        if (context == null || context.getResources() == null)
            return;
        String toast = context.getResources().getString(id);
        show(toast, Toast.LENGTH_SHORT);
    }
}
