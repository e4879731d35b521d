/*
 * Holds request parameters and optional headers for OkGo calls, and converts the parameters into
 * form fields. Values go into one map through typed put overloads: strings are trimmed with null
 * turned into "", numbers are stored as text, and other objects are stored as given.
 * buildHttpParams then walks the map and converts each entry by its runtime type.
 */
package com.solvevex.beehive.base;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * description：OkGo拓展封装类
 */
public class Params implements Serializable {
    private static final long serialVersionUID = 1178593937270051290L;
    /**
     * Backing map shared by every put and by buildHttpParams; getParams hands out this same
     * instance, so changes made through it show up in later builds.
     */
    private Map<String, Object> params;
    /**
     * Stays null when the no-argument constructor is used.
     */
    private HttpHeaders headers;

    public Params() {
        params = new HashMap<>();
        putSession();
    }

    public Params(HttpHeaders headers) {
        params = new HashMap<>();
        this.headers = headers;
        putSession();
    }
    private void putSession() {
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    /**
     * Chosen over the Object overload whenever the argument's static type is String, so " a " is
     * stored as "a" and null is stored as "".
     */
    public void put(String key, String value) {
        if (value == null) {
            value = "";
        }
        params.put(key, value.trim());
    }

    public void put(String key, Number value) {
        // String concatenation stores the text form, so 10000 becomes "10000" and a null Number
        // becomes "null".
        params.put(key, value + "");
    }

    public Object get(String key) {
        if (params.containsKey(key))
            return params.get(key);
        else
            return null;
    }

    public String getString(String key) {
        if (params.containsKey(key)) {
            Object value = params.get(key);
            if (value instanceof String)
                return (String) value;
        }
        return null;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /**
     * 手动迭代参数，构建表单参数
     */
    public HttpParams buildHttpParams() {
        //创建表单参数
        HttpParams httpParams = new HttpParams();
        Set<String> keySet = null;
        try {
            keySet = params.keySet();
            for (String key : keySet) {
                Object paramsTemp = params.get(key);
                // Files are passed on as file parts; numbers become text; a String[] is converted
                // with toString; anything else is cast to String.
                if (paramsTemp instanceof File) {
                    File file = (File) paramsTemp;
                    httpParams.put(key, file);
                } else if (paramsTemp instanceof Number) {
                    String strParams = "" + paramsTemp;
                    httpParams.put(key, strParams);
                } else if (paramsTemp instanceof String[]) {
                    String[] arr = (String[]) paramsTemp;
                    httpParams.put(key, arr.toString());
                } else {
                    String strParams = (String) paramsTemp;
                    httpParams.put(key, strParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpParams;
    }

}
