/*
 * Runs the account settings screen. It fills the account, identity and version rows, and routes
 * taps to password change, about-us and logout. initData shows the logout button and phone number
 * when a login exists, reads the app's version name and calls refreshData. refreshData asks the
 * server for certification info, and its callback passes the parsed result to buildData, which
 * reveals the name and ID-number rows. Long-pressing one of the three contact labels copies part
 * of its text to the clipboard.
 */
package com.solvevex.beehive.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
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
import com.solvevex.beehive.model.UserIdentify;
import com.solvevex.beehive.util.CopyUtils;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener,View.OnLongClickListener  {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_verson)
    TextView tvVerson;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    /**
     * Hidden rows that only buildData reveals, and only when the server returns a value for them;
     * they get no listeners.
     */
    @BindView(R.id.rl_cardid)
    RelativeLayout rl_cardid;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_aboutus)
    RelativeLayout rl_aboutus;

    /**
     * Contact labels; onLongClick expects their text shaped like "label:value".
     */
    @BindView(R.id.qq)
    TextView QQ;
    @BindView(R.id.wechat)
    TextView weChat;
    @BindView(R.id.telegram)
    TextView teleGram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        // Fills every @BindView field; nothing that touches those fields may run before this.
        ButterKnife.bind(this);

        initAndActionBar(true);
    }


    @Override
    public void onClick(View v) {
        switch ( v.getId()){
            case R.id.rl_password :
                // Without a login, the password row opens LoginActivity instead of
                // ChangePwdActivity.
                if(!LoginUtils.isLogined(activity)){
                    startActivity(LoginActivity.class);
                }else {
                    startActivity(ChangePwdActivity.class);
                }

                break;
            case R.id.rl_aboutus :
                startActivity(AboutUsActivity.class);
                break;
            case R.id.tv_logout:
                // Clears the login, then asks the application to finish the screen named
                // UserCenterActivity, and then closes this one.
                LoginUtils.loginOut(activity);
                mApplication.finishActivity("UserCenterActivity");
                finish();
                break;
        }
    }

    @Override
    protected void initListener() {
        // Only these three views get tap handling; the account, name and ID rows stay passive.
        rlPassword.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        rl_aboutus.setOnClickListener(this);

        QQ.setOnLongClickListener(this);
        weChat.setOnLongClickListener(this);
        teleGram.setOnLongClickListener(this);

    }

    @Override
    protected void initData() {


        // When logged out, the logout view and account text keep whatever state the layout gives
        // them.
        if(LoginUtils.isLogined(activity)) {
            show(tvLogout);
            tvAccount.setText(LoginUtils.getDecryptPhone(activity));
        }


        // The certification request is sent whether or not a login exists; its token header comes
        // from LoginUtils either way.
        refreshData();

        PackageInfo packageInfo;
        try {
            // Looks up this app's own package with flags 0, which is enough for versionName.
            packageInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getPackageName(), 0);

                String loacalVersonName = packageInfo.versionName;

            // If the version name fails isCorrect, the row keeps its text from the layout.
            if(isCorrect(loacalVersonName))
                tvVerson.setText(loacalVersonName);

        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name; if it fails anyway, the version row
            // keeps its text from the layout.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        // The back label reads "Back" and the title reads "Settings".
        actionBar.enableBackText("返回");
        actionBar.setBackIcon(R.mipmap.back);

        actionBar.setTitle("设置");
        actionBar.showDivider(true);
    }

    @Override
    protected void unRegistAll() {

    }

    @Override
    public void refreshData() {
        super.refreshData();


        HttpHeaders httpHeaders = new HttpHeaders();
        // The device id comes from shared preferences; an empty string is sent if none was saved.
        httpHeaders.put("userLoginDevice", SpUtils.getString(this,"userLoginDevice",""));
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));

        Params params = new Params(httpHeaders);
        netPost(NetRequest.userCertificationInfo(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response_data) {

                HttpData httpData = new HttpData(response_data,activity);
                // On success the body is parsed into UserIdentify; a null parse result leaves the
                // rows untouched.
                if(httpData.isSuccess()){

                    UserIdentify userIdentify = httpData.parse(UserIdentify.class);

                    if(userIdentify!=null){
                        buildData(userIdentify);
                    }

                }else {
                    // A non-success reply goes to onError only when isCorrect is false; other
                    // failures end here with no message.
                    if(!httpData.isCorrect()){
                        this.onError(response_data);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Adds nothing to StringCallback's default error handling.
                super.onError(response);
            }
        });
    }

    public void buildData(UserIdentify userIdentify){
        // Each row is shown and filled only when its own value passes isCorrect, so a missing name
        // does not hide the ID number, or the other way round.
        if(isCorrect(userIdentify.getIdcardName())) {
            show(rl_name);
            tvName.setText(userIdentify.getIdcardName());
        }

        if(isCorrect(userIdentify.getIdcardNo())) {
            show(rl_cardid);
            tvIdcard.setText(userIdentify.getIdcardNo());
        }



    }

    @Override
    public boolean onLongClick(View view) {

        switch (view.getId()){

            case R.id.qq:{
                // Splitting "QQ:12345" on ':' gives ["QQ", "12345"], and "12345" is copied. Text
                // with no colon gives one element, so nothing is copied. With "a:b:c" only "b" is
                // copied.
                String[] contact= QQ.getText().toString().split(":");

                if(contact!=null && contact.length>1) {
                    CopyUtils.copyClipboard(getApplicationContext(),contact[1]);
                }
                break;
            }
            case R.id.wechat:{
                String[] contact= weChat.getText().toString().split(":");

                if(contact!=null && contact.length>1) {
                    CopyUtils.copyClipboard(getApplicationContext(),contact[1]);
                }
                break;
            }
            case R.id.telegram:{

                String[] contact= teleGram.getText().toString().split(":");
                if(contact!=null && contact.length>1) {
                    CopyUtils.copyClipboard(getApplicationContext(),contact[1]);
                }
                break;
            }

        }

        // Returning false reports the long press as not consumed.
        return false;
    }
}
