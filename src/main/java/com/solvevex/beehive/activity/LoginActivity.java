/*
 * Login screen: it checks the phone and password locally, posts them with a channel field to the
 * login endpoint, and on an accepted token stores the user and closes. onCreate registers this
 * activity under "LoginActivity" in the application's activity stack, and the success path
 * finishes it by that key. Clear icons empty each field, the eye icon toggles password masking,
 * and two links open SMS login and registration.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.listener.EditTextWatcher;
import com.solvevex.beehive.model.User;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.PhoneNumCheck;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.util.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_phonenum)
    EditText et_phonenum;
    @BindView(R.id.iv_num_delete)
    ImageView iv_num_delete;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    @BindView(R.id.iv_pwd_delete)
    ImageView iv_pwd_delete;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_smslogin)
    TextView tv_smslogin;
    @BindView(R.id.tv_regist)
    TextView tv_regist;

    //密码隐藏/显示
    private boolean isHideFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // This key must match the one passed to finishActivity after a successful login.
        mApplication.addActivityStack("LoginActivity", this);
        initAndActionBar(false);
    }

    @Override
    protected void initListener() {
        iv_close.setOnClickListener(this);
        iv_num_delete.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_pwd_delete.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_smslogin.setOnClickListener(this);
        tv_regist.setOnClickListener(this);

        // The phone watcher gets no eye icon; the password watcher gets both its clear icon and
        // the eye icon.
        et_phonenum.addTextChangedListener(new EditTextWatcher(iv_num_delete, null));
        et_pwd.addTextChangedListener(new EditTextWatcher(iv_pwd_delete, iv_eye));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        SpannableString spanString = new SpannableString(tv_regist.getText().toString().trim());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        // Only the last four characters of the trimmed label are colored; a 10-character label
        // colors indices 6 to 10. A label shorter than four characters gives a negative start and
        // setSpan throws.
        spanString.setSpan(span, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_regist.setText(spanString);
    }

    @Override
    protected void unRegistAll() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_num_delete:
                //删除手机号
                et_phonenum.setText("");
                break;
            case R.id.iv_eye:
                //显示/隐藏密码
                if (isHideFirst) {
                    // isHideFirst being true means the password is masked. This branch reveals it
                    // and the else branch masks it again, each swapping the icon and flipping the
                    // flag to match.
                    iv_eye.setImageResource(R.mipmap.login_shuru_see);
                    //显示文本
                    HideReturnsTransformationMethod hideTransformation = HideReturnsTransformationMethod
                            .getInstance();
                    et_pwd.setTransformationMethod(hideTransformation);
                    isHideFirst = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.login_shuru_notsee);
                    //隐藏文本
                    PasswordTransformationMethod passwordTransformation = PasswordTransformationMethod
                            .getInstance();
                    et_pwd.setTransformationMethod(passwordTransformation);
                    isHideFirst = true;
                }

                //将光标移动到文本的最后
                int index = et_pwd.getText().toString().length();
                // Puts the cursor after the last character so typing continues at the end after
                // the masking changes.
                et_pwd.setSelection(index);
                break;
            case R.id.iv_pwd_delete:
                //删除密码
                et_pwd.setText("");
                break;
            case R.id.iv_close:
                //关闭页面
                finish();
                break;
            case R.id.tv_login:
                checkAndLogin();
                break;
            case R.id.tv_smslogin:
                //短信登录
                startActivity(new Intent(LoginActivity.this, SmsLoginActivity.class));
                break;
            case R.id.tv_regist:
                //注册
                startActivity(new Intent(LoginActivity.this, RegistActivity.class));
                break;
            default:
                break;
        }
    }

    private void checkAndLogin() {
        // The checks run in order and stop at the first failure, showing one toast: empty phone,
        // bad phone format, empty password, password length, then no network.
        if (TextUtils.isEmpty(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.num_cannt_empty));
        } else if (!PhoneNumCheck.isMobileNO(et_phonenum.getText().toString().trim())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.phone_format_error));
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.pwd_cannt_empty));
        } else if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 20) {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.pwd_length_limit));
        } else {
            if (!NetUtils.isNetWorkConnected(getApplicationContext())) {
                ToastUtils.showToast(this, getString(R.string.net_disable));
            } else {
                HttpHeaders httpHeaders = new HttpHeaders();
                // Only the device header is sent, since no user token exists before login.
                httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));

                Params params = new Params(httpHeaders);
                params.put("password", et_pwd.getText().toString().trim());
                params.put("phone", et_phonenum.getText().toString().trim());
                // A channel field from Constant is sent along with the credentials.
                params.put(Constant.channel, Constant.sub_channel);

                String url = NetRequest.userLogin();
                netPost(url, params, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        HttpData data = new HttpData(response, activity);
                        if (data.isSuccess()) {
                            User user = data.parse(User.class);
                            // Login completes only with a parsed user whose token passes
                            // isCorrect; otherwise a success response shows nothing.
                            if (user != null && isCorrect(user.getUserToken())){
                                LoginUtils.loginIn(activity,user);
                                showToast("登录成功");
                                // Finishes the instance registered in onCreate, then finish()
                                // closes this one too.
                                mApplication.finishActivity("LoginActivity");
                                finish();
                            }
                        } else {
                            // Statuses -606 and 602 get their own toasts; any other status goes to
                            // onError, which shows the generic failure toast.
                            if (data.getStatu() == -606){
                                showToast("手机号未注册");
                            }else if (data.getStatu() == HttpData.STATUS_602) {
                                showToast("手机或密码错误");
                            }else{
                                onError(response);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs for real request failures and for unmatched server statuses routed
                        // here from onSuccess.
                        super.onError(response);
                        showToast("网络请求失败");
                    }
                });
            }

        }
    }


}
