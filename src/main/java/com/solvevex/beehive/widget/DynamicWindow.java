/*
 * Popup listing FriendDynamic items fetched page by page from NetRequest.beeDynamic into a
 * pull-to-refresh list. initData resets paging to page 1 and loads it. After that, each pull
 * requests the current page number, so a pull fetches and appends the next page rather than
 * reloading. A non-empty page replaces the rows on page 1 and appends on later pages, passes
 * through DynamicExecutor and advances PAGE. Every response, success or error, stops the refresh
 * spinner through a Handler.
 */
package com.solvevex.beehive.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.solvevex.beehive.R;
import com.solvevex.beehive.adapter.DynamicAdapter;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.executor.DynamicExecutor;
import com.solvevex.beehive.model.FriendDynamic;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicWindow extends BaseWindow implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so every DynamicWindow instance shares this counter. It starts at 0 and initData
     * sets it to 1, so a pull before initData requests page 0.
     */
    private static int PAGE = 0;
    private Activity activity;
    /**
     * The constructor replaces this list before building the adapter. The adapter then holds that
     * same list object, so the changes made in refreshData appear once notifyDataSetChanged runs.
     */
    private List<FriendDynamic> datas = new ArrayList<FriendDynamic>();
    private DynamicAdapter adapter;
    /**
     * A Handler with no argument binds to the constructing thread's looper, so building the window
     * on the main thread makes onRefreshComplete run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            refresh_listview.onRefreshComplete();
        }
    };
    private View view;
    private PullToRefreshListView refresh_listview;
    private ListView lv;
    private ImageView iv_close;
    private DynamicExecutor executor;

    public DynamicWindow(Activity context) {
        super(context);
        this.activity = context;
        this.executor=new DynamicExecutor(activity);
        view = View.inflate(context, R.layout.dynamic_window, null);
        view.measure(0, 0);
        refresh_listview = view
                .findViewById(R.id.refresh_listview);
        refresh_listview.setOnRefreshListener(this);
        lv = refresh_listview.getRefreshableView();
        // A divider height of 0 removes the gaps between rows.
        lv.setDividerHeight(0);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicWindow.this.dismiss();
            }
        });

        datas = new ArrayList<FriendDynamic>();
        adapter = new DynamicAdapter(context, datas);
        lv.setAdapter(adapter);
        setContentView(view);
        setWidth(ListPopupWindow.MATCH_PARENT);
        setHeight(ListPopupWindow.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style_from_bottom);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
    }

    /**
     * Loads from scratch: page 1 makes the next non-empty response clear the old rows.
     */
    public void initData() {
        PAGE = 1;
        refreshData();
    }

    public void refreshData() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice",
                SpUtils.getString(activity, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        // Only currentPage is sent; no page size goes with this request.
        params.put("currentPage", PAGE);
        String url = NetRequest.beeDynamic();
        PostRequest<String> post = OkGo.<String>post(url);

        post.headers(params.getHeaders());
        post.params(params.buildHttpParams());
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Called first, so the spinner stops whatever the body holds.
                refreshComplete();
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    List<FriendDynamic> list = httpData.parseArray2(FriendDynamic.class);
                    if (list != null && list.size() > 0) {
                        // Trace: initData sets 1, ten items arrive, the rows are cleared and
                        // refilled, and PAGE becomes 2. A pull then requests 2, appends, and PAGE
                        // becomes 3. An empty page 3 shows the no-more-data toast and PAGE stays
                        // 3.
                        if (PAGE == 1) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        // The executor gets the whole accumulated list, including rows from
                        // earlier pages, before the adapter redraws.
                        executor.parseDateType(datas);
                        adapter.notifyDataSetChanged();
                        PAGE++;
                    } else if (PAGE > 1) {
                        showToast("无更多数据");
                    }
                }else{
                    // Status 602 clears the stored token and phone but leaves the window open.
                    if(httpData.getStatu()==HttpData.STATUS_602) {
                        LoginUtils.loginOut(activity);
                    }else {
                        // Other failures go to this callback's onError, which stops the spinner
                        // again.
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the current PAGE, so a pull loads the next page instead of restarting at 1.
        refreshData();
    }

    private void refreshComplete() {
        handler.sendEmptyMessage(0);
    }
}
