package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): receives a request's result on the main
 * looper. convertResponse runs on OkHttp's thread and turns a 2xx reply into the body type.
 */
public interface Callback<T> {

    /**
     * Only conversion, success and error are declared here, unlike OkGo's Callback, which also has
     * onStart, onCacheSuccess, onFinish and progress methods.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
