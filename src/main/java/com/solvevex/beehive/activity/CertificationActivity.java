/*
 * Screen where a logged-in user submits a real name and an ID card number for verification.
 * ButterKnife fills the view fields in onCreate. initListener sends every clickable view to
 * onClick and gives each text field an EditTextWatcher with its clear button. Each click first
 * checks login and sends a logged-out user to LoginActivity instead; otherwise confirm validates
 * the inputs in order and posts them with the user token and the stored device id. A successful
 * submission, the back button and the back key all set the H5_RESULTCODE result before finishing.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.solvevex.beehive.util.ValidateUtil;

public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 姓名输入
     */
    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * 姓名输入删除
     */
    @BindView(R.id.iv_name_delete)
    ImageView iv_name_delete;
    /**
     * 身份证输入删除
     */
    @BindView(R.id.iv_id_delete)
    ImageView iv_id_delete;
    /**
     * 身份证号码输入
     */
    @BindView(R.id.et_idnum)
    EditText et_idnum;
    /**
     * 提交
     */
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Fills the @BindView fields, which stay null until this call, so it must come after
        // setContentView and before any of them are used.
        ButterKnife.bind(this);
        initAndActionBar(false);
    }

    @Override
    protected void unRegistAll() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(this);
        iv_name_delete.setOnClickListener(this);
        iv_id_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        et_name.addTextChangedListener(new EditTextWatcher(iv_name_delete, null));
        et_idnum.addTextChangedListener(new EditTextWatcher(iv_id_delete, null));
    }

    @Override
    public void onClick(View v) {
        // The login check runs before the switch, so for a logged-out user even the back and clear
        // buttons only open LoginActivity.
        if (!LoginUtils.isLogined(activity)) {
            startActivity(LoginActivity.class);
        } else {
            switch (v.getId()) {
                case R.id.ll_back:  //返回键
                    // Sets the same result code as a successful submission, so the caller gets
                    // H5_RESULTCODE whether or not verification happened.
                    setResult(Constant.H5_RESULTCODE);
                    finish();
                    break;
                case R.id.iv_name_delete:
                    et_name.setText("");
                    break;
                case R.id.iv_id_delete:
                    et_idnum.setText("");
                    break;
                case R.id.tv_confirm:  //实名认证
                    confirm();
                    break;
            }
        }
    }

    /**
     * Stops at the first failing check with a toast: empty name, empty ID number, ID format via
     * ValidateUtil.iDCardValidate, then network. Both values are trimmed before being checked and
     * sent, so "  abc " is sent as "abc".
     */
    private void confirm() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showToast(this, "姓名不能为空");

        } else if (TextUtils.isEmpty(et_idnum.getText().toString().trim())) {
            ToastUtils.showToast(this, "身份证号码不能为空");

        } else if (!ValidateUtil.iDCardValidate(et_idnum.getText().toString().trim())) {
            ToastUtils.showToast(this, this.getString(R.string.idCard_format_error));
        } else if (!NetUtils.isNetWorkConnected (this.getApplicationContext())) {
            ToastUtils.showToast(this, this.getString(R.string.net_disable));

        } else {
            // Both headers go into Params along with the form fields; userLoginDevice is the
            // device id that MyApplication stores at startup when none is saved yet.
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
            httpHeaders.put("userLoginDevice", SpUtils.getString(this,"userLoginDevice",""));
            Params params = new Params(httpHeaders);
            params.put("idcardName",et_name.getText().toString().trim());
            params.put("idcardNo",et_idnum.getText().toString().trim());
            netPost(NetRequest.userCertification(), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    HttpData httpData = new HttpData(response, activity);
                    if (httpData.isSuccess()) {
                        showToast("实名认证成功");
                        setResult(Constant.H5_RESULTCODE);
                        finish();
                    } else {
                        // A failed reply with status STATUS_602 logs the user out; any other
                        // failure is passed to onError below.
                        if (httpData.getStatu() == HttpData.STATUS_602) {
                            LoginUtils.loginOut(activity); //登出
                        } else {
                            onError(response);
                        }
                    }
                }
                @Override
                public void onError(Response<String> response) {
                    // Runs the StringCallback's own error handling first, then shows the exception
                    // text only when the response carries one; a response with no exception gets
                    // no extra toast.
                    super.onError(response);
                    if (response != null && response.getException() != null) {
                            showToast(response.getException().toString());
                    }
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as ll_back and finishes, returning false without
        // passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Constant.H5_RESULTCODE);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
