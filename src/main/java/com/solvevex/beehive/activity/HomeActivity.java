/*
 * Home screen that shows a fixed list of token rows and sends taps to other screens, sending users
 * who are not logged in to the login screen first. initData builds five rows and the adapter that
 * shares that list. onResume then either fetches the honey balance and writes it into row 0, or
 * resets row 0 to zero when logged out. initListener wires the icons and list rows and starts a
 * pulsing animation on the star icon. Navigation clicks reuse one intent field.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.HomeTokenAdapter;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.model.BeeHome;
import com.solvevex.beehive.model.HomeTokenBean;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind in onCreate fills these fields through HomeActivity_ViewBinding, so they
     * are null before that call.
     */
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.lv_hometoken)
    ListView lvHometoken;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.iv_lending)
    ImageView ivLending;


    private HomeTokenAdapter adapter;
    /**
     * Backing list for the adapter. Row 0 is the honey balance and the last row is the add-asset
     * entry, and onResume, getHomeBee and onItemClick depend on those positions.
     */
    private List<HomeTokenBean> homeTokenList = new ArrayList<>();
    /**
     * Every navigation click overwrites this field, so it only ever holds the last intent started.
     */
    private Intent mIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        initAndActionBar(false);

    }

    @Override
    protected void initListener() {
        ivSetting.setOnClickListener(this);
        ivWallet.setOnClickListener(this);
        ivStar.setOnClickListener(this);
        ivLending.setOnClickListener(this);
        lvHometoken.setOnItemClickListener(this);
        // The animation starts with the listeners, so the star pulses whether or not the user is
        // logged in.
        initScaleAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each return to the screen, so the balance refreshes after logging in or
        // after coming back from another screen.
        if (LoginUtils.isLogined(activity)) {
            getHomeBee();
        } else {
            // This needs initData to have filled the list and created the adapter already;
            // otherwise get(0) or notifyDataSetChanged throws. Logged-out users see the same
            // "0.00000" the row starts with.
            homeTokenList.get(0).setNum("0.00000");
            adapter.notifyDataSetChanged();

        }
    }


    private void getHomeBee() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The device header falls back to an empty string when nothing is stored; the user token
        // header goes with it.
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));

        Params params = new Params(httpHeaders);
        String url = NetRequest.beeHome();
        netPost(url, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData data = new HttpData(response, activity);
                if (data.isSuccess()) {
                    BeeHome beeHome = data.parse(BeeHome.class);
                    // A null parse leaves row 0 as it was.
                    if (beeHome != null){
                        double totalCount = beeHome.getHoney();
                        // This pattern gives two decimals, so 3.1 shows as "3.10" and 0 as "0.00",
                        // while the placeholder text has five decimals.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        homeTokenList.get(0).setNum(""+df.format(totalCount));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // -602: log the user out
                    if (data.getStatu() == HttpData.STATUS_602) {
                        // Status 602 ends the session locally; any other failure status is passed
                        // to onError, which only defers to the library callback.
                        LoginUtils.loginOut(activity);
                    }else {
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void initData() {
        HomeTokenBean honey = new HomeTokenBean("Honey (蜂蜜)", R.mipmap.home_honey, "0.00000");
        HomeTokenBean slt = new HomeTokenBean("SLT", R.mipmap.slt, "0.00000");
        HomeTokenBean eth = new HomeTokenBean("ETH", R.mipmap.eth, "0.00000");
        HomeTokenBean btc = new HomeTokenBean("BTC", R.mipmap.btc, "0.00000");
        HomeTokenBean addAsset = new HomeTokenBean("", R.mipmap.addasset, "");
        // Insertion order fixes the positions: honey 0, SLT 1, ETH 2, BTC 3 and add-asset 4, which
        // is size()-1.
        homeTokenList.add(honey);
        homeTokenList.add(slt);
        homeTokenList.add(eth);
        homeTokenList.add(btc);
        homeTokenList.add(addAsset);
        // The adapter holds this same list, so a setNum followed by notifyDataSetChanged updates
        // the visible rows.
        adapter = new HomeTokenAdapter(this, homeTokenList);
        lvHometoken.setAdapter(adapter);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void unRegistAll() {

    }


    @Override
    public void onClick(View v) {
        // When the user is logged out, every icon tap opens login and the clicked id is ignored.
        if (!LoginUtils.isLogined(activity)){
            startActivity(LoginActivity.class);//登录
            return;
        }
        // The wallet icon has a listener but no case here, so for a logged-in user it falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.iv_setting:
                // Each branch logs its own analytics event id before opening its screen.
                MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext,"click04");
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_lending:
                mIntent = new Intent(this,LendingActivity.class);
                MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext,"click02");
                startActivity(mIntent);
                break;
            case R.id.iv_star:
                mIntent = new Intent(this,MainActivity.class);
                MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext,"click01");
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same login gate applies to list rows.
        if (!LoginUtils.isLogined(activity)){
            startActivity(LoginActivity.class);//登录
            return;
        }
        // With five rows, position 0 opens MainActivity, position 4 opens TokenListActivity, and
        // positions 1 to 3 do nothing.
        if (position==0){
            MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext,"click05");
            mIntent = new Intent(this,MainActivity.class);
            startActivity(mIntent);
        } else if (position == homeTokenList.size()-1){
            MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext,"click03");
            mIntent = new Intent(this,TokenListActivity.class);
            startActivity(mIntent);
        }
    }


    /**
     * 创建图片放大缩小的动画
     */
    public void initScaleAnimation() {
        // The star scales from 100% to 110% on both axes around its own center, 0.5 of its width
        // and height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(1000);
        // With reverse mode and infinite repeat, the star grows for one second, shrinks for one
        // second, and keeps doing so.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        ivStar.startAnimation(scaleAnimation);// 所有View都有这个方法，参数是Animation对象
    }
}
