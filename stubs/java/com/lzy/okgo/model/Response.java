package com.lzy.okgo.model;

import okhttp3.Headers;

/**
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): a request's result. A success carries the
 * converted body and the reply headers; an error carries the exception and, when a reply came,
 * its headers.
 */
public final class Response<T> {

    /**
     * There is no status code or raw response, unlike OkGo's Response, which also offers code()
     * and getRawResponse().
     */
    private final T body;
    private final Headers headers;
    private final Throwable exception;

    private Response(T body, Headers headers, Throwable exception) {
        this.body = body;
        this.headers = headers;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, Headers headers) {
        return new Response<>(body, headers, null);
    }

    public static <T> Response<T> error(Headers headers, Throwable exception) {
        return new Response<>(null, headers, exception);
    }

    public T body() {
        return body;
    }

    public Headers headers() {
        return headers;
    }

    public Throwable getException() {
        return exception;
    }
}
