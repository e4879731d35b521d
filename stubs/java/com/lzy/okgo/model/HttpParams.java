package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Part of the OkGo stand-in (see com.lzy.okgo.OkGo): text params and file params in the order
 * they were put. Any file param makes a POST multipart.
 */
public class HttpParams {

    /**
     * Holds one value per key, unlike OkGo, which keeps a list of values per key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /**
     * A null key or value is ignored; putting a key again replaces its value.
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, file);
        }
    }
}
