/*
 * Abstract base for the app's fragments, built on Fragmentation's SupportFragment. onAttach caches
 * the host Activity, and onCreate builds the inflater and reads MyApplication from it. A subclass
 * then calls init with its root view, which runs initView, initData and initListener in that
 * order. Fragmentation's visibility callbacks are forwarded to two overridable hooks that are
 * empty by default. Network helpers wrap OkGo; requestServer tags each request with this fragment
 * so onDestroy can cancel it, and reports failures to the listener as a status and message instead
 * of a bean.
 */
package com.solvevex.beehive.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solvevex.beehive.MyApplication;
import com.solvevex.beehive.R;
import com.solvevex.beehive.activity.LoginActivity;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.util.ALog;
import com.solvevex.beehive.util.NetUtils;
import com.solvevex.beehive.util.ToastUtils;
import com.solvevex.beehive.widget.toast.SaasToast;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    public Activity activity;

    public LayoutInflater inflater;
    protected MyApplication mApplication;
    protected String sub_channel;
    //status 状态码
    public static final int STATUS_SUCCESS = 0;
    //status 状态码
    public static final int STATUS_OUTLOGIN = 100008;
    //status 单点登录
    public static final int SINGLE_LOGIN = 100009;

    public static final int STATUS_NODATA = 9999;
    public static final int WHITE_LIST = 111;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so this field is already set when the inflater is built
        // from it.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = LayoutInflater.from(this.activity);
        mApplication = (MyApplication)getActivity().getApplication();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public abstract void initData();

    public abstract void initView(View view);

    protected abstract void initListener();


    public void init(View v) {
        initView(v);
        initData();
        initListener();
    }

    @Override
    public void onSupportVisible() {
        // Fragmentation calls this when the fragment becomes visible to the user. Subclasses
        // override visiableFragment instead of this method.
        super.onSupportVisible();
        
        visiableFragment();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        
        inVisiableFragment();
    }

    public void visiableFragment(){

    }

    public void inVisiableFragment(){

    }

    public DisplayImageOptions options;

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap memory
     * but dropping alpha. considerExifParams lets the loader rotate images by their EXIF
     * orientation.
     */
    private void initImageLoaderOptions() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistAll();

        // cancelTag aborts the requests that requestServer tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    public abstract void unRegistAll();

    /*********************
     * 网络请求方法
     *****************************************/

    /**
     * 网络工具 post请求，添加自定义参数
     */
    public void netPost(String url, HttpParams params, StringCallback callback) {
        // When offline, no request is made and the callback never fires, so a caller waiting on it
        // gets no result.
        if (!NetUtils.isNetWorkConnected(getContext())) {
            ToastUtils.showToast(getContext(), Constant.net_disable);
        } else {
            OkGo.<String>post(url).params(params).execute(callback);
        }
    }

    public final void netPost(String url, Params params, StringCallback callback) {
        // Unlike the overload above, this one makes no connectivity check. Headers are added only
        // when Params has them.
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


    public void refreshData() {
        boolean isConnected = NetUtils.isNetWorkConnected(getActivity());
        if (!isConnected) {
            ToastUtils.showToast(getActivity(), getString(R.string.net_disable));
            return;
        }
    }

    public void showToast(String content) {
        // getContext returns null once the fragment is detached, so late callbacks skip the toast
        // instead of failing.
        if (!TextUtils.isEmpty(content) && getContext() != null) {
            ToastUtils.showToast(getContext(), content);
        }
    }

    public void showToast(int resId) {
        String content = getResources().getString(resId);
        if (!TextUtils.isEmpty(content) && getContext() != null) {
            ToastUtils.showToast(getContext(), content);
        }
    }

    public void showImageToast(CharSequence msg, int resId) {
        SaasToast toast = new SaasToast(getActivity());
        toast.showImageToast(msg, resId);
    }

    public boolean isCorrect(List list) {
        if (list != null && list.size() > 0) {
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
        // Unlike the Activity's show, this also restores INVISIBLE views.
        if (v != null && (v.getVisibility() == View.GONE || v.getVisibility() == View.INVISIBLE))
            v.setVisibility(View.VISIBLE);
    }

    /**
     * 请求服务器端数据
     */
    public <T extends BaseBean> PostRequest requestServer(String url, final Class<T> clazz, HttpParams
            params, final ResponseListener<T> listener) {
        PostRequest postRequest = OkGo.post(url);
        // Tagged so that cancelTag in onDestroy aborts the request together with the fragment.
        postRequest.tag(this);
        postRequest.params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Gson gson = new Gson();
                    // A null body or an empty one that Gson turns into null ends in the catch
                    // below, so parse failures reach the listener through onError.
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
                // Transport and parse failures both reach the listener as status -1 with a fixed
                // message. The same text is then shown as a toast if the fragment is still
                // attached.
                listener.onError(-1, "网络请求失败");
                ALog.i("okgo" + response.getException());
                showToast("网络请求失败");

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                super.onCacheSuccess(response);
                // Cached bodies go through the same parsing as network ones, but only when
                // needCache returns true.
                if (listener.needCache()) {
                    onSuccess(response);
                }
            }
        });
        return postRequest;
    }

    private <T extends BaseBean> void exexuteStatus(T t, ResponseListener<T> listener){
    }


    public static void loginIntent(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * needCache decides whether an OkGo cache hit is delivered like a network success.
     */
    public interface ResponseListener<T extends BaseBean> {
        void onSuccess(T data);

        void onError(int status, String errorMsg);

        boolean needCache();
    }

}
