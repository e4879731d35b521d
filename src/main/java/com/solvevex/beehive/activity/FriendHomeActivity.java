/*
 * Shows a friend's hive screen: decorative animations, the friend's honey and bee totals, and a
 * set of tappable honey drops that the viewer can try to collect. In onResume, getHomeBee posts
 * the friendId to the home endpoint, and buildData puts the parsed result into the counters and
 * calls addFengmi. addFengmi binds each honey record to a HoneyView from a fixed pool that
 * initHoneyPoint built, one view per point. Tapping a drop sends its id through gatherHoney. The
 * pool, the points list and floatAnimators are shared state, so pool index i always matches points
 * index i.
 */
package com.solvevex.beehive.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.HomeExecutor;
import com.solvevex.beehive.model.BeeHome;
import com.solvevex.beehive.model.GatherResult;
import com.solvevex.beehive.util.DisplayUtil;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.widget.HoneyView;
import com.solvevex.beehive.widget.StrokeTextView;

import java.util.ArrayList;
import java.util.List;

public class FriendHomeActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_cloud1)
    ImageView ivCloud1;
    @BindView(R.id.iv_cloud2)
    ImageView ivCloud2;
    @BindView(R.id.iv_cloud3)
    ImageView ivCloud3;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.iv_annotation)
    ImageView ivAnnotation;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_frame_bee2)
    ImageView ivFrameBee2;
    @BindView(R.id.iv_frame_bee1)
    ImageView ivFrameBee1;
    @BindView(R.id.iv_float)
    ImageView ivFloat;
    @BindView(R.id.iv_bottle)
    ImageView ivBottle;
    @BindView(R.id.tv_honey)
    StrokeTextView tvHoney;
    @BindView(R.id.ll_honey)
    RelativeLayout llHoney;
    @BindView(R.id.iv_beenum)
    ImageView ivBeenum;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.tv_bee_num)
    StrokeTextView tvBeeNum;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_home_name)
    TextView tv_home_name;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Created in onCreate, before any method that places clouds or computes honey points uses it.
     */
    private HomeExecutor homeExecutor; // 首页
    /**
     * Holds the friend's honey total from the last successful home response. It is shown as a
     * double, so a value of 12 appears as "12.0".
     */
    private double totalCount = 0;
    /**
     * Honey records currently shown. buildData replaces the contents of this list rather than the
     * list itself, so it must already exist from initHoneyPoint.
     */
    private List<BeeHome.HoneyLurplusListBean> honeies; // 蜂蜜List
    /**
     * Fixed pool of honey views, one per entry in points. Views are reused across refreshes and
     * never rebuilt.
     */
    private List<HoneyView> fengmi;
    /**
     * Running float animators for the shown honey views. They repeat forever, so they must be
     * cancelled before the views are rebound or the screen is torn down.
     */
    private List<ObjectAnimator> floatAnimators = new ArrayList<ObjectAnimator>(); // 蜂蜜浮动动画
    private int width; // 屏幕宽
    private int height; // 屏幕高
    /**
     * Screen positions for the honey views, computed once from width and height. Entry i is the
     * home position of pool view i.
     */
    private List<Point> points;
    private String friendId; // 好友Id
    private String friendName; // 好友昵称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendhome);
        ButterKnife.bind(this);
        homeExecutor = new HomeExecutor(this);
        // A missing extra leaves friendId null, and it is sent as-is in getHomeBee. A missing
        // friendName makes the title read "null的蜂巢" through string concatenation.
        friendId = getIntent().getStringExtra("friendId");
        friendName = getIntent().getStringExtra("friendName");
        tv_home_name.setText(friendName + "的蜂巢");
        initAndActionBar(false);
    }

    @Override
    protected void initListener() {
        ivDynamic.setOnClickListener(this);
        ivAccount.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes to the front, so the honey shown after returning
        // from another screen is current.
        getHomeBee();
    }

    @Override
    protected void initView() {
        homeExecutor.initCloud1Animation(ivCloud1);
        homeExecutor.initCloud2Animation(ivCloud2);
        homeExecutor.initCloud3Animation(ivCloud3);
        homeExecutor.initHomeAnimation(ivHome);
        homeExecutor.initFloatAnimation(ivFloat);
        ivFrameBee2.setImageResource(R.drawable.anim_fram_bee1);
        // The cast works only while the drawable resources are animation lists. A different
        // drawable type would throw here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivFrameBee2.getDrawable();
        animationDrawable.start();
        ivFrameBee1.setImageResource(R.drawable.anim_fram_bee2);
        AnimationDrawable animationDrawable2 = (AnimationDrawable) ivFrameBee1.getDrawable();
        animationDrawable2.start();

        initHoneyPoint();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Builds the honey view pool, but does not add any view to the layout; that happens only in
     * addFengmi. The number of honey drops that can ever be shown is capped at points.size().
     */
    private void initHoneyPoint() {
        honeies = new ArrayList<BeeHome.HoneyLurplusListBean>();
        width = DisplayUtil.getWidth(activity);
        height = DisplayUtil.getHeight(activity);
        points = homeExecutor.getPoints(width, height);

        fengmi = new ArrayList<HoneyView>();
        for (Point point : points) {
            final HoneyView iv = new HoneyView(activity);
            iv.setX(point.x);
            iv.setY(point.y);
            fengmi.add(iv);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!LoginUtils.isLogined(activity)) {
                        startActivity(LoginActivity.class);
                    } else {
                        // The tag is set only by addFengmi, so a view tapped before any data is
                        // bound does nothing.
                        if (view.getTag() != null && view.getTag() instanceof BeeHome.HoneyLurplusListBean) {
                            BeeHome.HoneyLurplusListBean bean = (BeeHome.HoneyLurplusListBean) view.getTag();
                            // Disabled before the request to stop repeat taps. In the status-0
                            // case below it stays disabled until addFengmi rebinds it, and
                            // gatherHoney re-enables it only on retry or error outcomes.
                            iv.setEnabled(false);
                            if (bean.getHoneyStatus() == 1) {
                                gatherHoney(bean.getHoneyId(), iv);
                            } else {
                                showToast("给蜜的主人留一点吧");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void unRegistAll() {
        cancelFloatAnimators();
    }

    /**
     * Cancels every float animator and empties the list. It is used both on teardown and before
     * each rebind, so animators never keep driving views that were removed.
     */
    private void cancelFloatAnimators() {
        for (ObjectAnimator animator : floatAnimators) {
            animator.cancel();
        }
        floatAnimators.clear();
    }

    @Override
    public void onClick(View view) {
        // Closing the screen is exempt from the login check. Every other click sends a logged-out
        // user to LoginActivity.
        if (!LoginUtils.isLogined(activity) && view.getId() != R.id.iv_finish) {
            startActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {
                case R.id.iv_account:
                    Intent intent = new Intent(activity, FriendCenterActivity.class);
                    intent.putExtra("friendId", friendId);
                    startActivity(intent);
                    break;
                case R.id.iv_finish:
                    finish();
                    break;
            }
        }
    }

    /**
     * Rebinds the pool to a new honey list. It first detaches every pool view and cancels old
     * animators, then fills count = min(pool size, list size) views. With 8 points and 5 records,
     * views 0 to 4 are shown and 3 stay detached. With 12 records, only the first 8 are shown. An
     * empty list just clears the screen.
     */
    private void addFengmi(List<BeeHome.HoneyLurplusListBean> honeyies) {
        cancelFloatAnimators();
        for (int i = 0; i < fengmi.size(); i++) {
            HoneyView iv = fengmi.get(i);
            if (iv.getParent() != null) {
                rlMain.removeView(iv);
            }
        }

        int count = fengmi.size();
        if (honeyies.size() <= fengmi.size()) {
            count = honeyies.size();
        }
        for (int i = 0; i < count; i++) {
            HoneyView iv = fengmi.get(i);
            BeeHome.HoneyLurplusListBean bean = honeyies.get(i);
            iv.setTag(bean);
            iv.setCount(bean.getHoneySurplus() + "");
            Point point = points.get(i);
            iv.setX(point.x);
            iv.setY(point.y);
            // Re-enables views left disabled by an earlier tap, since the same view objects are
            // reused.
            iv.setEnabled(true);
            // Status 0 drops are dimmed to half opacity but still tappable. The tap handler then
            // shows the leave-some toast instead of gathering.
            if (bean.getHoneyStatus() == 0) {
                iv.setAlpha(0.5f);
            } else {
                iv.setAlpha(1f);
            }
            rlMain.addView(iv);
            // Bobs the view between its point's y and 30 px above it. Each leg takes 2000 ms, and
            // REVERSE makes it return, giving a 4 s up-and-down cycle that runs until cancelled.
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(iv, "translationY", point.y, point.y - 30);
            animatorY.setDuration(2000);
            animatorY.setRepeatMode(ValueAnimator.REVERSE);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorY.start();
            floatAnimators.add(animatorY);
        }
    }

    /**
     * Sends the user token and login device id as headers with friendId. A successful, parsable
     * response goes to buildData. Status 602 logs the user out. Any other failure is passed to
     * onError, which toasts the exception only when there is one.
     */
    private void getHomeBee() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        params.put("friendId", friendId);
        netPost(NetRequest.beeHome(), params,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response,activity);
                if (httpData.isSuccess()){
                    BeeHome beeHome = httpData.parse(BeeHome.class);
                    // A body that parses to null leaves the screen as it was, with no message.
                    if (beeHome != null) {
                        buildData(beeHome);
                    }
                }else {
                    if (httpData.getStatu()==HttpData.STATUS_602){
                        LoginUtils.loginOut(activity);
                    }else {
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (response != null && response.getException() != null) {
                    showToast(response.getException().toString());
                }
            }
        });

    }

    /**
     * Fills the counters and either binds the honey list or, when isCorrect rejects it, clears
     * every drop and shows the empty-state view.
     */
    private void buildData(BeeHome beeHome) {
        // 蜂蜜罐
        totalCount = beeHome.getHoney();
        tvHoney.setText(totalCount + "");
        // 蜜蜂个数
        tvBeeNum.setText(beeHome.getBeeCount() + "");

        // 蜂蜜点位
        List<BeeHome.HoneyLurplusListBean> honeies = beeHome.getHoneyLurplusList();
        if (isCorrect(honeies)) {
            hide(ll_empty);
            this.honeies.clear();
            // Copies into the member list, which the local of the same name shadows here.
            this.honeies.addAll(honeies);
            addFengmi(this.honeies);
        }else{
            this.honeies.clear();
            addFengmi(this.honeies);
            show(ll_empty);
            // Clears any bob animation left from an earlier empty response before a new one
            // starts, so animations are not stacked.
            ll_empty.clearAnimation();
            // Moves the empty view from 10% of its own height above its place to 10% below. Each
            // leg takes 1500 ms, reversed and repeated forever.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, +0.1f);
            animation.setDuration(1500);
            animation.setRepeatMode(ValueAnimator.REVERSE);
            animation.setRepeatCount(ValueAnimator.INFINITE);
            ll_empty.setAnimation(animation);
            animation.start();

        }
    }

    /**
     * Asks the server to gather one honey drop. The outcome code decides whether the view is
     * re-enabled. Codes 2 and recoverable errors re-enable it so it can be tapped again. Codes 0,
     * 1 and 3 leave it disabled until the next refresh rebinds it.
     */
    private void gatherHoney(final int honeyId, final HoneyView iv) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        params.put("honeyId", honeyId);
        netPost(NetRequest.beeGatherhoney(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response,activity);
                if (httpData.isSuccess()){
                    GatherResult gatherResult = httpData.parse(GatherResult.class);
                    if (gatherResult != null) {
                        int status = gatherResult.getStatus();
                        if (status == 0) { // 已被采集
                            FriendHomeActivity.this.showToast("对不起, 已经有人先下手了");
                        } else if (status == 1) { // 正常
                            // Plays the gained-amount animation on the tapped view. The honey
                            // total in tvHoney is not changed here; it updates on the next
                            // getHomeBee.
                            iv.textAnim(gatherResult.getAddAmount());
                        } else if (status == 2) { // 再摘一次
                            FriendHomeActivity.this.showToast("再试一次");
                            iv.setEnabled(true);
                        } else if (status == 3) { // 给蜜的主人留一点吧
                            FriendHomeActivity.this.showToast("给蜜的主人留一点吧");
                        }
                    }
                }else {
                    if (httpData.getStatu()==HttpData.STATUS_602){
                        LoginUtils.loginOut(activity);
                    }else {
                        // A failure that httpData still judges correct carries a server message,
                        // so the view is re-enabled and the message shown. Other failures fall
                        // through to onError, which also re-enables it.
                        if (httpData.isCorrect()){
                            iv.setEnabled(true);
                            showToast(httpData.getMessage());
                        }else {
                            onError(response);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                iv.setEnabled(true);
            }
        });

    }

}
