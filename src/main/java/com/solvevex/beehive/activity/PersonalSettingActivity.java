/*
 * Lets a logged-in user change their nickname. The old nickname arrives as the "previousName"
 * extra and becomes the field's hint. The trimmed input must be 2 to 10 characters, and it is
 * posted together with the user token and device headers. Every click first passes a login check,
 * and logged-out users are sent to LoginActivity. The back row, the hardware back key and a
 * successful save each set Constant.H5_RESULTCODE as the result before finishing. The password
 * field only has show/hide and clear controls, and confirm sends just the nickname.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.util.ToastUtils;

/**
 * 个人设置页面
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;//返回按钮
    @BindView(R.id.et_name)
    EditText et_name;//输入昵称
    @BindView(R.id.iv_name_delete)
    ImageView iv_name_delete;//清除昵称输入按钮
    @BindView(R.id.et_pwd)
    EditText et_pwd;//输入密码
    @BindView(R.id.iv_eye)
    ImageView iv_eye;//显示密码
    @BindView(R.id.iv_pwd_delete)
    ImageView iv_pwd_delete;//清除密码按钮
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;//确定按钮

    /**
     * True while the password is masked; each tap on iv_eye flips it together with the icon and
     * the transformation method.
     */
    private boolean isHideFirst = true;//密码显示样式
    private String previousName;//用户昵称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        ButterKnife.bind(this);
        // Set before initAndActionBar runs; initView reads it, and a missing or rejected value
        // leaves the layout's own hint in place.
        previousName = getIntent().getStringExtra("previousName");
        // 初始化界面效果
        initAndActionBar(false);
    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(this);
        iv_name_delete.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_pwd_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // The name watcher gets only the clear button and no eye icon; the password watcher is
        // given both.
        et_name.addTextChangedListener(new EditTextWatcher(iv_name_delete, null));
        et_pwd.addTextChangedListener(new EditTextWatcher(iv_pwd_delete, iv_eye));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void unRegistAll() {

    }

    @Override
    protected void initView() {
        // Only a value that isCorrect accepts becomes the hint; the field text itself stays empty,
        // so the user types the new name from scratch.
        if (isCorrect(previousName)) {
            et_name.setHint(previousName);
        }
    }

    @Override
    public void onClick(View view) {
        // The check runs before the switch, so a logged-out user tapping any control, even back,
        // is sent to LoginActivity and this screen stays open.
        if (!LoginUtils.isLogined(activity)) {
            this.startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_back:
                setResult(Constant.H5_RESULTCODE);
                finish();
                break;
            case R.id.iv_name_delete:
                et_name.setText("");
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.iv_eye://显示密码
                // While masked, this switches to plain text and the open-eye icon; the else branch
                // does the reverse.
                if (isHideFirst) {
                    iv_eye.setImageResource(R.mipmap.login_shuru_see);
                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method1);
                    isHideFirst = false;
                } else {
                    iv_eye.setImageResource(R.mipmap.login_shuru_notsee);
                    PasswordTransformationMethod method2 = PasswordTransformationMethod.getInstance();
                    et_pwd.setTransformationMethod(method2);
                    isHideFirst = true;
                }
                // After the transformation changes, the cursor is placed at the end of the current
                // text so typing continues from there.
                int editTextLength = et_pwd.getText().toString().length();
                et_pwd.setSelection(editTextLength);
                break;
            case R.id.iv_pwd_delete:
                et_pwd.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 确定修改昵称
     */
    private void confirm() {
        // The trimmed text is what gets checked: "  a  " trims to "a" (length 1) and is rejected,
        // "Bee" (3) passes, exactly 10 characters still pass and 11 fail. Input that is only
        // whitespace counts as empty.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showToast(this, "昵称不能为空");
            return;
        } else if (et_name.getText().toString().trim().length() < 2 || et_name.getText().toString().trim().length() > 10) {
            ToastUtils.showToast(this, "昵称长度应为2~10位");
            return;
        }

        //判断网络连接
        if (!NetUtils.isNetWorkConnected(getApplicationContext())) {
            ToastUtils.showToast(this, getString(R.string.net_disable));
            return;
        }

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        // The device value falls back to "" when nothing is stored under "userLoginDevice".
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        // The trimmed name is sent, the same string the length check saw.
        params.put("loginName", et_name.getText().toString().trim());
        this.netPost(NetRequest.userSetUserName(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                // On success the result code is set before finish, so the caller receives it.
                if (httpData.isSuccess()) {
                    showToast("修改成功");
                    setResult(Constant.H5_RESULTCODE);
                    finish();
                } else {
                    // For a well-formed reply, 603 reports that the name is taken and 602 logs the
                    // user out; any other failure status gives no message. A reply that isCorrect
                    // rejects is routed to onError.
                    if (httpData.isCorrect()) {
                        if (HttpData.STATUS_603 == httpData.getStatu()) {
                            showToast("用户已存在");
                        } else if (httpData.getStatu() == HttpData.STATUS_602) {
                            LoginUtils.loginOut(activity);
                        }
                    } else {
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only defers to StringCallback, so no toast is shown from here.
                super.onError(response);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back the same way as the ll_back row but without the login check, returning
        // false after finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constant.H5_RESULTCODE);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
