/*
 * Popup window holding an inflated notice layout, full screen width and only as tall as its
 * content, over a transparent background. Tapping its close icon dismisses it; touches outside it
 * do not, and the soft keyboard resizes it.
 */
package com.solvevex.beehive.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solvevex.beehive.R;

public class LoginNoticeWindow extends PopupWindow {
    private static int PAGE = 1;
    private static final int PAGE_SIZE = 10;

    private Activity context;
    private View view;
    private ImageView iv_close;

    public LoginNoticeWindow(Activity context) {
        super(context);
        this.context = context;
        view = View.inflate(context, R.layout.login_notice_window, null);
        // An unspecified measure pass gives the content view a measured size before the popup is
        // first shown.
        view.measure(0, 0);

        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style_from_bottom);// 设置动画
        // Fully transparent, so only the inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);

    }


}
