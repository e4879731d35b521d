/*
 * Shows a paged feed of friend activity in a pull-to-refresh list, with an empty-state view.
 * initData resets PAGE to 1 and starts a load. Every refresh, including each pull, posts the
 * current PAGE with the login headers, appends the returned items (clearing the list first on page
 * 1) and advances PAGE. A main-thread handler ends the pull animation after each response or
 * error.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.DynamicAdapter;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.DynamicExecutor;
import com.solvevex.beehive.model.FriendDynamic;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    private PullToRefreshListView refresh_listview;
    private ListView lv;

    private List<FriendDynamic> datas;
    private DynamicAdapter adapter;

    private DynamicExecutor executor;

    private RelativeLayout rl_empty;

    /**
     * Any message stops the pull-to-refresh spinner; the network callbacks post to this handler
     * instead of touching the list view themselves.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            refresh_listview.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        initAndActionBar(true);
    }

    @Override
    protected void initListener() {
        refresh_listview.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        executor = new DynamicExecutor(activity);
        datas = new ArrayList<>();
        adapter = new DynamicAdapter(this, datas);
        lv.setAdapter(adapter);
        // Starts at page 1 so the first response clears the list before adding to it.
        PAGE=1;
        refreshData();
    }

    @Override
    protected void initView() {
        actionBar.enableBackText("返回");
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.setTitle("动态");
        actionBar.showDivider(true);

        refresh_listview = findViewById(R.id.refresh_listview);
        lv = refresh_listview.getRefreshableView();
        rl_empty = findViewById(R.id.rl_empty);
    }

    @Override
    protected void unRegistAll() {
    }

    /**
     * A pull does not reset PAGE, so it requests the page after the last one loaded rather than
     * reloading page 1.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void refreshData() {
        super.refreshData();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));

        Params params = new Params(httpHeaders);
        params.put("currentPage", PAGE);

        netPost(NetRequest.beeDynamic(), params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Sent first so the spinner stops on every response, successful or not.
                handler.sendEmptyMessage(0);
                HttpData data = new HttpData(response, activity);
                if(data.isSuccess()){
                    List<FriendDynamic> list = data.parseArray2(FriendDynamic.class);
                    if(isCorrect(list)){
                        hide(rl_empty);
                        // Example: page 1 returns 10 items, so the list holds those 10 and PAGE
                        // becomes 2; the next pull fetches page 2 and appends, giving 20.
                        if(PAGE==1){
                            datas.clear();
                        }
                        datas.addAll(list);

                        // Runs over the whole list, including items from earlier pages, before the
                        // adapter redraws.
                        executor.parseDateType(datas);
                        adapter.notifyDataSetChanged();
                        PAGE++;
                    }else{
                        // An empty page 1 shows the empty view. On a later page the list keeps its
                        // items and a "no more data" toast appears; PAGE stays unchanged, so the
                        // next pull asks for the same page.
                        if(PAGE==1){
                            show(rl_empty);
                        }else if(PAGE>1){
                            showToast("无更多数据");
                        }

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
                // Also stops the spinner after a failed request; non-602 failures passed on from
                // onSuccess end up here too.
                super.onError(response);
                handler.sendEmptyMessage(0);
            }

        });
    }
}
