/*
 * Builds, but does not show, a borderless dialog whose content is a loading layout with a message
 * set by the caller. The caller shows and dismisses it.
 */
package com.solvevex.beehive.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvevex.beehive.R;

/**
 * 加载中对话框
 */
public class LoadingProgressDialog {

    /**
     * A dialog with a spinner and the message below it. Touching outside does not close it; back
     * does.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Inflated with no parent; the message view inside it is filled before the dialog is
        // built.
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tv_msg = view.findViewById(R.id.tv_loading_msg);
        tv_msg.setText(msg);

        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent window background removes the default dialog frame, so only the layout's
        // own drawing is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
