/*
 * Shows the token list under an add-asset action bar. initData wires an empty list into
 * TokenAdapter and calls refreshData, which posts tokenList with the user token and login-device
 * headers. A successful reply replaces the rows and the adapter redraws, status 602 goes to
 * LoginUtils.loginOut, and any other reply goes to onError.
 */
package com.solvevex.beehive.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.solvevex.beehive.base.HomeAdapter;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.model.HomeTokenBean;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tokens the server offers, each with its name and amount.
 */
public class TokenListActivity extends BaseActivity {

    @BindView(R.id.lv_token)
    ListView lvToken;

    /**
     * The same list instance is handed to TokenAdapter, so refreshData must change it in place and
     * never assign a new list.
     */
    private List<HomeTokenBean> datas;
    private TokenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_list);
        ButterKnife.bind(this);
        initAndActionBar(true);
    }

    @Override
    protected void initView() {
        actionBar.enableBackText("返回");
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.setTitle("添加资产");
        actionBar.showDivider(true);
    }

    @Override
    protected void initData() {
        datas = new ArrayList<>();
        adapter = new TokenAdapter(datas);
        lvToken.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void unRegistAll() {
    }

    @Override
    public void refreshData() {
        super.refreshData();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice", SpUtils.getString(this, "userLoginDevice", ""));

        Params params = new Params(httpHeaders);
        netPost(NetRequest.tokenList(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData data = new HttpData(response, activity);
                if (data.isSuccess()) {
                    List<HomeTokenBean> list = data.parseArray2(HomeTokenBean.class);
                    // Clearing before addAll makes each successful load a full replacement, so
                    // repeated refreshes never duplicate rows.
                    datas.clear();
                    datas.addAll(list);
                    adapter.notifyDataSetChanged();
                } else if (data.getStatu() == HttpData.STATUS_602) {
                    LoginUtils.loginOut(activity);
                } else {
                    // Other statuses go through the callback's own onError, which only defers to
                    // StringCallback's handling.
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Token rows in the home list's row layout, without the gather label.
     */
    class TokenAdapter extends HomeAdapter<HomeTokenBean> {

        TokenAdapter(List<HomeTokenBean> datas) {
            super(activity, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The gather label is hidden only when a row is first inflated; a recycled row still
            // has it GONE, and the three fields below are set again on every call.
            if (convertView == null) {
                convertView = inflate(R.layout.item_hometokenlist, parent);
                convertView.findViewById(R.id.tv_gatherhoney).setVisibility(View.GONE);
            }
            // No view holder is used, so each bind looks up all three child views again.
            HomeTokenBean bean = datas.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(bean.getResId());
            ((TextView) convertView.findViewById(R.id.tv_tokenname)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.tv_honeynum)).setText(bean.getNum());
            return convertView;
        }
    }
}
