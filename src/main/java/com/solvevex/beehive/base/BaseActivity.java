/*
 * Abstract base for the app's Activities, built on Fragmentation's SupportActivity. onCreate
 * caches the inflater, the MyApplication instance and a self reference, and locks the screen to
 * portrait. A subclass then calls initAndActionBar, which sets up BaseActionBar and runs initView,
 * initData and initListener in that order. Network helpers wrap OkGo: requestServer tags each
 * request with this Activity so onDestroy can cancel it, parses the JSON body into a BaseBean
 * subclass with Gson, and routes it by its code string to a ResponseListener. Page resumes and
 * pauses are reported to Umeng analytics, and one loading dialog is created lazily and shared by
 * both showProgress overloads.
 */
package com.solvevex.beehive.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.solvevex.beehive.MyApplication;
import com.solvevex.beehive.R;
import com.solvevex.beehive.util.ALog;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.ToastUtils;
import com.solvevex.beehive.widget.LoadingProgressDialog;
import com.solvevex.beehive.widget.toast.SaasToast;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    public LayoutInflater inflater;
    protected MyApplication mApplication;
    public Activity activity;

    public BaseActionBar actionBar;
    protected String sub_channel;
    protected String LOG_TAG = "log_tag";
    /**
     * Static, so a single page counter is shared by every Activity instead of one per screen.
     */
    public static int PAGE = 1;
    public static final int PAGE_SIZE = 10;

    public static final int WHITE_LIST = 111;

    private Dialog progressDialog;

    //status 状态码
    public static final int STATUS_SUCCESS = 0;
    //status 状态码
    public static final int STATUS_OUTLOGIN = 100008;
    //status 单点登录
    public static final int SINGLE_LOGIN = 100009;

    public static final int STATUS_NODATA = 9999;


    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void unRegistAll();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved fragment state stops the support FragmentManager from recreating
            // old fragments when the Activity is restored, so a restore starts with no fragments
            // from the previous instance.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        this.inflater = LayoutInflater.from(this);
        this.mApplication = (MyApplication) this.getApplication();

        this.activity = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Call this after setContentView, because initBaseActionBar needs the support ActionBar and
     * initView normally looks up views. initData runs after views are bound, and initListener runs
     * last.
     */
    public void initAndActionBar(boolean haveActionBar) {
        initBaseActionBar(haveActionBar);
        initView();
        initData();
        initListener();
    }


    private void initBaseActionBar(boolean haveActionBar) {
        // getSupportActionBar may return null, which BaseActionBar guards. With haveActionBar
        // false the bar is hidden and build is never called, so BaseActionBar's view-based methods
        // must not be used.
        actionBar = new BaseActionBar(this, getSupportActionBar());
        if (haveActionBar) {
            actionBar.build();
        } else {
            actionBar.hideActionBar();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unRegistAll runs after super.onDestroy. The dialog is dismissed so it does not outlive
        // the window, and cancelTag stops every pending request tagged with this Activity, as
        // requestServer does.
        unRegistAll();
        if (progressDialog != null)
            progressDialog.dismiss();
        OkGo.getInstance().cancelTag(this);
    }

    public void startActivity(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // CLEAR_TOP finishes any Activities above an existing instance of clazz in the task and
        // brings that instance forward, instead of stacking a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /*********************
     * 网络请求方法
     *****************************************/

    /**
     * 网络工具 post请求，添加自定义参数
     */
    public void netPost(String url, HttpParams params, StringCallback callback) {
        OkGo.<String>post(url).params(params).execute(callback);
    }

    public final void netPost(String url, Params params, StringCallback callback) {
        // Headers are attached only when Params supplies them; both branches send the same
        // parameters built by buildHttpParams.
        if (params.getHeaders() != null) {
            OkGo.<String>post(url)
                    .headers(params.getHeaders())
                    .params(params.buildHttpParams())
                    .execute(callback);
        } else {
            OkGo.<String>post(url)
                    .params(params.buildHttpParams())
                    .execute(callback);
        }
    }

    /**
     * 网络工具 get请求,添加自定义参数
     */
    public final void netGet(String url, Params params, StringCallback callback) {
        if (params.getHeaders() != null) {
            OkGo.<String>get(url).headers(params.getHeaders()).params(params.buildHttpParams()).execute(callback);
        } else {
            OkGo.<String>get(url).params(params.buildHttpParams()).execute(callback);
        }
    }

    /**
     * 网络工具 get请求,添加自定义参数
     */
    public final void netGet(String url, HttpParams params, StringCallback callback) {
        OkGo.<String>get(url).params(params).execute(callback);
    }

    /**
     * The raw Callback overload lets the caller choose how the response body is converted.
     */
    public final void netGet(String url, HttpParams params, Callback callback) {
        OkGo.get(url).params(params).execute(callback);
    }

    public void showToast(String content) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(this, content);
        }
    }

    public void showToast(int resId) {
        // getString throws Resources.NotFoundException for an unknown ID before the empty check
        // runs.
        String content = getResources().getString(resId);
        if (!TextUtils.isEmpty(content) && this != null) {
            ToastUtils.showToast(this, content);
        }
    }

    public void showImageToast(CharSequence msg, int resId) {
        SaasToast toast = new SaasToast(this);
        toast.showImageToast(msg, resId);
    }

    public boolean isCorrect(List list) {
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCorrect(String s) {
        if (!TextUtils.isEmpty(s)) {
            return true;
        } else {
            return false;
        }
    }

    public void hide(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE)
            v.setVisibility(View.GONE);
    }

    public void show(View v) {
        if (v != null && v.getVisibility() == View.GONE)
            v.setVisibility(View.VISIBLE);
    }

    public boolean isShow(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE)
            return true;
        return false;
    }

    public void showProgress(String title, String desc) {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createLoadingDialog(this, "请稍等片刻");
        }
        progressDialog.show();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingProgressDialog.createLoadingDialog(this, "请稍等片刻");
        }
        progressDialog.show();
    }


    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showProgress build a new dialog instead of
            // reusing the dismissed one.
            progressDialog = null;
        }
    }

    public void refreshData() {
        // Only the offline case has an effect here (a toast); with a connection the base version
        // does nothing.
        boolean isConnected = NetUtils.isNetWorkConnected(getApplicationContext());
        if (!isConnected) {
            ToastUtils.showToast(this, getString(R.string.net_disable));
            return;
        }
    }

    /**
     * 请求服务器端数据
     */
    public <T extends BaseBean> PostRequest requestServer(String url, final Class<T> clazz, HttpParams
            params, final ResponseListener<T> listener) {
        PostRequest postRequest = OkGo.post(url);
        // The tag links this request to the Activity, so cancelTag in onDestroy aborts it when the
        // screen closes.
        postRequest.tag(this);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Gson gson = new Gson();
                    // A null body throws here, and Gson returns null for an empty one, which the
                    // check below turns into an exception. Every parse failure therefore lands in
                    // the catch and is reported through onError.
                    T t = gson.fromJson(body.toString(), clazz);
                    if (t == null) {
                        throw new Exception("okgo 数据为空");
                    }
                    exexuteStatus(t, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                try {
                    // No bean exists on failure, so null is passed. The try keeps a listener that
                    // throws from stopping the toast and the log below.
                    listener.onError(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast("网络请求失败");
                ALog.i("okgo" + response.getException());
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached bodies are handled exactly like network ones, but only when the listener
                // asks for it through needCache.
                if (listener.needCache()) {
                    onSuccess(response);
                }
            }
        });
        return postRequest;
    }

    /**
     * 判断状态码
     */
    private <T extends BaseBean> void exexuteStatus(T t, ResponseListener<T> listener) {
        // Codes are compared as strings. "0" calls onSuccess. "-1" and "-602" reach neither
        // callback and show no toast. Any other code, such as "500", calls onError with the bean
        // and toasts its message. A null code throws inside onSuccess's try and so goes to
        // onError(response).
        switch (t.getCode()) {
            case "0":
                listener.onSuccess(t);
                break;
            case "-1":
            case "-602":
                break;
            default:
                listener.onError(t);
                showToast(t.getMessage());
                break;
        }
    }


    /**
     * Implemented by callers of requestServer. onError receives null for transport or parse
     * failures and the parsed bean for an unhandled server code.
     */
    public interface ResponseListener<T extends BaseBean> {
        void onSuccess(T data);

        void onError(T data);

        boolean needCache();
    }
}
