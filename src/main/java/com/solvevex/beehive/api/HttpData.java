/*
 * Wraps a server reply that carries a code, a result and a message. The constructors read code
 * into status, keep result as raw text in content and store message, and the typed getters decode
 * content with Gson when called. The Response constructor also checks the headers and logs the
 * user out on a session code. The static getBean and dealStatus instead decode the whole body and
 * react to its status field with logout, navigation or a toast. message is static, so every
 * instance and both static helpers share it.
 */
package com.solvevex.beehive.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.activity.LoginActivity;
import com.solvevex.beehive.activity.MainActivity;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {
    /**
     * Stays -1 when the body has no code; isCorrect treats -1 and STATUS_NODATA as failed replies.
     */
    private int status = -1;
    private String rootJson, content;
    private Context context;
    /**
     * Holds the last message any reply carried. A reply without one leaves the earlier text in
     * place, and getMessage then returns that text.
     */
    private static String message = "";
    public static final int NO_credit = 601001;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NODATA = 9999;
    public static final int STATUS_601 = -601;
    public static final int STATUS_603 = -603;
    public static final int STATUS_602 = -602;
    public static final int STATUS_605 = -605;
    public static final int SINGLE_LOGIN = 100009;
    public static final int WHITE_LIST = 111; //白名单

    public HttpData(Response<String> response, Context context) {
        // Set first because parseHeader may use it to log out.
        this.context = context;
        if (response != null) {
            rootJson = response.body().toString();
            parse(rootJson);
            parseHeader(response);
        } else {
            status = STATUS_NODATA;
        }
    }

    /**
     * Builds from raw text only, so no header check runs and context stays null.
     */
    public HttpData(String rootJson) {
        this.rootJson = rootJson;
        parse(rootJson);
    }

    public boolean isOutLogin() {
        return STATUS_602 == status;
    }

    public boolean isShouldOffline() {
        return SINGLE_LOGIN == status;
    }

    public boolean isCorrect() {
        return status != STATUS_NODATA && status != -1;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public void parseHeader(Response<String> response) {
        Headers httpHeaders = response.headers();
        if (httpHeaders != null && httpHeaders.size() > 0) {
            // Only the last header is examined. Its value must be a JSON object such as
            // {"code":-602}, which logs out a logged-in user; a non-JSON value throws
            // JSONException, which is printed and ignored.
            String key = httpHeaders.name(httpHeaders.size() - 1);
            String value = httpHeaders.get(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    if (jsonObject != null) {
                        if (!jsonObject.isNull("code")) {
                            if (jsonObject.getInt("code") == STATUS_602) {
                                if (LoginUtils.isLogined(context))
                                    LoginUtils.loginOut(context);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public int getStatu() {
        return status;
    }

    /**
     * Decodes content, the result text, not the whole body. Returns null when content is null or
     * when its syntax does not fit classOfT.
     */
    public <T> T parse(Class<T> classOfT) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(content, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> List<T> parseArray(Class<T> clazz) { //转换json数据
        // getParameterized builds the List<T> type at runtime, so elements come back as T rather
        // than as generic maps. Unlike parse, syntax errors are not caught here.
        return new Gson().fromJson(content, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public <T> List<T> parseArray2(Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // Elements are decoded one at a time. If content is not an array or an element fails,
            // the returned list holds only the elements decoded before that point.
            JsonArray arry = new JsonParser().parse(content).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public <T> List<T> toArray(Class<T[]> clazz) {
        // Arrays.asList gives a fixed-size list, so add or remove throws. No result gives an
        // empty list.
        T[] arr = new Gson().fromJson(content, clazz);
        return arr == null ? new ArrayList<T>() : Arrays.asList(arr);  //将数组转换为list
    }

    /**
     * Each field is read only when it is present and not JSON null, so a missing code leaves
     * status at -1. result is kept as text: for {"code":0,"result":[1,2]}, status becomes 0 and
     * content becomes the string [1,2]. Malformed JSON sets STATUS_NODATA.
     */
    private void parse(String rootJson) {
        if (TextUtils.isEmpty(rootJson)) {
            status = STATUS_NODATA;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(rootJson);
                if (jsonObject != null) {
                    if (!jsonObject.isNull("code"))
                        status = jsonObject.getInt("code");
                    if (!jsonObject.isNull("result"))
                        content = jsonObject.getString("result");
                    if (!jsonObject.isNull("message")) {
                        message = jsonObject.getString("message");
                    }
                }
            } catch (JSONException e) {
                status = STATUS_NODATA;
            }
            if (message != null) {
                System.out.println(message);
            }
        }
    }

    /**
     * 获取bean类
     */
    public static <T> T getBean(Activity context, Response<String> response, Class<T> classOfT) {
        // Decodes the whole body, not its result field, then passes the same text to dealStatus. A
        // syntax error is thrown before dealStatus runs.
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(response.body().toString(), classOfT);
            dealStatus(context, response.body().toString());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public String dealstatus() {
        String statu = "";
        switch (status) {
            default:
                break;
        }
        return statu;
    }

    /**
     * 数据处理
     */
    public static void dealStatus(Activity context, String json) {
        // Reads the status key, not the code key used by parse, and does nothing when it is
        // absent. 100009 and -602 log out, open MainActivity and show a toast; 0 is silent; any
        // other value only shows a toast. If this body has no message, the toast shows the last
        // stored one.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject == null) return;
                if (jsonObject.isNull("status")) return;
                if (!jsonObject.isNull("message")) {
                    message = jsonObject.getString("message");
                }
                switch (jsonObject.getInt("status")) {
                    case SINGLE_LOGIN:
                    case STATUS_602:
                        LoginUtils.loginOut(context);
                        homeIntent(context);
                        ToastUtils.showToast(context, message);
                        break;
                    case STATUS_SUCCESS:
                        break;
                    default:
                        ToastUtils.showToast(context, message);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the activity from the given context with no extra flags.
     */
    public static void loginIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void homeIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
