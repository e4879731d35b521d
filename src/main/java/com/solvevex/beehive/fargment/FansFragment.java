/*
 * Loads the friend list one page per request. newInstance stores the tab type in the arguments,
 * onCreateView reads it before init builds the list, and initData resets page and fetches. Each
 * pull calls refreshData again for the next page. The callback appends the rows and moves page on
 * only when isCorrect accepts them, and the handler always ends the pull animation.
 */
package com.solvevex.beehive.fargment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.AccountAdapter;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.BaseFragment;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.AccountExecutor;
import com.solvevex.beehive.model.Account;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts tab listing whom I follow (type 1) or my followers (type 2), paged by pull-to-refresh.
 */
public class FansFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Read from the arguments in onCreateView before init, so both the adapter and the friendType
     * request parameter get it.
     */
    private int type;
    /**
     * Per instance, since the following and fans tabs page independently.
     */
    private int page = 1;

    private PullToRefreshListView refresh_listview;
    private RelativeLayout rl_empty;

    private List<Account.AccountBean> datas;
    private AccountAdapter adapter;

    /**
     * Ends the pull-to-refresh spinner from a posted message, so onRefreshComplete runs in a later
     * main-thread loop pass and not inside the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refresh_listview.onRefreshComplete();
        }
    };

    /**
     * The type travels in the arguments Bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static FansFragment newInstance(int type) {
        FansFragment fragment = new FansFragment();
        Bundle args = new Bundle();
        args.putInt(Constant.TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        type = getArguments().getInt(Constant.TYPE);
        init(view);
        return view;
    }

    @Override
    public void initView(View view) {
        refresh_listview = view.findViewById(R.id.refresh_listview);
        rl_empty = view.findViewById(R.id.rl_empty);
        datas = new ArrayList<>();
        adapter = new AccountAdapter(activity, datas, type);
        adapter.bindExecutor(new AccountExecutor(activity));
        refresh_listview.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Reloads from page 1. ContactsActivity's RefreshReceiver calls this after a follow change.
     */
    @Override
    public void initData() {
        page = 1;
        refreshData();
    }

    @Override
    protected void initListener() {
        refresh_listview.setOnRefreshListener(this);
    }

    @Override
    public void unRegistAll() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // As on the dynamics page, a pull asks for the next page and appends it.
        refreshData();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(activity, "userLoginDevice", ""));

        Params params = new Params(httpHeaders);
        // Page size is BaseActivity.PAGE_SIZE; page is the 1-based number of the next page to
        // request.
        params.put(Constant.friendType, type);
        params.put(Constant.currentPage, page);
        params.put(Constant.pageSize, BaseActivity.PAGE_SIZE);

        netPost(NetRequest.friendsList(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is stopped first, whatever the reply holds.
                handler.sendEmptyMessage(0);
                HttpData data = new HttpData(response, activity);
                if (data.isSuccess()) {
                    List<Account.AccountBean> list = data.parseArray2(Account.AccountBean.class);
                    // When isCorrect accepts the list, it is appended and page advances, so once
                    // pages 1 and 2 have loaded, the next pull asks for page 3.
                    if (isCorrect(list)) {
                        hide(rl_empty);
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        page++;
                    } else {
                        if (page == 1) {
                            // An empty first page also drops rows left from an earlier load.
                            datas.clear();
                            adapter.notifyDataSetChanged();
                            show(rl_empty);
                        } else {
                            // A rejected later page leaves the rows and page as they are, so the
                            // next pull asks for the same page again.
                            showToast("无更多数据");
                        }
                    }
                } else if (data.isOutLogin()) {
                    LoginUtils.loginOut(activity);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The spinner is also stopped on the error path, including when onSuccess forwards
                // a failed status here, so a failed pull never leaves it spinning.
                handler.sendEmptyMessage(0);
            }
        });
    }
}
