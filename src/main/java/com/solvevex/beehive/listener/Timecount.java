/*
 * Runs a countdown on the tv_getAuthCode view. Each tick shows the whole seconds left and blocks
 * clicks; when time runs out, or onCancel stops the timer early, a retry label comes back and the
 * view becomes clickable again.
 */
package com.solvevex.beehive.listener;

import android.os.CountDownTimer;
import android.widget.TextView;

public class Timecount extends CountDownTimer {
    //倒计时的类
    private TextView tv_getAuthCode;

    public Timecount(TextView tv_getAuthCode, long millisInFuture, long countDownInterval) { // millisInFuture总时长,countDownInterval时间间隔
        super(millisInFuture, countDownInterval);
        this.tv_getAuthCode = tv_getAuthCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (tv_getAuthCode != null) {
            tv_getAuthCode.setClickable(false);
            // Integer division truncates, so 4999 ms left shows 4s.
            tv_getAuthCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onFinish() {
        if (tv_getAuthCode != null) {
            tv_getAuthCode.setText("重新获取");
            tv_getAuthCode.setClickable(true);
        }
    }

    public void onCancel() {
        if (this != null) {
            cancel();
        }
        if (tv_getAuthCode != null) {
            tv_getAuthCode.setText("重新获取");
            tv_getAuthCode.setClickable(true);
        }
    }

}
