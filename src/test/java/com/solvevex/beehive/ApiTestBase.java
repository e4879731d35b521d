/*
 * Base for the Robolectric tests that talk to the stub ApiServer. Before each test it makes sure
 * the one shared server is running and swaps OkGo's client for one that rewrites the app's API
 * host to that server, so the screens reach it unchanged. The static helpers register and log in
 * users directly over HTTP. waitFor drives the main looper, where the app's request callbacks run,
 * until a condition holds. Because the server and the phone counter are static, data from earlier
 * tests stays, and new users need fresh numbers from newPhone.
 */
package com.solvevex.beehive;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.solvevex.beehive.model.User;
import com.solvevex.beehive.stub.ApiServer;
import com.solvevex.beehive.util.LoginUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and AppLauncher: starts the stub API server once, points OkGo at it and waits
 * on the main looper for the replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ApiTestBase {
    /**
     * Shared by every subclass in the JVM and never stopped, so users registered by one test are
     * still there in the next.
     */
    protected static ApiServer server;
    /**
     * The counter behind newPhone; it is never reset.
     */
    private static int phones;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            // Port 0 lets the system pick a free port, which port() then reports.
            server = ApiServer.start(0);
        }
        // Set again before every test, so the OkGo singleton always points at the running server.
        OkGo.getInstance().setOkHttpClient(redirectingClient(server.port()));
    }

    /** A client that sends the app's https://api.honeyapp.example calls to the stub server. */
    public static OkHttpClient redirectingClient(final int port) {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            if (url.host().equals("api.honeyapp.example")) {
                // Only the scheme, host and port change; the path, query, headers and body are
                // kept.
                url = url.newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            }
            // Requests to any other host pass through unchanged.
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
    }

    /** Runs the main looper until the condition holds (the replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline from the first call, measured on the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what the app has posted to the main looper, including the reply callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition that is already true never times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Sleeping gives the network threads time to deliver the next reply.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        // Example: the first call gives 13800000001, which fits the app's 1[3-9] rule. Numbers
        // stay eleven digits only up to the 9999th call.
        return String.format("1380000%04d", ++phones);
    }

    /** Registers a new user straight at the server and returns its reply's result. */
    protected static JSONObject registerUser(String phone) throws Exception {
        // Asks the server for a code first, so smsCode has one to return for this phone.
        post("/turin/user/phone-code", null, "phone", phone);
        JSONObject reply = post("/turin/user/register", null, "phone", phone,
                "validCode", server.smsCode(phone), "channel", "guanwang", "beInvitedCode", "");
        return reply.getJSONObject("result");
    }

    /** Registers a new user and stores its login in the app, as a login screen would. */
    protected static String loginNewUser() throws Exception {
        JSONObject result = registerUser(newPhone());
        // Only the token and the decrypted phone are set, mirroring what a login screen stores.
        User user = new User();
        user.setUserToken(result.getString("userToken"));
        user.setDecryptPhone(result.getString("decryptPhone"));
        LoginUtils.loginIn(MyApplication.getInstance(), user);
        return user.getUserToken();
    }

    /** A form POST straight to the stub server, with an optional userToken. */
    protected static JSONObject post(String path, String token, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keyValues alternate key and value; an odd count throws on the last index.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder()
                .url("http://127.0.0.1:" + server.port() + path).post(form.build());
        // Without a token the request is sent anonymously, as for phone-code and register.
        if (token != null) {
            request.header("userToken", token);
        }
        // A plain client is enough, since the URL is already local. execute blocks on the calling
        // thread, so no looper idling is needed.
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }
}
