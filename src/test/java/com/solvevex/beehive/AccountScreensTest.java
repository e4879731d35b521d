/*
 * Robolectric tests of the account screens, run against the stub API server from ApiTestBase. Most
 * tests log a fresh user in with loginNewUser, seed state with direct post calls, build the screen
 * and drive its views. They wait with waitFor for the asynchronous replies, then check toasts,
 * started intents and what the server now holds. Toasts are read through ShadowToast and are reset
 * before any check whose message could repeat an earlier one. Started screens are popped from the
 * shadow's queue, in order, by click and startedFor102.
 */
package com.solvevex.beehive;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.solvevex.beehive.activity.*;
import com.solvevex.beehive.api.NetRequest;
import com.solvevex.beehive.js.JsManager;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** H5 pages, user centre, nickname, settings, certification, about, tokens, lending. */
public class AccountScreensTest extends ApiTestBase {
    /**
     * A valid ID number whose weighted sum is 167; 167 % 11 is 2, which selects X as the check
     * character. The certification test sends it lowercased to cover a trailing x.
     */
    private static final String ID_NO = "11010519491231002X";
    /**
     * The app object, used for preferences, the clipboard and intents.
     */
    private final Context app = MyApplication.getInstance();

    /** Records whether a screen let web contents be inspected remotely. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * Static so the test can read what the screen set while it was being built; it holds the
         * last value passed in.
         */
        static boolean debugging;

        /**
         * Replaces the static platform call and records the flag instead.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void h5PageLoadsLinkHandsOverLoginAndServesBridge() throws Exception {
        // The login comes first, so the page has a token to hand over.
        String token = loginNewUser();
        String link = NetRequest.taskUrl();
        // The link, title and type extras are what the H5 screen reads to load the page and title
        // its bar.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, new Intent(app, H5Activity.class)
                .putExtra("link", link).putExtra("title", "任务").putExtra("type", 2)).setup().get();
        WebView web = h5.findViewById(R.id.wv_content);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(link, shadowWeb.getLastLoadedUrl());
        assertEquals("任务", text(h5, R.id.tv_bar_title));
        assertFalse(DebuggingWebView.debugging); // a release build

        // A page on the link's host gets the token and device; another host gets nothing.
        shadowWeb.getWebViewClient().onPageFinished(web, link);
        // The handover is a javascript: URL loaded after onPageFinished, so the test waits for it
        // rather than checking at once.
        waitFor(() -> shadowWeb.getLastLoadedUrl().startsWith("javascript:"));
        String device = SpUtils.getString(app, "userLoginDevice", "");
        // The device value is the id stored under userLoginDevice, quoted beside the token.
        assertEquals("javascript:getPreData('" + token + "','" + device + "')", shadowWeb.getLastLoadedUrl());
        // Reloading the link resets the last URL, so a handover to the foreign host would show up
        // as a javascript: URL in the next assert.
        web.loadUrl(link);
        shadowWeb.getWebViewClient().onPageFinished(web, "https://elsewhere.example/task");
        // A condition that is already true still idles the main looper once, which runs any posted
        // work before the check.
        waitFor(() -> true);
        assertEquals(link, shadowWeb.getLastLoadedUrl());

        // The page's buttons call the bridge under its registered name.
        JsManager bridge = (JsManager) shadowWeb.getJavascriptInterface("nativeCommon");
        // Each bridge call starts its screen for a result with request code 102; startedFor102
        // pops those intents in the order they were started.
        ShadowActivity shadowH5 = shadowOf(h5);
        bridge.callCertification();
        startedFor102(shadowH5, CertificationActivity.class);
        bridge.callPersonalSetting();
        Intent personal = startedFor102(shadowH5, PersonalSettingActivity.class);
        bridge.callPasteboard("快来采蜜");
        assertEquals("快来采蜜", clipboard());
        // The copy is confirmed with a toast.
        assertEquals("复制成功", toast());

        // Coming back with 101 reloads the page.
        web.loadUrl("about:blank");
        // receiveResult hands the H5 screen a result of 101, the code the edit screens return on
        // success. The reload counts only because the last URL was about:blank just before.
        shadowH5.receiveResult(personal, 101, null);
        assertEquals(link, shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void userCenterShowsDetailsAndOpensItsScreens() throws Exception {
        String token = loginNewUser();
        String otherPhone = newPhone();
        String other = registerUser(otherPhone).getString("userToken");
        // Each user follows the other, so following, fans and friends all read 1 for the logged-in
        // user.
        post("/turin/friends/add", token, "toUserId", userId(token, otherPhone));
        // The app's own phone is read back decrypted to look up its user id.
        post("/turin/friends/add", other, "toUserId", userId(other, LoginUtils.getDecryptPhone(app)));
        String name = details(token).getString("loginName");

        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The details arrive asynchronously; the shown name signals that the reply has been
        // applied.
        waitFor(() -> name.equals(text(center, R.id.tv_tanking)));
        assertEquals("1", text(center, R.id.tv_attention));
        assertEquals("1", text(center, R.id.tv_fans));
        assertEquals("1", text(center, R.id.tv_friend));
        // A new user has gathered no honey.
        assertEquals("0.0", text(center, R.id.tv_honey));
        View redDot = center.findViewById(R.id.red_fans);
        // The new follower raises the fans dot.
        assertEquals(View.VISIBLE, redDot.getVisibility());
        // Fans open tab 1 and clear the dot; following and friends open tab 0.

        assertEquals(1, click(center, R.id.tv_fans, ContactsActivity.class).getIntExtra("position", -1));
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(0, click(center, R.id.tv_attention, ContactsActivity.class).getIntExtra("position", -1));
        assertEquals(0, click(center, R.id.tv_friend, ContactsActivity.class).getIntExtra("position", -1));
        click(center, R.id.iv_setting, SettingActivity.class);
        click(center, R.id.rl_dynamic, DynamicActivity.class);
        // The edit screen receives the current name as previousName.
        assertEquals(name, click(center, R.id.iv_modify, PersonalSettingActivity.class).getStringExtra("previousName"));
    }

    @Test
    public void nicknameChangeIsStoredOnServer() throws Exception {
        String token = loginNewUser();
        // A prefix of the token makes the name unique per run, provided the token has at least six
        // characters.
        String newName = "花蜜" + token.substring(0, 6);
        PersonalSettingActivity screen = Robolectric.buildActivity(PersonalSettingActivity.class,
                new Intent(app, PersonalSettingActivity.class).putExtra("previousName", "旧名字")).setup().get();
        // previousName is shown as the hint.
        assertEquals("旧名字", ((EditText) screen.findViewById(R.id.et_name)).getHint().toString());
        // The spaces around the name show that the screen trims before sending: the server keeps
        // newName without them.
        type(screen, R.id.et_name, "  " + newName + " ");
        confirm(screen);
        waitFor(screen::isFinishing);
        // 101 is the success code that the H5 screen reloads on.
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals("修改成功", toast());
        assertEquals(newName, details(token).getString("loginName"));
    }

    @Test
    public void settingsShowCertificationVersionCopyContactsAndLogOut() throws Exception {
        String token = loginNewUser();
        // Certifying at the server first gives the settings screen a name and an ID to show.
        post("/turin/user/certification", token, "idcardName", "张三", "idcardNo", ID_NO);
        // The user centre is opened first, so the logout can be shown to close it as well.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The name row appears only once the certification reply arrives.
        waitFor(() -> settings.findViewById(R.id.rl_name).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_cardid).getVisibility());
        assertEquals("张三", text(settings, R.id.tv_name));
        assertEquals(ID_NO, text(settings, R.id.tv_idcard));
        assertEquals("v1.0", text(settings, R.id.tv_verson));

        // A long press copies the part after the first colon.
        assertEquals("10000", copy(settings, R.id.qq));
        // The copy is confirmed with a toast.
        assertEquals("复制成功", toast());
        // The WeChat and Telegram rows hold the same text.
        assertEquals("beehive_service", copy(settings, R.id.wechat));
        assertEquals("beehive_service", copy(settings, R.id.telegram));

        settings.findViewById(R.id.tv_logout).performClick();
        // Logout clears the stored login and finishes both open screens, the settings and the user
        // centre.
        assertFalse(LoginUtils.isLogined(app));
        assertTrue(settings.isFinishing());
        assertTrue(center.isFinishing());
    }

    @Test
    public void certificationIsStoredOnServer() throws Exception {
        String token = loginNewUser();
        CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The spaces are trimmed, so the server stores the bare name.
        type(screen, R.id.et_name, " 李四 ");
        // A lowercase x is accepted and stored exactly as typed.
        type(screen, R.id.et_idnum, ID_NO.toLowerCase());
        confirm(screen);
        waitFor(screen::isFinishing);
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals("实名认证成功", toast());
        // Reads back what the server holds for this token.
        JSONObject info = post("/turin/user/certification/info", token).getJSONObject("result");
        assertEquals("李四", info.getString("idcardName"));
        assertEquals(ID_NO.toLowerCase(), info.getString("idcardNo"));
    }

    @Test
    public void aboutUsShowsVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("v1.0", text(about, R.id.tv_version));
    }

    @Test
    public void tokenListShowsWalletTokens() throws Exception {
        loginNewUser();
        TokenListActivity tokens = Robolectric.buildActivity(TokenListActivity.class).setup().get();
        ListView list = tokens.findViewById(R.id.lv_token);
        // The list fills from an asynchronous reply, so the test waits for its three rows.
        waitFor(() -> list.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The rows come in the server's order: SLT, ETH, BTC.
            assertEquals("SLT ETH BTC".split(" ")[i], ((TextView) row.findViewById(R.id.tv_tokenname)).getText().toString());
        }
    }

    @Test
    public void lendingScreenShowsOnlyItsNotice() {
        LendingActivity lending = Robolectric.buildActivity(LendingActivity.class).setup().get();
        assertEquals("Lending", text(lending, R.id.tv_bar_title));
        // The first child of the content frame is the inflated page, and its first child holds the
        // notice; no login is needed.
        ViewGroup page = (ViewGroup) ((ViewGroup) lending.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("借贷功能即将开放，敬请期待", ((TextView) page.getChildAt(0)).getText().toString());
    }

    @Test
    public void nicknameIsCheckedAndATakenOneRefused() throws Exception {
        // Another user's name, which the server will refuse as taken.
        String taken = details(registerUser(newPhone()).getString("userToken")).getString("loginName");
        String token = loginNewUser();
        String myName = details(token).getString("loginName");
        PersonalSettingActivity screen = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        // Each pair is an input and its expected toast: blank once trimmed, one character, and
        // eleven characters against the 2 to 10 limit.
        String[][] cases = {{"   ", "昵称不能为空"}, {"蜂", "昵称长度应为2~10位"}, {"abcdefghijk", "昵称长度应为2~10位"}};
        for (String[] c : cases) {
            // Reset so that a repeated message from the previous case cannot pass for this one.
            ShadowToast.reset();
            type(screen, R.id.et_name, c[0]);
            confirm(screen);
            assertEquals(c[1], toast());
        }
        type(screen, R.id.et_name, taken);
        confirm(screen);
        // The refusal of a taken name comes from the server, so the test waits for it.
        waitFor(() -> "用户已存在".equals(toast()));
        assertFalse(screen.isFinishing());
        // The refused change leaves the server name as it was.
        assertEquals(myName, details(token).getString("loginName"));
    }

    @Test
    public void certificationInputIsValidatedBeforeSending() throws Exception {
        String token = loginNewUser();
        CertificationActivity screen = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // With both fields empty, the name is checked first.
        confirm(screen);
        assertEquals("姓名不能为空", toast());
        type(screen, R.id.et_name, "王五");
        confirm(screen);
        assertEquals("身份证号码不能为空", toast());
        // Too short, no such date, born in the future, wrong check digit.
        for (String bad : new String[]{"11010519491231", "110105194902301234", "110105299901010011", "110105194912310021"}) {
            // Reset so that each bad number must raise its own toast.
            ShadowToast.reset();
            type(screen, R.id.et_idnum, bad);
            confirm(screen);
            // The bad number is used as the failure message, naming the case that broke.
            assertEquals(bad, screen.getString(R.string.idCard_format_error), toast());
        }
        assertFalse(screen.isFinishing());
        // No idcardNo at the server proves that no invalid number was sent.
        assertTrue(post("/turin/user/certification/info", token).getJSONObject("result").isNull("idcardNo"));
    }

    @Test
    public void unknownTokenLogsOut() {
        // The stored token is one the server never issued.
        SpUtils.setString(app, "USERTOKEN", "no-such-token");
        Robolectric.buildActivity(UserCenterActivity.class).setup();
        // The server rejects the screen's request and the app drops the login; the test waits for
        // that.
        waitFor(() -> !LoginUtils.isLogined(app));
    }

    /**
     * Looks a user up by phone and takes the id of the first match.
     */
    private static String userId(String token, String phone) throws Exception {
        return post("/turin/user/find-user", token, "condition", phone).getJSONObject("result")
                .getJSONArray("userList").getJSONObject(0).getString("userId");
    }

    private static JSONObject details(String token) throws Exception {
        return post("/turin/user/details", token).getJSONObject("result");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The latest toast text, or null when none was shown since the last reset.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String clipboard() {
        // Reads the primary clip as text.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private String copy(Activity activity, int id) {
        // A long press is what triggers the copy on these rows.
        activity.findViewById(id).performLongClick();
        return clipboard();
    }

    private static void confirm(Activity activity) {
        activity.findViewById(R.id.tv_confirm).performClick();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        // Compares class names, since a started intent names its target component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static Intent startedFor102(ShadowActivity shadow, Class<?> screen) {
        // Pops the next activity started for a result; the test fails if it is another screen or
        // another request code.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertStarted(screen, started.intent);
        assertEquals(102, started.requestCode);
        return started.intent;
    }

    /** Clicks the view and returns the screen it started, which must be the given one. */
    private static Intent click(Activity activity, int id, Class<?> screen) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity pops the queue, so each click must be checked in the order it
        // happened.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertStarted(screen, started);
        return started;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
