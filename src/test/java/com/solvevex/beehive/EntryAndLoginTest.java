/*
 * Robolectric tests of launch routing and of the login, SMS login, register and change-password
 * screens, run against the stub server. Users are registered straight at the server under unique
 * numbers, then the screens are driven through their views. tapExpecting clears toasts, clicks and
 * waits for a new toast; this is how each check in the RejectsInOrder tests proves one validation
 * step after another. Started screens are read from the application shadow's queue, and time-based
 * behaviour is driven by idling the main looper for set durations.
 */
package com.solvevex.beehive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvevex.beehive.activity.ChangePwdActivity;
import com.solvevex.beehive.activity.GuideActivity;
import com.solvevex.beehive.activity.H5Activity;
import com.solvevex.beehive.activity.HomeActivity;
import com.solvevex.beehive.activity.LoginActivity;
import com.solvevex.beehive.activity.RegistActivity;
import com.solvevex.beehive.activity.SmsLoginActivity;
import com.solvevex.beehive.activity.SplashActivity;
import com.solvevex.beehive.activity.TokenListActivity;
import com.solvevex.beehive.model.User;
import com.solvevex.beehive.util.LoginUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, guide, home screen and the login, SMS login, register and change-password screens. */
public class EntryAndLoginTest extends ApiTestBase {

    @Test
    public void firstLaunchOpensGuideAfterTwoSeconds() {
        SplashActivity splash = open(SplashActivity.class);
        // Robolectric gives each test fresh preferences, so this is a first launch. 1.5 s is short
        // of the 2 s delay, so nothing has started yet.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
        // The remaining 0.5 s completes the delay.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertStarted(GuideActivity.class);
        assertTrue(splash.isFinishing());

        // Left with back before the delay ends, it opens nothing afterwards.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // The activity is destroyed before the delay would end.
        left.pause().stop().destroy();
        // Idling for the whole delay after the destroy proves that the pending start was dropped.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void guideStartButtonOpensHomeAndIsRemembered() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        TextView start = guide.findViewById(R.id.tv_guide);
        // The start button is shown only on the third page (index 2).
        pager.setCurrentItem(1);
        assertFalse(start.isShown());
        pager.setCurrentItem(2);
        assertTrue(start.isShown());
        // Tapping it stores that the guide was seen, as the following launch shows.
        start.performClick();
        assertStarted(HomeActivity.class);
        assertTrue(guide.isFinishing());

        // The next launch goes straight home.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 2 s passes the splash delay again, which now leads to the home screen.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertStarted(HomeActivity.class);
    }

    @Test
    public void homeGatesOnLoginThenShowsServerHoney() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ListView list = home.findViewById(R.id.lv_hometoken);
        // Logged out, the first row shows zero honey.
        assertEquals("0.00000", honeyShown(list));
        // Both the star and a token row need a login and send a logged-out user to the login
        // screen.
        home.findViewById(R.id.iv_star).performClick();
        assertStarted(LoginActivity.class);
        clickRow(list, 1);
        assertStarted(LoginActivity.class);

        // Log in and gather one drop (1.00) at the server, then come back to the screen.
        String token = loginNewUser();
        // The hive lists honey waiting to be gathered; the first drop is gathered straight at the
        // server.
        JSONObject hive = post("/turin/bee/home", token).getJSONObject("result");
        post("/turin/bee/gatherhoney", token, "honeyId",
                hive.getJSONArray("honeyLurplusList").getJSONObject(0).getString("honeyId"));
        // Pause then resume makes the screen fetch again, now that a login exists.
        controller.pause().resume();
        // The reply arrives asynchronously; the row then reads 1.00.
        waitFor(() -> "1.00".equals(honeyShown(list)));
        // The last row opens the token list.
        clickRow(list, list.getAdapter().getCount() - 1);
        assertStarted(TokenListActivity.class);
    }

    @Test
    public void passwordLoginStoresTokenAndCloses() throws Exception {
        String phone = newPhone();
        String token = registerUser(phone).getString("userToken");
        // The password is set at the server, so the login screen is tested on its own.
        setPassword(token, phone, "secret1");

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_pwd, "secret1");
        tapExpecting(login, R.id.tv_login, "登录成功");
        // The stored token is the one the server issued at registration.
        assertEquals(token, LoginUtils.getUserToken(app()));
        assertEquals(phone, LoginUtils.getDecryptPhone(app()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsLoginWithServerCodeClosesBothLoginScreens() throws Exception {
        String phone = newPhone();
        String token = registerUser(phone).getString("userToken");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_smslogin).performClick();
        // The SMS screen is built from the intent that the login screen started.
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class, nextStarted()).setup().get();

        type(sms, R.id.et_phonenum, phone);
        TextView getCode = sms.findViewById(R.id.tv_getAuthCode);
        tapExpecting(sms, R.id.tv_getAuthCode, "验证码已发送");
        // After a code is sent, the button counts down from 60 s and cannot be tapped.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Idling the full minute ends the countdown and makes the button tappable again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
        // The code the server actually issued for this phone.
        type(sms, R.id.et_authcode, server.smsCode(phone));
        tapExpecting(sms, R.id.tv_login, "登录成功");
        assertEquals(token, LoginUtils.getUserToken(app()));
        assertTrue(sms.isFinishing());
        // A successful SMS login finishes both login screens.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerLogsInAndLinksAgreement() throws Exception {
        String inviter = newPhone();
        String inviterToken = registerUser(inviter).getString("userToken");
        String phone = newPhone();
        RegistActivity regist = open(RegistActivity.class);
        type(regist, R.id.et_phonenum, phone);
        tapExpecting(regist, R.id.tv_getAuthCode, "验证码已发送");
        type(regist, R.id.et_authcode, server.smsCode(phone));
        // The invite code is the inviter's phone number.
        type(regist, R.id.et_invitecode, inviter);
        tapExpecting(regist, R.id.tv_regist, "注册成功");
        assertEquals(phone, LoginUtils.getDecryptPhone(app()));
        assertTrue(regist.isFinishing());
        // The stored token is the new user's at the server; the inviter got a third bee.
        assertEquals(0, post("/turin/bee/home", LoginUtils.getUserToken(app())).getInt("code"));
        assertEquals(3, post("/turin/bee/home", inviterToken).getJSONObject("result").getInt("beeCount"));

        regist.findViewById(R.id.tv_agreement).performClick();
        // The agreement opens the H5 screen with its link and title.
        Intent h5 = nextStarted();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://api.honeyapp.example/protocol", h5.getStringExtra("link"));
        assertEquals("用户注册协议", h5.getStringExtra("title"));
    }

    @Test
    public void changedPasswordWorksForLogin() throws Exception {
        loginNewUser();
        String phone = LoginUtils.getDecryptPhone(app());
        ChangePwdActivity change = open(ChangePwdActivity.class);
        EditText number = change.findViewById(R.id.et_num);
        // The phone field is prefilled with the logged-in number and cannot be edited.
        assertEquals(phone, number.getText().toString());
        assertFalse(number.isEnabled());
        // The code is sent to the logged-in number without typing it.
        tapExpecting(change, R.id.tv_getAuthCode, "验证码已成功");
        type(change, R.id.et_authcode, server.smsCode(phone));
        type(change, R.id.et_pwd, "newpass1");
        tapExpecting(change, R.id.tv_confirm, "密码修改成功");
        assertTrue(change.isFinishing());

        // Logging out first makes the later login succeed on the new password alone.
        LoginUtils.loginOut(app());
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_pwd, "newpass1");
        tapExpecting(login, R.id.tv_login, "登录成功");
    }

    @Test
    public void loginRejectsInOrder() throws Exception {
        String phone = newPhone();
        setPassword(registerUser(phone).getString("userToken"), phone, "secret1");
        LoginActivity login = open(LoginActivity.class);
        // Each tap fails one more check, proving the order: empty phone, format, empty password,
        // length, unknown number, wrong password.
        tapExpecting(login, R.id.tv_login, "手机号不能为空");
        // The prefix 12 fails the 1[3-9] rule.
        type(login, R.id.et_phonenum, "12345678901");
        tapExpecting(login, R.id.tv_login, "手机号格式错误");
        type(login, R.id.et_phonenum, newPhone());
        tapExpecting(login, R.id.tv_login, "密码不能为空");
        // Five characters, one short of the minimum.
        type(login, R.id.et_pwd, "12345");
        tapExpecting(login, R.id.tv_login, "密码长度为6-20位");
        type(login, R.id.et_pwd, "secret1");
        // The fresh number passed every local check but was never registered, so this refusal
        // comes from the server.
        tapExpecting(login, R.id.tv_login, "手机号未注册");
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_pwd, "secret2");
        // The right number with the wrong password.
        tapExpecting(login, R.id.tv_login, "手机或密码错误");
        // After all the refusals nothing is stored and the screen stays open.
        assertFalse(LoginUtils.isLogined(app()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginRejectsInOrder() throws Exception {
        String phone = newPhone();
        registerUser(phone);
        SmsLoginActivity sms = open(SmsLoginActivity.class);
        tapExpecting(sms, R.id.tv_getAuthCode, "手机号不能为空");
        // Ten digits, one short.
        type(sms, R.id.et_phonenum, "1380000000");
        tapExpecting(sms, R.id.tv_getAuthCode, "手机号格式错误");
        // A failed check starts no countdown.
        assertTrue(sms.findViewById(R.id.tv_getAuthCode).isClickable());
        type(sms, R.id.et_phonenum, newPhone());
        tapExpecting(sms, R.id.tv_login, "验证码不能为空");
        type(sms, R.id.et_authcode, "123456");
        // With a code present, an unregistered number is refused.
        tapExpecting(sms, R.id.tv_login, "手机号未注册");
        type(sms, R.id.et_phonenum, phone);
        // One more than the issued code, so it is well formed but wrong.
        type(sms, R.id.et_authcode, wrong(server.smsCode(phone)));
        tapExpecting(sms, R.id.tv_login, "短信验证码校验失败");
        assertFalse(LoginUtils.isLogined(app()));
    }

    @Test
    public void registerRejectsInOrder() throws Exception {
        String taken = newPhone();
        registerUser(taken);
        RegistActivity regist = open(RegistActivity.class);
        tapExpecting(regist, R.id.tv_regist, "手机号不能为空");
        // It starts with 2, so the format check fails.
        type(regist, R.id.et_phonenum, "23800000000");
        tapExpecting(regist, R.id.tv_regist, "手机号格式错误");
        String phone = newPhone();
        type(regist, R.id.et_phonenum, phone);
        tapExpecting(regist, R.id.tv_regist, "验证码不能为空");
        type(regist, R.id.et_authcode, "123456");
        // No code was ever requested for this number, so the server refuses the code.
        tapExpecting(regist, R.id.tv_regist, "短信验证码校验失败");
        type(regist, R.id.et_phonenum, taken);
        // Typing the registered number changes the refusal to the taken-number toast.
        tapExpecting(regist, R.id.tv_regist, "手机号已注册");
        // No honey record for the new number shows that no user was created.
        assertNull(server.honeyOf(phone));
        assertFalse(LoginUtils.isLogined(app()));
    }

    @Test
    public void changePasswordRejectsInOrderAndLogsOutStaleToken() throws Exception {
        ChangePwdActivity loggedOut = open(ChangePwdActivity.class);
        // While logged out, confirm sends the user to the login screen.
        loggedOut.findViewById(R.id.tv_confirm).performClick();
        assertStarted(LoginActivity.class);

        // A login whose token the server never issued, with a fresh phone.
        User stale = new User();
        stale.setUserToken("stale");
        stale.setDecryptPhone(newPhone());
        LoginUtils.loginIn(app(), stale);
        ChangePwdActivity change = open(ChangePwdActivity.class);
        // The local checks run in order before any request: the code, then the password, then its
        // length.
        tapExpecting(change, R.id.tv_confirm, "验证码不能为空");
        type(change, R.id.et_authcode, "123456");
        tapExpecting(change, R.id.tv_confirm, "密码不能为空");
        type(change, R.id.et_pwd, "12345");
        tapExpecting(change, R.id.tv_confirm, "密码长度为6-20位");
        // The server answers -602 for an unknown token: the app drops the login.
        type(change, R.id.et_pwd, "123456");
        // All local checks pass now, so the request goes out.
        change.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> !LoginUtils.isLogined(app()));
        // The screen does not close on this failure.
        assertFalse(change.isFinishing());
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Builds, creates, starts and resumes the screen with a default intent.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    private static Intent nextStarted() {
        // Pops the application's queue of started activities; null when it is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and checks the first toast it brings, waiting for a server reply if needed. */
    private static void tapExpecting(Activity a, int id, String toast) {
        // Reset first, so the wait below ends only on a toast raised by this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String honeyShown(ListView list) {
        // Reads the honey field of the first visible row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_honeynum)).getText().toString();
    }

    private static void clickRow(ListView list, int position) {
        // Fires the list's item-click listener with the row view and its position.
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    private static void setPassword(String token, String phone, String password) throws Exception {
        // A code must be requested before update-password can check one.
        post("/turin/user/phone-code", null, "phone", phone);
        post("/turin/user/update-password", token, "password", password, "validCode", server.smsCode(phone));
    }

    /** A code that differs from the valid one. */
    private static String wrong(String code) {
        // Example: 123456 becomes 123457, and 999999 wraps to 000000; %06d keeps the leading
        // zeros.
        return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
    }
}
