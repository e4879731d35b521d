/*
 * Compound widget showing a honey icon with a count label, inflated from a layout into this
 * RelativeLayout by each constructor through init. setCount shows a plain value. textAnim shows a
 * green "+amount" label, slides it upward over one second, then hides the label and dims the icon
 * to half opacity. All methods use the two child views found in init, so init must run before any
 * of them.
 */
package com.solvevex.beehive.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevex.beehive.R;

public class HoneyView extends RelativeLayout {

    private TextView tv_count;
    private ImageView iv_honey;

    public HoneyView(Context context) {
        super(context);
        init();
    }

    public HoneyView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public HoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.honey_entry,this);
        tv_count = findViewById(R.id.tv_count);
        iv_honey = findViewById(R.id.iv_honey);
    }

    public void setCount(String count){
        // A new count also undoes what textAnim left: the hidden label and the dimmed icon.
        tv_count.setVisibility(View.VISIBLE);
        iv_honey.setAlpha(1F);
        tv_count.setText(count);
    }

    public void clearCount(){
        tv_count.setText("");
    }

    public void textAnim(double money){
        this.setEnabled(false);
        // Stops any slide still running, so a repeated call starts the label from its resting
        // place.
        tv_count.clearAnimation();
        // The double is appended with Java's default formatting, so 5 shows as "+5.0".
        tv_count.setText("+" + money);
        tv_count.setTextColor(Color.parseColor("#008000"));
        // Only the Y end value moves: -2.8 times the label's own height, so a 20px-tall label ends
        // 56px above where it started.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -2.8f
        );
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs once the one-second slide ends; the label then stays hidden until setCount
                // shows it again.
                tv_count.setVisibility(View.GONE);
                iv_honey.setAlpha(0.5F);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tv_count.setAnimation(anim);
        anim.start();
    }
}
