/*
 * Shows a web page given by the "link" extra in a WebView under a titled action bar, exposing a
 * JsManager to page scripts as "nativeCommon". initView sets up the WebView before initData loads
 * the link. When a page finishes loading on the same host as the link, the user token and device
 * id are passed to the page's getPreData function. tel: links open the dialer, back steps through
 * page history first, and a matching activity result reloads the link.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvevex.beehive.BuildConfig;
import com.solvevex.beehive.R;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.js.JsManager;
import com.solvevex.beehive.util.ALog;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

public class H5Activity extends BaseActivity {

    @BindView(R.id.wv_content)
    WebView wv_content;

    private String link;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        initAndActionBar(true);
    }

    @Override
    public void initView() {
        actionBar.setBackIcon(R.mipmap.login_back);
        initWebView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void unRegistAll() {
        // Removing child views before destroy releases the WebView's content when the screen is
        // torn down.
        wv_content.removeAllViews();
        wv_content.destroy();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            link = intent.getStringExtra("link");
            mTitle = intent.getStringExtra("title");
            // Type 2 selects the game colour for the action bar; any other value, including a
            // missing extra (0), uses the main colour.
            int mType = intent.getIntExtra("type",0);
            actionBar.setTitle(mTitle);
            actionBar.settitleColor(getResources().getColor(R.color.white));
            if (mType == 2){
                actionBar.setActionbarBackground(getResources().getColor(R.color.game_main_color));
            }else {
                actionBar.setActionbarBackground(getResources().getColor(R.color.main_color));
            }
            // A missing or empty link loads nothing, leaving a blank page under the title.
            if (!TextUtils.isEmpty(link)) {
                wv_content.loadUrl(link);
                ALog.i("链接" + link);
            }
        }
        JsManager jsManager = new JsManager(this);
        wv_content.addJavascriptInterface(jsManager, "nativeCommon");
    }

    private void initWebView() {
        wv_content.setDrawingCacheEnabled(true);
        WebSettings webSettings = wv_content.getSettings();
        // 自适应屏幕（包括双击和双指）
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        //隐藏滚动条
        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 sets the app cache limit to 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存文件最大值为8M

        webSettings.setAllowFileAccess(true); // 设置可以访问文件

        // 网络图片加载
        webSettings.setBlockNetworkImage(false);

        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);


        // 提高渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 网络图片的加载
        // 获取系统版本号 在4.4或者之上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // From KitKat on, images load with the page. Older versions start with images off, and
            // onPageFinished switches them on after the text has loaded.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // 监听页面加载事件
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("WEBVIEW", "页面加载开始");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 4.4以下加载完成后再加载图片
                view.getSettings().setLoadsImagesAutomatically(true);
                // The login data is sent only to pages whose host matches the original link, so
                // pages on other hosts reached by navigation do not get it.
                if (!isLinkHost(url)) {
                    return;
                }
                // Posting runs the script call on the WebView's thread after the current callback
                // returns. The token and device id are placed inside single-quoted JavaScript
                // string arguments.
                wv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        String token = LoginUtils.getUserToken(getApplicationContext());
                        String deviceId = SpUtils.getString(getApplicationContext(), "userLoginDevice", "");
                        String js = String.format("javascript:getPreData('%s','%s')", token, deviceId);
                        ALog.i("shuju javascript:getPreData");
                        wv_content.loadUrl(js);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer with the number filled in instead of loading in the
                // WebView. Returning true stops the WebView from trying the link itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("WEBVIEW", "页面出错了");
            }
        });

        // 调试版开启WebView调试
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 监听页面标题
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty title extra always wins over the page's own title.
                if (TextUtils.isEmpty(mTitle)) {
                    actionBar.setTitle(title);
                }
            }
        });

    }

    /**
     * Compares hosts without regard to case, so hosts that differ only in letter case match. An
     * empty link or url, or a link with no host, gives false.
     */
    private boolean isLinkHost(String url) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(url)) {
            return false;
        }
        String linkHost = Uri.parse(link).getHost();
        return linkHost != null && linkHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the H5 request and result code pair reloads the link, so any state the page shows
        // is refreshed after that screen returns.
        if (requestCode == Constant.H5_REQUESTCODE && resultCode == Constant.H5_RESULTCODE) {
            if (!TextUtils.isEmpty(link)) {
                wv_content.loadUrl(link);
                ALog.i("链接" + link);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while the WebView has history. Only after that does it
        // fall through and close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_content.canGoBack()) {
            wv_content.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
