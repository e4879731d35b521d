/*
 * Popup showing Friend entries loaded in pages of ten from NetRequest.friendsAssetsGatherList into
 * a pull-to-refresh list. It has a close button, and an invite button that closes the popup and
 * opens ContactsActivity. Paging runs on one counter: initData resets it to 1 and loads, and each
 * pull requests the current page. A non-empty response clears the rows when it is page 1, appends
 * otherwise, and advances the counter. A Handler ends the refresh animation after every response.
 */
package com.solvevex.beehive.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.solvevex.beehive.R;
import com.solvevex.beehive.activity.ContactsActivity;
import com.solvevex.beehive.adapter.FriendAdapter;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.model.Friend;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendWindow extends BaseWindow implements
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Sent as pageSize; whether more pages exist is judged only by an empty response.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so all FriendWindow instances share one page counter. It starts at 1, so a pull
     * before initData still fetches page 1.
     */
    private static int PAGE = 1;
    private Activity activity;
    private List<Friend> datas = new ArrayList<Friend>();
    private FriendAdapter adapter;
    /**
     * A Handler with no argument binds to the constructing thread's looper, so onRefreshComplete
     * runs on the thread that built the window.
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
    private TextView tv_invite;

    public FriendWindow(Activity context) {
        super(context);
        this.activity = context;

        view = View.inflate(context, R.layout.friend_window, null);
        view.measure(0, 0);
        refresh_listview = view
                .findViewById(R.id.refresh_listview);
        refresh_listview.setOnRefreshListener(this);
        lv = refresh_listview.getRefreshableView();
        iv_close = view.findViewById(R.id.iv_close);
        tv_invite = view.findViewById(R.id.tv_invite);
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FriendWindow.this.dismiss();
            }
        });
        tv_invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is dismissed before ContactsActivity starts, so it does not stay above
                // the new screen.
                FriendWindow.this.dismiss();
                Intent intent=new Intent(activity,ContactsActivity.class);
                intent.putExtra("position", 2);
                activity.startActivity(intent);
            }
        });
        datas = new ArrayList<>();
        // The adapter gets this list and the window itself; refreshData changes the same list
        // object and then notifies the adapter.
        adapter = new FriendAdapter(context, datas,this);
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

    public void initData() {
        // Resets to page 1, so the next non-empty response clears the old rows before adding new
        // ones.
        PAGE = 1;
        refreshData();
    }

    public void refreshData() {
        String url = NetRequest.friendsAssetsGatherList();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice",
                SpUtils.getString(activity, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        params.put("currentPage", PAGE);
        // PAGE_SIZE goes with currentPage on every request.
        params.put("pageSize", PAGE_SIZE);
        PostRequest<String> post = OkGo.<String>post(url);
        post.headers(params.getHeaders());
        post.params(params.buildHttpParams());
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Runs before parsing, so the refresh indicator stops for any server outcome.
                refreshComplete();
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    List<Friend> list = httpData.parseArray2(Friend.class);
                    if (list != null && list.size() > 0) {
                        // For example, after initData, page 1 brings ten friends, the rows are
                        // cleared and filled, and PAGE becomes 2. A pull then asks for page 2 with
                        // size 10, appends, and PAGE becomes 3. An empty page 3 leaves PAGE at 3
                        // and shows the toast.
                        if (PAGE == 1) {
                            datas.clear();
                        }
                        datas.addAll(list);
                        adapter.notifyDataSetChanged();
                        PAGE++;
                    } else {
                        // An empty first page shows no toast and keeps whatever rows were already
                        // listed.
                        if (PAGE > 1) {
                            showToast("无更多数据");
                        }
                    }
                } else {
                    // Status 602 clears the stored token and phone; the popup stays open.
                    if (httpData.getStatu() == HttpData.STATUS_602) {
                        LoginUtils.loginOut(activity);
                    } else {
                        // Other failures go to onError below, which only stops the refresh
                        // indicator.
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // There is no super call here, so StringCallback's default error handling does not
                // run.
                refreshComplete();
            }
        });
    }

    private void fillData() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Continues from the current PAGE, so a pull appends the next page rather than reloading
        // page 1.
        refreshData();
    }

    /**
     * Goes through the Handler, so onRefreshComplete runs on the looper the window was built on.
     */
    private void refreshComplete() {
        handler.sendEmptyMessage(0);
    }

}
