/*
 * Adapts a platform Toast to the IToast interface. makeText creates it, and each setter passes
 * straight through to the Toast and returns this for chaining. Durations from makeText and from
 * setDuration both go through the same mapping to the two platform lengths.
 */
package com.solvevex.beehive.widget.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * IToast over a system Toast. Durations may be given as Toast.LENGTH_SHORT / LENGTH_LONG or in
 * milliseconds; more than 2000 ms means the long toast.
 */
public class ToastCompat implements IToast {
    /**
     * The one wrapped Toast; every method acts on it.
     */
    private Toast toast;

    /**
     * Private, so instances come only from makeText.
     */
    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static IToast makeText(Context context, String text, long duration) {
        return new ToastCompat(Toast.makeText(context, text, toToastDuration(duration)));
    }

    private static int toToastDuration(long duration) {
        // Examples: LENGTH_LONG (1) or 3500 gives the long toast; LENGTH_SHORT (0), 1500, or
        // exactly 2000 gives the short one.
        return (duration == Toast.LENGTH_LONG || duration > 2000) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public IToast setText(String s) {
        toast.setText(s);
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        toast.setDuration(toToastDuration(duration));
        return this;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setView(View view) {
        toast.setView(view);
        return this;
    }
}
