package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): a callback whose body is the reply text.
 * Screens override onSuccess and onError (calling super.onError); onCacheSuccess exists for the
 * overrides in BaseActivity/BaseFragment, but nothing is cached here, so it is never called.
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    /**
     * Prints the failure, if any. The response may be null when a screen calls it directly.
     */
    @Override
    public void onError(Response<String> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    public void onCacheSuccess(Response<String> response) {
    }
}
