/*
 * Shows the user's contacts as three tabbed pages with an account search laid over them, and
 * offers a dimmed bottom popup for cancelling a follow. initData builds the search list and a map
 * from tab index to fragment, and hands that map to the pager. The same map is read by the
 * broadcast receiver, which re-runs initData on the page named by a "refresh" broadcast's position
 * extra. Tapping the search button swaps the pager for the search list. Each edit of the action
 * bar's search text then posts a user lookup whose results replace the list.
 */
package com.solvevex.beehive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.FragmentViewPagerAdapter;
import com.solvevex.beehive.adapter.SearchAccountAdapter;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseActionBar;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.base.BaseFragment;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.AccountExecutor;
import com.solvevex.beehive.fargment.FansFragment;
import com.solvevex.beehive.fargment.MaybeKnowFragment;
import com.solvevex.beehive.model.SearchAccount;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.widget.CancelAttentionWindow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab)
    TabLayout tab;
    /**
     * Not bound by annotation; it is looked up in initData, where its inner ListView becomes
     * searchLv.
     */
    PullToRefreshListView refreshListview;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab index to open first, taken from the launching intent's "position" extra and defaulting
     * to 0.
     */
    private int position;

    /**
     * Maps tab index (0 follows, 1 fans, 2 people you may know) to its fragment; RefreshReceiver
     * also reads it to pick the page to reload.
     */
    private HashMap<Integer, BaseFragment> fragments;

    private ImageView search;
    private EditText et_search;

    private ListView searchLv;
    /**
     * Backing list of the search adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<SearchAccount.UserListBean> datas;
    private SearchAccountAdapter searchAccountAdapter;
    private AccountExecutor executor;
    private String keyWord;

    /**
     * Registered in onCreate and unregistered in unRegistAll, which must receive this same
     * instance.
     */
    private RefreshReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        position = getIntent().getIntExtra("position", 0);
        // Binds tab and viewpager through ContactsActivity_ViewBinding, before initAndActionBar,
        // so those fields are set for the setup steps that follow.
        ButterKnife.bind(this);
        initAndActionBar(true);
        registe();
    }

    /**
     * Listens for broadcasts whose action is "refresh" until unRegistAll unregisters the receiver.
     */
    private void registe(){
        receiver=new RefreshReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("refresh");
        registerReceiver(receiver,filter);
    }

    public class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(isCorrect(intent.getAction())){
                if("refresh".equals(intent.getAction())){
                    // A missing extra falls back to 0, the follows tab; an index outside 0 to 2
                    // gets null from the map and is ignored.
                    int position=intent.getIntExtra("position",0);
                    BaseFragment fragment= fragments.get(position);
                    if(fragment!=null){
                        fragment.initData();
                    }
                }
            }
        }
    }

    @Override
    protected void initListener() {
        search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit triggers its own lookup, so typing five characters one at a time can
                // send five searches.
                String keyWord=s.toString();
                if(isCorrect(keyWord)){
                    search(keyWord);
                }else{
                    // Text that isCorrect rejects, for example after the box is cleared, empties
                    // the result list instead of searching.
                    datas.clear();
                    searchAccountAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 搜索查询
     */
    private void search(final String keyWord){

        // The request sends the stored login device and user token as headers and the raw search
        // text as the "condition" field.
        HttpHeaders httpHeaders=new HttpHeaders();
        httpHeaders.put("userLoginDevice", SpUtils.getString(this,"userLoginDevice",""));
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        Params params=new Params(httpHeaders);
        params.put("condition",keyWord);

        String url= NetRequest.userFindUser();

        netPost(url, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                HttpData data=new HttpData(response,activity);
                if(data.isSuccess()){
                    SearchAccount searchAccount=data.parse(SearchAccount.class);
                    List<SearchAccount.UserListBean> list=searchAccount.getUserList();
                    // An empty or rejected result list leaves the previous results showing rather
                    // than clearing them.
                    if(isCorrect(list)){
                        datas.clear();
                        datas.addAll(list);
                        searchAccountAdapter.notifyDataSetChanged();
                    }

                }else{
                    // Status 602 logs the user out; any other failure is passed to onError.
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
            }
        });

    }

    @Override
    protected void initData() {
        // Builds the search list's data, adapter and executor first, then the tab pages.
        executor=new AccountExecutor(activity);
        datas=new ArrayList<>();
        searchAccountAdapter=new SearchAccountAdapter(activity,datas);
        searchAccountAdapter.bindExecutor(executor);
        refreshListview= findViewById(R.id.refresh_listview);
        searchLv=refreshListview.getRefreshableView();
        searchLv.setAdapter(searchAccountAdapter);

        // The search list starts hidden, so only the pager shows until the search button is
        // tapped.
        hide(refreshListview);

        // With three pages, a limit of 3 keeps every page attached instead of recreating it on
        // swipe.
        viewpager.setOffscreenPageLimit(3);
        position = getIntent().getIntExtra("position", 0);

        String[] titles = {"关注", "粉丝", "可能认识的人"};

        // Keys match tab indexes, so the titles array and the broadcast's position extra line up
        // with the same pages.
        fragments = new HashMap<>();
        FansFragment attentionFragment = FansFragment.newInstance(1);
        FansFragment fansFragment = FansFragment.newInstance(2);
        MaybeKnowFragment maybeFragment = MaybeKnowFragment.newInstance(3);
        fragments.put(0, attentionFragment);
        fragments.put(1, fansFragment);
        fragments.put(2, maybeFragment);

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(activity,
                getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        // Opens the tab from the intent extra; for example, position 1 lands on the fans page.
        viewpager.setCurrentItem(position);
    }

    @Override
    protected void initView() {
        actionBar.setBackIcon(R.mipmap.back);
        actionBar.enableBackText("返回");
        actionBar.setTitle("人脉");

        // Keeps the action bar's image button and search field so initListener can attach
        // listeners to them.
        search=actionBar.enableImageButton(R.mipmap.ic_search);
        et_search=actionBar.getSearchEditText();
    }

    @Override
    protected void unRegistAll() {
        unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View view) {
        // Any tap made while logged out opens LoginActivity instead of running the action.
        if(!LoginUtils.isLogined(activity)){
            startActivity(LoginActivity.class);
        }else{
            switch (view.getId()){
                case R.id.imageButton:
                    MobclickAgent.onEvent(UMSLEnvelopeBuild.mContext, "click", "搜索");
                    show(refreshListview);
                    hide(viewpager);
                    // Dismissing the search bar hides the search list and shows the pager again,
                    // undoing the swap above.
                    actionBar.showSearchBar(new BaseActionBar.SearchBarDismissListener() {
                        @Override
                        public void onDissmiss() {
                            hide(refreshListview);
                            show(viewpager);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Created on first use and reused for later calls.
     */
    private CancelAttentionWindow cancelAttentionWindow;

    /**
     * Shows the cancel-follow popup for userId at the bottom of the screen; the listener and user
     * id are rebound on every call, so the latest caller's values are used.
     */
    public void cancelAttention(String userId, BaseWindow.CallbackListener listener){
        if(cancelAttentionWindow==null){
            cancelAttentionWindow=new CancelAttentionWindow(activity);
        }
        cancelAttentionWindow.bindListener(listener);
        cancelAttentionWindow.bindUserId(userId);

        WindowManager.LayoutParams params2= activity.getWindow().getAttributes();
        // Dims the activity to 40% opacity while the popup is up; the dismiss listener below sets
        // it back to full opacity.
        params2.alpha=0.4f;
        activity.getWindow().setAttributes(params2);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        cancelAttentionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params2 = activity.getWindow().getAttributes();
                params2.alpha = 1f;
                activity.getWindow().setAttributes(params2);

            }

        });
        // The root view serves only as the anchor for showAtLocation; placement comes from
        // Gravity.BOTTOM with zero offsets.
        View rootView= activity.findViewById(android.R.id.content).getRootView();
        cancelAttentionWindow.showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }
}
