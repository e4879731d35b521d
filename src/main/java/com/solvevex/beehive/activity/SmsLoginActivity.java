/*
 * Logs a user in with a phone number and an SMS code. The code button checks the phone, starts a
 * countdown and asks the server to send a code. The login button checks phone and code, then posts
 * them with the saved device id and a channel entry. A success reply that carries a user token
 * stores the login, finishes the login screen and closes this one, while known failure statuses
 * show their own toasts. The countdown object is shared by the send request's callbacks, which
 * cancel it on failure, and by unRegistAll.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.listener.EditTextWatcher;
import com.solvevex.beehive.listener.Timecount;
import com.solvevex.beehive.model.User;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.PhoneNumCheck;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.util.ToastUtils;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_phonenum)
    EditText et_phonenum;
    @BindView(R.id.iv_num_delete)
    ImageView iv_num_delete;
    @BindView(R.id.et_authcode)
    EditText et_authcode;
    @BindView(R.id.tv_getAuthCode)
    TextView tv_getAuthCode;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Used only for the one delayed width fix in initData.
     */
    private Handler handler;
    /**
     * Null until the first code request, and replaced by a new object on each later request.
     */
    private Timecount timecount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_login);

        ButterKnife.bind(this);

        initAndActionBar(false);

    }

    @Override
    protected void initListener() {

        iv_close.setOnClickListener(this);
        iv_num_delete.setOnClickListener(this);
        tv_getAuthCode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        et_phonenum.addTextChangedListener(new EditTextWatcher(iv_num_delete,null));
    }

    @Override
    protected void initData() {
        //keep the button size
        handler  = new Handler();
        // The 100 ms delay gives layout time to run, since getWidth is 0 before layout. setWidth
        // then fixes that width, so later text on the button cannot resize it.
        handler.postDelayed(new Runnable() {
        @Override
        public void run() {
            tv_getAuthCode.setWidth(tv_getAuthCode.getWidth());
             }
        },100);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void unRegistAll() {
        // Null if no code was ever requested.
        if(timecount!=null){
            timecount.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_num_delete:
                // Clears only the phone field; the code field keeps its text.
                et_phonenum.setText("");
                break;

            case R.id.tv_getAuthCode:

                checkAndGetAuthCode();

                break;

            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_login:

                checkAndLogin();
                break;
        }
    }


    /**
     * Checks run in order, and the first failure shows its toast and sends nothing: empty phone,
     * then bad phone format, then no network.
     */
    private void checkAndGetAuthCode(){
        //null
        if(TextUtils.isEmpty(et_phonenum.getText().toString().trim())){

            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.num_cannt_empty));
        } else
            //error
            if(!PhoneNumCheck.isMobileNO(et_phonenum.getText().toString().trim())){
                ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.phone_format_error));

            }else if(!NetUtils.isNetWorkConnected(getApplicationContext())){

            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.net_disable));
            }else {
                // Created with 60000 and 1000 and started before the request is sent; the callback
                // below cancels it if sending fails.
                timecount=new Timecount(tv_getAuthCode,60000,1000);
                timecount.start();

            HttpParams httpParams = new HttpParams();
            // Only the trimmed phone is sent; this request adds no device header.
            httpParams.put("phone",et_phonenum.getText().toString().trim());
            netPost(NetRequest.userPhoneCode(),httpParams, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response_data) {
                    HttpData httpData = new HttpData(response_data,activity);
                    if(httpData.isSuccess()){
                        showToast("验证码已发送");
                    } else {
                        // Status -604 gets its own toast and bypasses onError, and cancels the
                        // countdown too. Any other failure goes to onError, which cancels it.
                        if(httpData.getStatu()==-604){
                            showToast("验证码发送失败");
                            timecount.onCancel();
                        }else {
                            this.onError(response_data);
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The library also calls this on transport failures, so the countdown is
                    // cancelled in that case too.
                    super.onError(response);
                    if(timecount!=null){
                        timecount.onCancel();
                    }

                }
            });
        }
    }


    /**
     * Uses the same checks as the code request plus an empty-code check, in this order: phone
     * empty, phone format, code empty, network.
     */
    private void checkAndLogin(){
        //null
        if(TextUtils.isEmpty(et_phonenum.getText().toString().trim())){

            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.num_cannt_empty));

        } else
        //error
        if(!PhoneNumCheck.isMobileNO(et_phonenum.getText().toString().trim())){
            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.phone_format_error));

        }else  if(TextUtils.isEmpty(et_authcode.getText().toString().trim())){

            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.authcode_cannt_empty));

        }else if(!NetUtils.isNetWorkConnected(getApplicationContext())){

            ToastUtils.showToast(SmsLoginActivity.this, getString(R.string.net_disable));
        }else {

            //登陆 header

            HttpHeaders httpHeaders = new HttpHeaders();
            // The device id comes from shared preferences; an empty string is sent if none was
            // saved.
            httpHeaders.put("userLoginDevice",SpUtils.getString(this,"userLoginDevice",""));
            Params httpParams = new Params(httpHeaders);
            httpParams.put("phone",et_phonenum.getText().toString().trim());
            httpParams.put("validCode",et_authcode.getText().toString().trim());
            // Adds the fixed channel entry from Constant as a parameter next to phone and code.
            httpParams.put(Constant.channel,Constant.sub_channel);

        netPost(NetRequest.userLoginLvalidCode(), httpParams, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response_data) {
                HttpData httpData = new HttpData(response_data,activity);
                if(httpData.isSuccess()){
                    User user = httpData.parse(User.class);

                        // A success reply with no user, or with a token that fails isCorrect, does
                        // nothing: no login, no toast and no navigation.
                        if(user!=null && isCorrect(user.getUserToken())) {

                            LoginUtils.loginIn(activity, user);
                            showToast("登录成功");
                            // Asks the application to finish the screen named LoginActivity, then
                            // closes this one.
                            mApplication.finishActivity("LoginActivity");
                            finish();
                        }

                } else {
                    // Going by their toasts, -606 means the phone is not registered, STATUS_602
                    // means the login failed and STATUS_601 means the SMS code was rejected; any
                    // other status goes to onError.
                    if(httpData.getStatu()==-606){
                        showToast("手机号未注册");
                    }else if(httpData.getStatu()==HttpData.STATUS_602){
                        showToast("登陆失败");
                    }else if(httpData.getStatu()==HttpData.STATUS_601){
                        showToast("短信验证码校验失败");
                    }else {
                        this.onError(response_data);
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
}
