/*
 * Registers a new account by phone number. The user asks for an SMS code, which starts a 60-second
 * countdown on the code button, then sends the phone, the code, a channel value and an optional
 * invite code. A reply carrying a usable user token logs the user in and closes both LoginActivity
 * and this screen. Inputs are trimmed and checked in the same order before both requests, and
 * nothing is sent without a network connection. The countdown object is shared by the code
 * request, its callbacks and unRegistAll, which cancels it.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.listener.EditTextWatcher;
import com.solvevex.beehive.listener.Timecount;
import com.solvevex.beehive.model.User;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.PhoneNumCheck;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.util.ToastUtils;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_phonenum)
    EditText et_phonenum;//输入手机号框
    @BindView(R.id.iv_num_delete)
    ImageView iv_num_delete;//清除手机号按钮
    @BindView(R.id.et_authcode)
    EditText et_authcode;//输入验证码框
    @BindView(R.id.tv_getAuthCode)
    TextView tv_getAuthCode;//获取验证码按钮
    @BindView(R.id.et_invitecode)
    EditText et_invitecode;//输入邀请码框
    @BindView(R.id.tv_regist)
    TextView tv_regist;//注册按钮
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;//用户注册协议

    /**
     * Used once in initData to run the width fix after layout.
     */
    private Handler handler;//定义延时器
    /**
     * Null until the first code request; each request replaces it with a new countdown.
     */
    private Timecount timecount;//验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        // 初始化界面效果
        initAndActionBar(true);
    }

    @Override
    protected void initListener() {
        iv_num_delete.setOnClickListener(this);
        tv_getAuthCode.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);

        et_phonenum.addTextChangedListener(new EditTextWatcher(iv_num_delete, null));
    }

    @Override
    protected void initData() {
        handler = new Handler();
        // 不延时，没有执行布局就获取不到宽度，所以这里延时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // setWidth pins the button to its measured width, so later changes to its text do
                // not resize it.
                tv_getAuthCode.setWidth(tv_getAuthCode.getWidth());
            }
        }, 100);
    }

    @Override
    protected void initView() {
        // Styles the action bar inherited from BaseActivity with the main color, a white title and
        // the login back icon.
        actionBar.setActionbarBackground(getResources().getColor(R.color.main_color));
        actionBar.settitleColor(getResources().getColor(R.color.white));
        actionBar.setTitle(getString(R.string.regist));
        actionBar.setBackIcon(R.mipmap.login_back);
    }

    @Override
    protected void unRegistAll() {
        // Stops a running countdown when the screen unregisters; null means no code was ever
        // requested.
        if (timecount != null) {
            timecount.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_num_delete:
                et_phonenum.setText("");
                break;
            case R.id.tv_getAuthCode:
                checkAndGetAuthCode();
                break;
            case R.id.tv_regist:
                checkAndRegist();
                break;
            case R.id.tv_agreement:
                Intent mIntent = new Intent(this, H5Activity.class);
                mIntent.putExtra("link", NetRequest.registAgreement());
                mIntent.putExtra("title", "用户注册协议");
                startActivity(mIntent);
                break;
        }
    }

    /**
     * 检测手机号并获取验证码
     */
    private void checkAndGetAuthCode() {
        // Input that is only whitespace counts as empty; the format check then sees the same
        // trimmed string.
        if (TextUtils.isEmpty(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.num_cannt_empty));
            return;
        }
        if (!PhoneNumCheck.isMobileNO(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.phone_format_error));
            return;
        }
        //判断网络连接
        if (!NetUtils.isNetWorkConnected(getApplicationContext())) {
            ToastUtils.showToast(this, getString(R.string.net_disable));
            return;
        }

        // The countdown starts before the request is sent. onError cancels it, so a failed request
        // frees the button again, as does status -604.
        timecount = new Timecount(tv_getAuthCode, 60000L, 1000);
        // 60000 ms with a 1000 ms tick gives 60 one-second steps.
        timecount.start();

        HttpParams httpParams = new HttpParams();
        httpParams.put("phone", et_phonenum.getText().toString().trim());
        // Only the phone is posted here, with no headers, unlike the registration request.
        this.netPost(NetRequest.userPhoneCode(), httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    showToast("验证码已发送");
                } else if (httpData.getStatu() == -604) {
                    showToast("验证码发送失败");
                    timecount.onCancel();
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Runs for transport errors and for failure statuses passed on from onSuccess.
                // Both callbacks read the timecount field when the reply arrives, so they act on
                // whichever countdown is newest at that moment.
                super.onError(response);
                showToast("网络请求错误");
                if (timecount != null) {
                    timecount.onCancel();
                }
            }
        });

    }

    /**
     * 检测输入并注册
     */
    private void checkAndRegist() {
        if (TextUtils.isEmpty(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.num_cannt_empty));
            return;
        }
        if (!PhoneNumCheck.isMobileNO(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.phone_format_error));
            return;
        }
        // Unlike the code request, registration also needs a non-empty code; the invite code is
        // never checked and is sent even when empty.
        if (TextUtils.isEmpty(et_authcode.getText().toString().trim())) {
            ToastUtils.showToast(this, getString(R.string.authcode_cannt_empty));
            return;
        }
        //判断网络连接
        if (!NetUtils.isNetWorkConnected(getApplicationContext())) {
            ToastUtils.showToast(this, getString(R.string.net_disable));
            return;
        }

        // Only the device header is sent, with no user token; it falls back to "" when nothing is
        // stored.
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        // Posted through OkGo directly rather than through this.netPost, as the code request is.
        OkGo.<String>post(NetRequest.userRegister())
                .headers(httpHeaders)
                .params("phone", et_phonenum.getText().toString().trim())
                .params("validCode", et_authcode.getText().toString().trim())
                .params(Constant.channel, Constant.sub_channel)
                .params("beInvitedCode", et_invitecode.getText().toString().trim())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HttpData httpData = new HttpData(response, activity);
                        if (httpData.isSuccess()) {
                            // The reply body is parsed into a User; a null user, or a token that
                            // isCorrect rejects, ends here with no message and the screen stays
                            // open.
                            User user = httpData.parse(User.class);
                            if (null != user && isCorrect(user.getUserToken())) {
                                showToast("注册成功");
                                LoginUtils.loginIn(activity, user);
                                // LoginActivity is closed by name through the application, so
                                // finishing this screen does not return to it.
                                mApplication.finishActivity("LoginActivity");
                                finish();
                            }
                        } else if (httpData.getStatu() == HttpData.STATUS_601) {
                            showToast("短信验证码校验失败");
                        } else if (httpData.getStatu() == HttpData.STATUS_603) {
                            showToast("手机号已注册");
                        } else {
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Shows the same generic network error toast for transport errors and for
                        // unmatched statuses.
                        super.onError(response);
                        showToast("网络请求错误");
                    }
                });
    }
}
