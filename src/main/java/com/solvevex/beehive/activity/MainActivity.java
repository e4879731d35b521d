/*
 * Runs the home screen where a logged-in user gathers honey drops, around ambient cloud, hive and
 * bee animations and buttons that lead to other screens. On each resume with a logged-in user,
 * getHomeBee posts to the home endpoint and buildData fills in the honey total, the bee count, the
 * red dots and the drops; a logged-out user sees zero counters instead. Drop views are created
 * once in initHoneyPoint, one per position from HomeExecutor. addFengmi then reattaches them and
 * binds them by index to the server's records, storing each record as the view's tag. Tapping a
 * gatherable drop sends gatherHoney and flies the drop to the bottle, and the reply adjusts
 * totalCount locally.
 */
package com.solvevex.beehive.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.anim.BezierEvaluator;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.HomeExecutor;
import com.solvevex.beehive.media.SoundPlayer;
import com.solvevex.beehive.model.BeeHome;
import com.solvevex.beehive.model.GatherResult;
import com.solvevex.beehive.util.DisplayUtil;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.widget.HoneyView;
import com.solvevex.beehive.widget.StrokeTextView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared click listener for the six navigation buttons registered in initListener;
 * drop views get their own listeners in initHoneyPoint.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by MainActivity_ViewBinding when ButterKnife.bind runs in onCreate,
     * so they must stay non-private and keep the types that class casts to.
     */
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.iv_annotation)
    ImageView ivAnnotation;
    @BindView(R.id.iv_account)
    ImageView iv_account;
    @BindView(R.id.iv_cloud1)
    ImageView ivCloud1;
    @BindView(R.id.iv_cloud2)
    ImageView ivCloud2;
    @BindView(R.id.iv_cloud3)
    ImageView ivCloud3;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_bottle)
    ImageView ivBottle;
    @BindView(R.id.tv_honey)
    StrokeTextView tvHoney;
    @BindView(R.id.tv_bee_num)
    StrokeTextView tv_bee_num;
    @BindView(R.id.ll_honey)
    RelativeLayout llHoney;
    @BindView(R.id.iv_beenum)
    ImageView ivBeenum;
    @BindView(R.id.iv_friend)
    ImageView ivFriend;
    @BindView(R.id.iv_beehome)
    ImageView ivBeehome;
    @BindView(R.id.iv_task)
    ImageView ivTask;
    @BindView(R.id.iv_frame_bee2)
    ImageView iv_frame_bee2;
    @BindView(R.id.iv_frame_bee1)
    ImageView iv_frame_bee1;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_float)
    ImageView ivFloat;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.red_fans)
    View red_fans;
    @BindView(R.id.red_dynamic)
    View red_dynamic;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Reused for each H5Activity launch in onClick; it only ever holds the last intent built.
     */
    private Intent mIntent;
    /**
     * Screen size from DisplayUtil, read once in initHoneyPoint and passed to
     * HomeExecutor.getPoints.
     */
    private int height;
    private int width;
    private HomeExecutor homeExecutor;
    /**
     * Drop positions; index i here, in fengmi and in the bound record list all refer to the same
     * drop.
     */
    private List<Point> points;
    /**
     * Records from the last home reply. buildData clears and refills this same list instance on
     * every refresh rather than replacing it.
     */
    private List<BeeHome.HoneyLurplusListBean> honeies;

    /**
     * Pool of drop views, one per point, created once and reused on each refresh; a drop flown to
     * the bottle is detached from rlMain but stays in this pool.
     */
    private List<HoneyView> fengmi;
    /**
     * The floating animators addFengmi started; cancelled on the next addFengmi and on destroy.
     */
    private List<ObjectAnimator> floatAnimators = new ArrayList<>();
    /**
     * Set from SoundPlayer.getInstance in playInviteMusic and null until then, which is why
     * stopInviteMusic checks it.
     */
    SoundPlayer player;
    /**
     * 蜂蜜总数
     */
    private double totalCount = 0d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the view fields before HomeExecutor is built and the base setup
        // runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        homeExecutor = new HomeExecutor(this);
        initAndActionBar(false);
    }

    @Override
    protected void initListener() {
        ivDynamic.setOnClickListener(this);
        iv_account.setOnClickListener(this);
        ivFriend.setOnClickListener(this);
        ivTask.setOnClickListener(this);
        ivBeehome.setOnClickListener(this);
        ivAnnotation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Plays the bundled invite sound in a loop: the completion listener passes itself back to
     * play, so each finished playback starts the same uri again until stopInviteMusic stops it.
     * IllegalStateException and IOException are only printed, both on the first start and on each
     * restart.
     */
    public void playInviteMusic() {
        // raw sound resource, referenced by its id in R
        Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.invite);

        player = SoundPlayer.getInstance();
        try {
            MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        player.play(activity, uri, this);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            };
            player.play(activity, uri, onCompletionListener);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops only when a player exists and is playing; before playInviteMusic or after playback has
     * ended, it does nothing.
     */
    public void stopInviteMusic() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }


    /**
     * Refreshes on every resume, so the drops and totals follow the server after the user returns
     * from other screens; without a login no request is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginUtils.isLogined(activity)) {
            getHomeBee();
        } else {
            tvHoney.setText("0");
            tv_bee_num.setText("0");
        }
    }

    /**
     * initHoneyPoint must run before any home reply reaches buildData, because addFengmi reads the
     * fengmi, points and honeies lists that it creates.
     */
    @Override
    protected void initView() {
        homeExecutor.initCloud1Animation(ivCloud1);
        homeExecutor.initCloud2Animation(ivCloud2);
        homeExecutor.initCloud3Animation(ivCloud3);
        homeExecutor.initHomeAnimation(ivHome);
        homeExecutor.initFloatAnimation(ivFloat);

        // Each bee is given a drawable resource and started; the cast assumes those resources are
        // AnimationDrawables.
        iv_frame_bee2.setImageResource(R.drawable.anim_fram_bee1);
        AnimationDrawable drawable = (AnimationDrawable) iv_frame_bee2.getDrawable();
        drawable.start();


        iv_frame_bee1.setImageResource(R.drawable.anim_fram_bee2);
        AnimationDrawable drawable2 = (AnimationDrawable) iv_frame_bee1.getDrawable();
        drawable2.start();

        initHoneyPoint();

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Creates one HoneyView per point, placed at that point but not added to rlMain; addFengmi
     * attaches them. For example, if getPoints returns 6 points, 6 views are pooled and at most 6
     * records can ever show.
     */
    private void initHoneyPoint() {
        honeies = new ArrayList<>();
        width = DisplayUtil.getWidth(activity);
        height = DisplayUtil.getHeight(activity);
        points = homeExecutor.getPoints(width, height);
        fengmi = new ArrayList<>();
        for (final Point point : points) {
            final HoneyView iv = new HoneyView(activity);
            iv.setX(point.x);
            iv.setY(point.y);
            fengmi.add(iv);
            // Each listener captures its own view and assigned point, so the flight always starts
            // from that drop's home position.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!LoginUtils.isLogined(activity)) {
                        startActivity(LoginActivity.class);
                    } else if (view.getTag() != null && view.getTag() instanceof BeeHome.HoneyLurplusListBean) {
                        BeeHome.HoneyLurplusListBean honeyLurplusListBean = (BeeHome.HoneyLurplusListBean) view.getTag();
                        // Only status 1 drops are gathered; any other status gets a toast.
                        if (honeyLurplusListBean.getHoneyStatus() == 1) {
                            // The request is sent before the flight starts, and the animation does
                            // not wait for the server's answer. The tag is cleared so that a tap
                            // during the flight gathers nothing more.
                            view.setTag(null);
                            gatherHoney(honeyLurplusListBean.getHoneyId());

                            //蜂蜜过去
                            int[] location = new int[2];
                            ivBottle.getLocationInWindow(location);
                            AnimatorSet animatorSet = new AnimatorSet();

                            // The control point passed to BezierEvaluator takes the drop's x and
                            // the bottle's y, and the end sits 50 pixels above the bottle.
                            // Example: a drop at (300, 900) and a bottle at (40, 120) give control
                            // (300, 120) and end (40, 70).
                            Point control = new Point(point.x, location[1]);
                            ValueAnimator animator1 = ValueAnimator.ofObject(new BezierEvaluator(control),
                                    new Point(point.x, point.y),
                                    new Point(location[0], location[1] - 50));

                            // The evaluator only produces Points; this listener moves the view to
                            // each one during the 600 ms flight.
                            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    Point o = (Point) valueAnimator.getAnimatedValue();
                                    iv.setX(o.x);
                                    iv.setY(o.y);
                                }
                            });

                            animator1.setDuration(600);
                            animator1.setTarget(iv);
                            animator1.start();
                            animator1.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Detaching hides the gathered drop, but the view stays in
                                    // fengmi and is reattached and repositioned by the next
                                    // addFengmi.
                                    rlMain.removeView(iv);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } else {
                            showToast("这滴密还不能采集");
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
     * Cancels every float animator and empties the list, so no animator is cancelled twice across
     * calls.
     */
    private void cancelFloatAnimators() {
        for (ObjectAnimator animator : floatAnimators) {
            animator.cancel();
        }
        floatAnimators.clear();
    }


    /**
     * Every button first requires a login; without one, the tap only opens LoginActivity.
     * Otherwise the view id picks the action, and each case logs its own analytics event id before
     * acting.
     */
    @Override
    public void onClick(View view) {

        if (!LoginUtils.isLogined(activity)) {
            startActivity(LoginActivity.class);
        } else {
            switch (view.getId()) {

                case R.id.iv_dynamic:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click09");
                    homeExecutor.showDynamicWindow();
                    // Opening the dynamics window clears its red dot; buildData shows it again
                    // only when a later reply reports status "1".
                    hide(red_dynamic);
                    break;


                case R.id.iv_annotation:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click10");
                    // The three web pages share H5Activity and differ only in link and title; type
                    // is 2 for each of them here.
                    mIntent = new Intent(this, H5Activity.class);
                    mIntent.putExtra("link", NetRequest.annotationUrl());
                    mIntent.putExtra("title", "蜜籍");
                    mIntent.putExtra("type", 2);
                    startActivity(mIntent);
                    break;


                case R.id.iv_account:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click11");
                    startActivity(UserCenterActivity.class);
                    // Opening the user center clears the fans red dot.
                    hide(red_fans);
                    break;


                case R.id.iv_friend:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click06");
                    homeExecutor.showFriendWindow();
                    break;


                case R.id.iv_beehome:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click07");
                    mIntent = new Intent(this, H5Activity.class);
                    mIntent.putExtra("link", NetRequest.beeHomeUrl());
                    mIntent.putExtra("title", "蜂巢");
                    mIntent.putExtra("type", 2);
                    startActivity(mIntent);
                    break;

                case R.id.iv_task:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click08");
                    mIntent = new Intent(this, H5Activity.class);
                    mIntent.putExtra("link", NetRequest.taskUrl());
                    mIntent.putExtra("title", "任务");
                    mIntent.putExtra("type", 2);
                    startActivity(mIntent);
                    break;


                default:
                    break;
            }


        }

    }


    /**
     * Rebinds the pool to the records by index and starts each drop floating. The number shown is
     * the smaller of the record count and the pool size: with 8 pooled views and 5 records, views
     * 0 to 4 show; with 12 records, the last 4 are not shown. An empty list only clears the drops
     * off the screen.
     */
    private void addFengmi(List<BeeHome.HoneyLurplusListBean> honeies) {

        // addView throws if a view already has a parent, so every drop still attached from the
        // last refresh is detached first, and its floating stopped.
        cancelFloatAnimators();
        for (int i = 0; i < fengmi.size(); i++) {
            HoneyView honeyView = fengmi.get(i);
            if (honeyView.getParent() != null) {
                rlMain.removeView(honeyView);
            }
        }


        int size = fengmi.size();
        if (honeies.size() <= fengmi.size()) {
            size = honeies.size();
        }

        for (int i = 0; i < size; i++) {
            final HoneyView honeyView = fengmi.get(i);
            BeeHome.HoneyLurplusListBean honeyLurplusListBean = honeies.get(i);
            // The listener reads this tag, so rebinding also makes a view gathered on the last
            // refresh tappable again.
            honeyView.setTag(honeyLurplusListBean);
            honeyView.setCount(honeyLurplusListBean.getHoneySurplus() + "");
            final Point point = points.get(i);
            // Position is reset here because a flown drop was left next to the bottle.
            honeyView.setX(point.x);
            honeyView.setY(point.y);

            // Status 0 drops are shown at half opacity, the others at full.
            if (honeyLurplusListBean.getHoneyStatus() == 0) {
                honeyView.setAlpha(0.5f);
            } else {
                honeyView.setAlpha(1f);
            }
            rlMain.addView(honeyView);

            // Bobs translationY between point.y and 30 pixels above it, 2 s each way, reversing
            // forever; the animator is kept so the next refresh can cancel it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(honeyView, "translationY",
                    point.y, point.y - 30);
            animator.setDuration(2000);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            floatAnimators.add(animator);
        }
    }

    /**
     * Posts to the home endpoint with the user token and the stored login device id, or an empty
     * string when none is stored. A successful reply that parses goes to buildData and a null
     * parse is dropped; status 602 logs the user out; any other failure goes to onError, which
     * only defers to the callback's own handling.
     */
    private void getHomeBee() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        netPost(NetRequest.beeHome(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    BeeHome beeHome = httpData.parse(BeeHome.class);
                    if (beeHome != null) {
                        buildData(beeHome);
                    }
                } else if (httpData.getStatu() == HttpData.STATUS_602) {
                    LoginUtils.loginOut(activity);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Copies the server's totals to the screen and resets totalCount, so the server figure
     * replaces local additions from gatherHoney on each refresh. The format keeps two decimals:
     * 12.5 shows as 12.50 and 3 as 3.00.
     */
    private void buildData(BeeHome beeHome) {
        totalCount = beeHome.getHoney();
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        tvHoney.setText(decimalFormat.format(totalCount) + "");
        tv_bee_num.setText(beeHome.getBeeCount() + "");
        // Red dots are only shown here, and only for the value "1"; any other value leaves them as
        // they are.
        if (isCorrect(beeHome.getDynamicStatus()) && beeHome.getDynamicStatus().equals("1")) {
            show(red_dynamic);
        }

        if (isCorrect(beeHome.getNewFansStatus()) && beeHome.getNewFansStatus().equals("1")) {
            show(red_fans);
        }


        List<BeeHome.HoneyLurplusListBean> honeyLurplusList = beeHome.getHoneyLurplusList();
        // With records, the empty hint is hidden and the drops are rebuilt. With none, the drops
        // are taken off and the hint bobs instead.
        if (isCorrect(honeyLurplusList)) {
            hide(ll_empty);
            honeies.clear();
            honeies.addAll(honeyLurplusList);
            addFengmi(honeies);
        } else {
            // Passing the cleared list makes addFengmi bind nothing, which detaches every drop and
            // cancels its float.
            honeies.clear();
            addFengmi(honeies);
            show(ll_empty);
            // Any earlier animation is cleared before the bounce is set. The bounce moves the hint
            // from 10% of its own height above to 10% below, 1.5 s each way, reversing forever.
            ll_empty.clearAnimation();
            TranslateAnimation animation2 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -0.1f,
                    TranslateAnimation.RELATIVE_TO_SELF, +0.1f);


            animation2.setDuration(1500);//设置动画持续时间
            animation2.setRepeatMode(ObjectAnimator.REVERSE);
            animation2.setRepeatCount(ObjectAnimator.INFINITE);
            ll_empty.setAnimation(animation2);
            animation2.start();
        }


    }

    /**
     * Asks the server to gather one drop, with the same headers as getHomeBee plus honeyId. The
     * result never changes the drop view itself; it only updates the total or shows a toast.
     */
    private void gatherHoney(int honeyId) {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        params.put("honeyId", honeyId);
        netPost(NetRequest.beeGatherhoney(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    GatherResult gatherResult = httpData.parse(GatherResult.class);
                    if (gatherResult != null) {

                        int status = gatherResult.getStatus();
                        // Status 1 adds the gathered amount to the local total; 0, 2 and 3 each
                        // show a toast; any other status shows nothing.
                        if (status == 0) {
                            showToast("对不起, 已经有人先下手了");
                        } else if (status == 1) {

                            double addAmount = gatherResult.getAddAmount();
                            // Example: a total of 12.50 and an addAmount of 0.3 show 12.80, until
                            // the next buildData replaces it with the server's figure.
                            totalCount += addAmount;
                            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                            tvHoney.setText(decimalFormat.format(totalCount) + "");
                        } else if (status == 2) {
                            showToast("再试一次");
                        } else if (status == 3) {
                            showToast("给蜜的主人留一点吧");
                        }
                    }
                } else if (httpData.getStatu() == HttpData.STATUS_602) {
                    LoginUtils.loginOut(activity);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }
}
