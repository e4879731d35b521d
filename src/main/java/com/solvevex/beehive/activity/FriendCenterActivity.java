/*
 * Shows another user's profile page for the id passed in the "friendId" intent extra. initData
 * calls refreshData, which posts that id with the login headers to the user info endpoint. When
 * the result parses, it fills in the real-name status and the following and follower counts.
 * Status 602 logs the user out, and other failures show a network error toast.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solvevex.beehive.model.FriendInfo;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

public class FriendCenterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_shiming)
    TextView tvShiming;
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

    /**
     * Null if the launching intent had no "friendId" extra; it is sent as is in the request.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friendcenter);
        ButterKnife.bind(this);
        userId=getIntent().getStringExtra("friendId");
        initAndActionBar(true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void initView() {

        actionBar.setActionbarBackground(getResources().getColor(R.color.game_main_color));
        actionBar.setTitle("个人主页");
        actionBar.enableBackText("返回");
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.showDivider(true);

    }

    @Override
    protected void unRegistAll() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HttpHeaders httpHeaders=new HttpHeaders();
        httpHeaders.put("userToken",LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this,"userLoginDevice",""));

        Params params=new Params(httpHeaders);
        params.put("userId",userId);
        netPost(NetRequest.userInfo(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData data=new HttpData(response,activity);
                if(data.isSuccess()){
                    FriendInfo friendInfo=data.parse(FriendInfo.class);
                    // A response that parses to null leaves the views unchanged.
                    if(friendInfo!=null){
                        buildData(friendInfo);
                    }
                }else{
                    if(data.getStatu()==HttpData.STATUS_602){
                        LoginUtils.loginOut(activity);
                    }else{
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("网络请求错误");
                // Failures passed on from onSuccess may carry no exception, and then the log step
                // is skipped.
                if(response!=null&&response.getException()!=null){
                    Log.i(LOG_TAG,response.getException()+"");
                }
            }
        });
    }

    private void buildData(FriendInfo friendInfo){
        // Certified users read as verified under their real name, all others as not verified.
        if(friendInfo.isCertification()){
            tvShiming.setText("已实名");
        }else{
            tvShiming.setText("未实名");
        }
        // Appending empty text turns each count into a String; a bare int passed to setText would
        // be read as a resource id.
        tvAttention.setText(friendInfo.getFollowingNum()+"");
        tvFans.setText(friendInfo.getFollowerNum()+"");
    }
}
