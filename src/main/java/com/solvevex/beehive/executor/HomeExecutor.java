/*
 * Drives the home screen: it shows three popup windows over the activity and runs looping view
 * animations. Each window is created on first use and kept in a field, so later calls reuse the
 * same instance. The login notice and dynamic windows fade the activity to alpha 0.4 and set it
 * back to 1 through backgroundAlpha when dismissed. The friend window only adds the dim-behind
 * flag. The cloud, house and bee animations each attach an Animation to an ImageView and start it.
 * getPoints computes eight screen positions scaled to a given size.
 */
package com.solvevex.beehive.executor;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solvevex.beehive.base.BaseExecutor;
import com.solvevex.beehive.widget.DynamicWindow;
import com.solvevex.beehive.widget.FriendWindow;
import com.solvevex.beehive.widget.LoginNoticeWindow;

import java.util.ArrayList;
import java.util.List;

public class HomeExecutor extends BaseExecutor {
    private LoginNoticeWindow loginNoticeWindow;
    private DynamicWindow dynamicWindow;
    private FriendWindow friendWindow;

    public HomeExecutor(Activity activity) {
        super(activity);
    }

    /**
     * Shows the notice centred over the activity's root view.
     */
    public void showLoginNoticeWindow() {
        if (loginNoticeWindow == null) {
            loginNoticeWindow = new LoginNoticeWindow(activity);
        }
        //设置背景颜色透明度
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //popupWindow消失监听方法
        loginNoticeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 设置layout在PopupWindow中显示的位置
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        loginNoticeWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public void showDynamicWindow() {
        if (dynamicWindow == null) {
            dynamicWindow = new DynamicWindow(activity);
        }
        //设置背景颜色透明度
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //popupWindow消失监听方法
        dynamicWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // 设置layout在PopupWindow中显示的位置
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        // The window is shown before initData runs, so its content is loaded after it is already
        // on screen.
        dynamicWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        dynamicWindow.initData();
    }

    public void showFriendWindow() {
        if (friendWindow == null) {
            friendWindow = new FriendWindow(activity);
        }
        // Only the flag is added here, with no alpha change and nothing restored on dismiss,
        // unlike the other two windows.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        //popupWindow消失监听方法
        friendWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置layout在PopupWindow中显示的位置
        View rootView = activity.findViewById(android.R.id.content).getRootView();
        friendWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        friendWindow.initData();
    }

    /**
     * Runs two stages: the cloud first moves from its own position to an absolute -1000 px over 20
     * s. When that ends, the listener swaps in a loop that starts one view-width to the right and
     * moves to -800 px over 70 s, restarting forever.
     */
    public void initCloud1Animation(final ImageView iv_cloud) {
        TranslateAnimation anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.ABSOLUTE,
                -1000f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        anim1.setDuration(20000);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.ABSOLUTE,
                        -800f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                anim2.setDuration(70000);
                anim2.setRepeatMode(Animation.RESTART);
                anim2.setRepeatCount(Animation.INFINITE);
                iv_cloud.setAnimation(anim2);
                anim2.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        iv_cloud.setAnimation(anim1);
        anim1.start();
    }

    public void initCloud2Animation(final ImageView iv_cloud) {
        // Same loop as the second stage of cloud 1, but slower, taking 80 s per pass.
        TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.ABSOLUTE,
                -800f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        anim2.setDuration(80000);
        anim2.setRepeatMode(Animation.RESTART);
        anim2.setRepeatCount(Animation.INFINITE);
        iv_cloud.setAnimation(anim2);
        anim2.start();
    }

    public void initCloud3Animation(final ImageView iv_cloud) {
        TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.ABSOLUTE,
                -600f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        anim2.setDuration(60000);
        // A 5 s delay before the first pass staggers this cloud from the others; its loop ends at
        // -600 px and takes 60 s per pass.
        anim2.setStartOffset(5000);
        anim2.setRepeatMode(Animation.RESTART);
        anim2.setRepeatCount(Animation.INFINITE);
        iv_cloud.setAnimation(anim2);
        anim2.start();
    }

    public void initHomeAnimation(final ImageView iv_home) {
        // Grows the image by 1% in width and 3% in height about its centre, then shrinks back,
        // giving a 2 s breathing pulse each way.
        ScaleAnimation animSca = new ScaleAnimation(1f, 1.01f, 1f, 1.03f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animSca.setRepeatMode(Animation.REVERSE);
        animSca.setDuration(2000);
        animSca.setRepeatCount(Animation.INFINITE);
        iv_home.setAnimation(animSca);
        animSca.start();
    }

    public void initFloatAnimation(final ImageView iv_bee) {
        // The X values are both 0, so the bee moves only vertically, between 10% of its height
        // above and below its place, reversing each second.
        TranslateAnimation anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, -0.1f, TranslateAnimation.RELATIVE_TO_SELF, 0.1f);
        anim1.setDuration(1000);
        anim1.setRepeatMode(Animation.REVERSE);
        anim1.setRepeatCount(Animation.INFINITE);
        iv_bee.setAnimation(anim1);
        anim1.start();
    }

    /**
     * Positions are fixed fractions of width and height, truncated by the int cast; for 1080×1920,
     * p1 is (410, 998) since 1080×0.38 = 410.4 and 1920×0.52 = 998.4. The list order p1 to p8 is
     * the order callers receive.
     */
    public List<Point> getPoints(int width, int height) {
        Point p1 = new Point((int) (width * 0.38), (int) (height * 0.52));
        Point p2 = new Point((int) (width * 0.82), (int) (height * 0.48));
        Point p3 = new Point((int) (width * 0.6), (int) (height * 0.4));
        Point p4 = new Point((int) (width * 0.7), (int) (height * 0.54));
        Point p5 = new Point((int) (width * 0.77), (int) (height * 0.65));
        Point p6 = new Point((int) (width * 0.48), (int) (height * 0.57));
        Point p7 = new Point((int) (width * 0.48), (int) (height * 0.3));
        Point p8 = new Point((int) (width * 0.72), (int) (height * 0.35));
        List<Point> points = new ArrayList<>();
        points.add(p1);
        points.add(p2);
        points.add(p3);
        points.add(p4);
        points.add(p5);
        points.add(p6);
        points.add(p7);
        points.add(p8);

        return points;
    }
}
