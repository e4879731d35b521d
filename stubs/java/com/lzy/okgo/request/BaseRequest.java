package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * Part of the OkGo stand-in (see OkGo): what GET and POST requests share. Headers, params and tag
 * are collected, then execute builds an OkHttp request, sends it with OkGo's client and delivers
 * the result to the callback on the main looper.
 */
public abstract class BaseRequest<T, R extends BaseRequest> {

    protected final String url;
    /**
     * Starts empty, unlike OkGo, whose requests first copy in the common headers and params set on
     * OkGo.
     */
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        this.params.fileParamsMap.putAll(params.fileParamsMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /**
     * OkGo.cancelTag(tag) cancels the request.
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * The OkHttp request with url, method and params; headers and tag are added by buildRequest.
     */
    protected abstract okhttp3.Request.Builder newRequest();

    protected okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = newRequest();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.tag(tag).build();
    }

    /**
     * Sends the request asynchronously. A 2xx reply goes to onSuccess; a transport failure, another
     * status or a failed conversion goes to onError. Both run on the main looper, and not at all
     * once the call is cancelled.
     */
    public void execute(final Callback<T> callback) {
        Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, Response.<T>error(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    if (rawResponse.isSuccessful()) {
                        T body = callback.convertResponse(rawResponse);
                        deliver(call, callback, Response.success(body, rawResponse.headers()), true);
                    } else {
                        deliver(call, callback, Response.<T>error(rawResponse.headers(),
                                new IOException("HTTP " + rawResponse.code())), false);
                    }
                } catch (Throwable e) {
                    deliver(call, callback, Response.<T>error(rawResponse.headers(), e), false);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Response<T> response,
                         final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
