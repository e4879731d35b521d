package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): request headers in the order they were put.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /**
     * A null key or value is ignored; putting a key again replaces its value.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
