/*
 * Popup that confirms, then sends, a request cancelling the relation with another user, identified
 * as toUserId, to the endpoint from NetRequest.friendsCancel. The cancel button only dismisses it.
 * Confirm posts the bound user id together with the stored user token and login device headers. On
 * success the window closes and notifies the inherited listener. A 602 status closes it and clears
 * the local login, and any other failure goes through onError, which also closes it.
 */
package com.solvevex.beehive.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

public class CancelAttentionWindow extends BaseWindow {
    private static final int PAGE_SIZE = 10;
    private static int PAGE = 1;
    private Activity activity;
    /**
     * The target id is read only when confirm is tapped, so bindUserId has to run before that.
     */
    private String userId;

    /**
     * May be called again after construction; the latest value wins, because cancelAttention reads
     * the field at tap time.
     */
    public void bindUserId(String userId) {
        this.userId = userId;
    }

    public CancelAttentionWindow(Activity context) {
        super(context);
        this.activity = context;

        view = View.inflate(context, R.layout.cancel_attention_window, null);
        // Measuring with zero specs, which means unspecified, gives the content a measured size
        // before the popup is shown.
        view.measure(0, 0);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CancelAttentionWindow.this.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelAttention();
            }


        });


        setContentView(view);
        setWidth(ListPopupWindow.MATCH_PARENT);
        setHeight(ListPopupWindow.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style_from_bottom);
        // Alpha 0 makes the popup background fully transparent, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        // Touches outside do not dismiss the popup; the buttons and the request outcomes do.
        setOutsideTouchable(false);
        setTouchable(true);
    }

    private TextView tv_confirm;
    private TextView tv_cancel;

    private View view;
    private void cancelAttention() {
        HttpHeaders httpHeaders = new HttpHeaders();
        // The headers carry the session token from LoginUtils and the device value stored under
        // userLoginDevice, which is empty when absent.
        httpHeaders.put("userToken", LoginUtils.getUserToken(activity));
        httpHeaders.put("userLoginDevice",
                SpUtils.getString(activity, "userLoginDevice", ""));
        Params params = new Params(httpHeaders);
        params.put("toUserId", userId);
        String url = NetRequest.friendsCancel();
        PostRequest<String>  post=OkGo.<String>post(url);
        post.headers(params.getHeaders());
        post.params(params.buildHttpParams());
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                HttpData httpData = new HttpData(response, activity);
                if (httpData.isSuccess()) {
                    dismiss();
                    // listener is inherited and may be unset, hence the null check.
                    if(listener!=null){
                        listener.onSuccess();
                    }
                }else{
                    // Status 602 closes the popup and clears the stored token and phone through
                    // loginOut, without notifying the listener.
                    if(httpData.getStatu()==HttpData.STATUS_602) {
                        dismiss();
                        LoginUtils.loginOut(activity);
                    }else {
                        // Other failures are routed to this callback's own onError, so they also
                        // close the popup.
                        onError(response);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError keeps StringCallback's default error handling before the popup
                // closes.
                super.onError(response);
                dismiss();
            }
        });
    }

}
