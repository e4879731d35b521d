/*
 * Contract for a toast-like message whose setters return an IToast, so calls chain before show or
 * cancel.
 */
package com.solvevex.beehive.widget.toast;

import android.view.View;

public interface IToast {
    void show();
    void cancel();
    IToast setText(String s);
    IToast setDuration(long duration);
    IToast setGravity(int gravity, int xOffset, int yOffset);
    IToast setMargin(float horizontalMargin, float verticalMargin);
    IToast setView(View view);
}
