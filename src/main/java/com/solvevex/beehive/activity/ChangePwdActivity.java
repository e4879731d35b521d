/*
 * Screen where a logged-in user sets a new password using a verification code sent to their phone.
 * initData fills in the phone field from the login data and locks it. initListener sends all
 * buttons to onClick and gives the phone and password fields EditTextWatchers. The get-code button
 * validates the phone, starts the shared Timecount and posts the number; the callbacks cancel the
 * Timecount on failure, and unRegistAll cancels it too. The confirm button validates every field
 * and posts the password with the code and the login headers.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.listener.EditTextWatcher;
import com.solvevex.beehive.listener.Timecount;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.PhoneNumCheck;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.util.ToastUtils;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 数字输入框
     */
    @BindView(R.id.et_num)
    EditText et_num;
    /**
     * 验证码输入框
     */
    @BindView(R.id.et_authcode)
    EditText et_authcode;
    /**
     * 获取验证码
     */
    @BindView(R.id.tv_getAuthCode)
    TextView tv_getAuthCode;
    /**
     * 密码输入框
     */
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    /**
     * 密码输入 删除
     */
    @BindView(R.id.iv_pwd_delete)
    ImageView iv_pwd_delete;
    /**
     * 密码输入框 眼睛
     */
    @BindView(R.id.iv_eye)
    ImageView iv_eye;
    /**
     * 确认修改
     */
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * 删除数字输入
     */
    @BindView(R.id.iv_num_delete)
    ImageView iv_num_delete;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * True while the password is masked; each iv_eye click flips it together with the icon and the
     * transformation method.
     */
    private boolean isHideFirst = true;  //密码框明文暗文true为默认为暗文
    /**
     * Null until the first code request; checkAndGetAuthCode replaces it on every request, and
     * onError and unRegistAll check it for null before cancelling.
     */
    private Timecount timecount; //验证码倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initAndActionBar(false);
    }

    @Override
    protected void unRegistAll() {
        // Before any code request the field is null, so there is nothing to cancel.
        if (timecount != null) {
            timecount.cancel();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(this);
        iv_num_delete.setOnClickListener(this);
        tv_getAuthCode.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_pwd_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_num.addTextChangedListener(new EditTextWatcher(iv_num_delete, null));
        et_pwd.addTextChangedListener(new EditTextWatcher(iv_pwd_delete, iv_eye));
    }

    @Override
    protected void initData() {
        // After 100 ms, the code button's width is fixed at its laid-out size, so later text
        // changes on it don't resize it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_getAuthCode.setWidth(tv_getAuthCode.getWidth());
            }
        }, 100);
        // A logged-in user's phone comes from the stored login data and can't be edited, so codes
        // are requested only for that number.
        if (LoginUtils.isLogined(activity)) {
            et_num.setText(LoginUtils.getDecryptPhone(activity)); //解密后的手机号
            et_num.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // As on the other screens, a logged-out user is sent to LoginActivity whichever view was
        // clicked.
        if (!LoginUtils.isLogined(activity)) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.ll_back:  //返回键
                    finish();
                    break;
                case R.id.iv_num_delete:
                    et_num.setText("");
                    break;
                case R.id.tv_getAuthCode:
                    checkAndGetAuthCode();
                    break;
                case R.id.iv_pwd_delete:
                    et_pwd.setText("");
                    break;
                case R.id.iv_eye: // 小眼睛开关密码明文
                    if (isHideFirst) {
                        iv_eye.setImageResource(R.mipmap.login_shuru_see);
                        //显示明文密码
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        et_pwd.setTransformationMethod(method);
                        isHideFirst = false;
                    } else {
                        iv_eye.setImageResource(R.mipmap.login_shuru_notsee);
                        //隐藏密码
                        TransformationMethod method = PasswordTransformationMethod.getInstance();
                        et_pwd.setTransformationMethod(method);
                        isHideFirst = true;
                    }
                    //光标的位置
                    int index = et_pwd.getText().toString().length();
                    et_pwd.setSelection(index);

                    break;
                case R.id.tv_confirm:  //修改密码
                    confirm();
                    break;
            }
        }
    }

    /**
     * Stops at the first failing check with a toast: empty phone, phone format, empty code, empty
     * password, trimmed password length outside 6 to 20 (a 5-character password fails, 20 passes),
     * then network. The phone number is checked but not sent; the request carries only password
     * and validCode.
     */
    private void confirm() {
        if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.num_cannt_empty));
        } else if (!PhoneNumCheck.isMobileNO(et_num.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.phone_format_error));
        } else if (TextUtils.isEmpty(et_authcode.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.authcode_cannt_empty));
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.pwd_cannt_empty));
        } else if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 20) {
            ToastUtils.showToast(this, this.getString(R.string.pwd_length_limit));
        } else if (!NetUtils.isNetWorkConnected (this.getApplicationContext())) {
            ToastUtils.showToast(this, this.getString(R.string.net_disable));
        } else {
            // The token and device-id headers go inside Params; the code request below sends
            // neither.
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
            httpHeaders.put("userLoginDevice", SpUtils.getString(this,"userLoginDevice",""));
            Params params = new Params(httpHeaders);
            params.put("password", et_pwd.getText().toString().trim());
            params.put("validCode", et_authcode.getText().toString().trim());
            netPost(NetRequest.userUpdatePassword(), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    HttpData httpData = new HttpData(response, activity);
                    if (httpData.isSuccess()) {
                        showToast("密码修改成功");
                        finish();
                    } else {
                        // Status STATUS_602 logs the user out; any other failure goes to onError,
                        // which here only runs the base handling.
                        if (httpData.getStatu() == HttpData.STATUS_602) {
                            LoginUtils.loginOut(activity); //登出
                        } else {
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
    }

    //获取验证码
    private void checkAndGetAuthCode() {
        // Validates the phone as confirm does, then starts the countdown before posting, so the
        // Timecount is already running while the request is in flight.
        if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.num_cannt_empty));
        } else if (!PhoneNumCheck.isMobileNO(et_num.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.phone_format_error));
        } else if (!NetUtils.isNetWorkConnected (this.getApplicationContext())) {
            ToastUtils.showToast(this, this.getString(R.string.net_disable));
        } else {
            // A new Timecount is made and started for each request, replacing the field, before
            // the request is sent.
            timecount = new Timecount(tv_getAuthCode, 60000, 1000);
            timecount.start();
            // Only the phone is posted, in plain HttpParams, with no token or device headers.
            HttpParams httpParams = new HttpParams();
            httpParams.put("phone", et_num.getText().toString().trim());
            netPost(NetRequest.userPhoneCode(), httpParams, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    HttpData httpData = new HttpData(response, activity);
                    if (httpData.isSuccess()) {
                        showToast("验证码已成功");
                    } else {
                        // When the response is not a success but isCorrect() is true, nothing is
                        // shown and the countdown is cancelled.
                        if (!httpData.isCorrect()) {
                            onError(response);
                        } else {
                            timecount.onCancel();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Cancels the countdown on any error, including replies that onSuccess
                    // forwards here because isCorrect() is false.
                    if (timecount != null) {
                        timecount.onCancel();
                    }
                }
            });

        }
    }

}
