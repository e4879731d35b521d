/*
 * Shows the signed-in user's profile page: the name, the counts for following, fans, honey and
 * friends, and a dot for new fans. On each onResume it posts a user-details request with device
 * and token headers, and buildData fills the views from the reply. A single onClick handles every
 * tap. It first requires a login, then finishes, opens settings, the profile editor or the dynamic
 * list, or opens the contacts page at a tab index. buildData stores previousName, which is later
 * handed to the profile editor.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.solvevex.beehive.model.MyInfo;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

/**
 * 个人中心
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_tanking)
    TextView tvTanking;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_money)
    ImageView ivMoney;
    @BindView(R.id.ll_dynamic)
    LinearLayout llDynamic;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rl_dynamic;
    @BindView(R.id.iv_bee)
    ImageView ivBee;
    @BindView(R.id.iv_modify)
    ImageView iv_modify;
    @BindView(R.id.tv_honey)
    TextView tvHoney;
    @BindView(R.id.tv_friend)
    TextView tv_friend;

    @BindView(R.id.red_fans)
    View red_fans;

    private String previousName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercenter);
        mApplication.addActivityStack("UserCenterActivity", this);
        // Binding must come after setContentView, because the binding looks up each view in the
        // inflated layout and fails on a missing id.
        ButterKnife.bind(this);

        initAndActionBar(false);
    }

    @Override
    protected void initListener() {
        llBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        rl_dynamic.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        iv_modify.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in initData, fetches the counts and the fan dot again each time the
        // user returns from another page, such as after editing the profile.
        refreshData();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void unRegistAll() {

    }

    @Override
    public void onClick(View view) {
        // Every click, the back button included, is dropped when no login is found, and
        // LoginActivity opens instead.
        if (!LoginUtils.isLogined(activity)) {
            startActivity(LoginActivity.class);
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_attention:
                // Following and friends both open the contacts page at index 0, while fans use
                // index 1.
                startContactPage(0);
                break;
            case R.id.tv_fans:
                // The new-fan dot is hidden locally before leaving, and it reappears only if a
                // later refresh again reports flag "1".
                hide(red_fans);
                startContactPage(1);
                break;
            case R.id.iv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_modify:
                Intent intent = new Intent(activity, PersonalSettingActivity.class);
                // Carries the name from the last successful load, and stays null if no reply has
                // arrived yet.
                intent.putExtra("previousName", previousName);
                startActivity(intent);
                break;
            case R.id.tv_friend:
                startContactPage(0);
                break;
            case R.id.rl_dynamic:
                startActivity(DynamicActivity.class);
                break;
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HttpHeaders httpHeaders = new HttpHeaders();
        // The device value falls back to an empty string when none is stored.
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        Params params = new Params(httpHeaders);
        netPost(NetRequest.userDetails(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    MyInfo myInfo = httpData.parse(MyInfo.class);
                    if (myInfo != null) {
                        buildData(myInfo);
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
                showToast("网络请求错误");
            }
        });
    }

    private void buildData(MyInfo myInfo) {
        previousName = myInfo.getLoginName();
        tvTanking.setText(myInfo.getLoginName());
        tvAttention.setText(myInfo.getFollowingNum() + "");
        tvFans.setText(myInfo.getFollowerNum() + "");
        tvHoney.setText(myInfo.getHoneyNum() + "");
        tv_friend.setText(myInfo.getFriendsNum() + "");

        // The dot is shown here but never hidden, so a dot that is already visible stays after a
        // refresh with flag "0" until the fans tab is tapped.
        if (isCorrect(myInfo.getNewFollowerFlag())) {
            if (myInfo.getNewFollowerFlag().equals("1"))
                show(red_fans);
        }
    }

    private void startContactPage(int position) {
        Intent intent = new Intent(activity, ContactsActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
