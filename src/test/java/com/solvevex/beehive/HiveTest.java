/*
 * Drives the hive screens under Robolectric against the stub server. Each test first shapes server
 * state through post calls made with user tokens, then builds an activity, waits with waitFor for
 * its asynchronous loads, and checks views, popup windows, toasts, started intents and the
 * server's honey totals. The helpers read state back from the UI: drops collects the HoneyView
 * children in screen order, rows builds each popup list row through its adapter, and assertStarted
 * consumes the next started intent. The token that loginNewUser leaves behind is the login the
 * screens use, and the second test depends on this.
 */
package com.solvevex.beehive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.solvevex.beehive.activity.ContactsActivity;
import com.solvevex.beehive.activity.FriendCenterActivity;
import com.solvevex.beehive.activity.FriendHomeActivity;
import com.solvevex.beehive.activity.LoginActivity;
import com.solvevex.beehive.activity.MainActivity;
import com.solvevex.beehive.activity.UserCenterActivity;
import com.solvevex.beehive.executor.HomeExecutor;
import com.solvevex.beehive.media.SoundPlayer;
import com.solvevex.beehive.media.SoundService;
import com.solvevex.beehive.model.BeeHome;
import com.solvevex.beehive.util.LoginUtils;
import com.solvevex.beehive.util.SpUtils;
import com.solvevex.beehive.widget.HoneyView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hive screens, their windows and the sounds. */
public class HiveTest extends ApiTestBase {
    /**
     * The application singleton. Its shadow records the latest popup window, and LoginUtils takes
     * it to find the current user's phone for the server's honey lookups.
     */
    private final MyApplication app = MyApplication.getInstance();

    /**
     * The hive should show four drops. The first shows 0.7 because the friend took 0.3 from 1.0,
     * the second shows 1.0, and the fourth is unripe at half opacity. A click on the second drop
     * raises the total from 0.00 to 1.00 on both the screen and the server, and after 700 ms the
     * drop view is detached. The account and dynamic icons hide the fans and dynamic red dots that
     * the follow and the take had raised.
     */
    @Test
    public void hiveShowsDropsGathersAndRedDots() throws Exception {
        String token = loginNewUser();
        // A friend follows this user and takes from its first drop: a new fan and a new dynamic.
        String friend = registerUser(newPhone()).getString("userToken");
        // On a fresh account the first drop's possessorId is the user's own id, so the follow
        // below targets this user.
        JSONObject first = post("/turin/bee/home", token).getJSONObject("result")
                .getJSONArray("honeyLurplusList").getJSONObject(0);
        post("/turin/friends/add", friend, "toUserId", first.getString("possessorId"));
        post("/turin/bee/gatherhoney", friend, "honeyId", first.getString("honeyId"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drops arrive through an asynchronous request, so the list is read only once all four
        // are attached.
        waitFor(() -> drops(main).size() == 4);
        List<HoneyView> drops = drops(main);
        assertEquals("0.7", count(drops.get(0)));
        assertEquals("1.0", count(drops.get(1)));
        assertEquals(0.5f, drops.get(3).getAlpha(), 0f); // not ripe yet
        assertEquals("0.00", text(main, R.id.tv_honey));
        assertEquals("2", text(main, R.id.tv_bee_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_fans).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_dynamic).getVisibility());

        drops.get(1).performClick();
        // The gather reply comes back asynchronously. The total shows two decimals while the drops
        // show one.
        waitFor(() -> "1.00".equals(text(main, R.id.tv_honey)));
        assertEquals(1.0, server.honeyOf(LoginUtils.getDecryptPhone(app)), 1e-9);
        // Advances the main looper by 700 ms so the drop's fly-away can finish and remove it from
        // its parent.
        ShadowLooper.idleMainLooper(700, MILLISECONDS);
        assertNull(drops.get(1).getParent()); // flown into the bottle

        main.findViewById(R.id.iv_account).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.red_fans).getVisibility());
        // Each assertStarted consumes one started intent, so the next check looks at whatever the
        // following click starts.
        assertStarted(main, UserCenterActivity.class);
        main.findViewById(R.id.iv_dynamic).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.red_dynamic).getVisibility());
    }

    /**
     * A pause and resume reloads the hive into the HoneyView objects already on screen. After one
     * gather, three drops remain and the third is unripe. Under a new user, that same third view
     * gets a new tag and full opacity. A reply with an empty honeyLurplusList removes every drop
     * and shows ll_empty.
     */
    @Test
    public void refreshRebuildsTheDropsOnTheSameViews() throws Exception {
        // This user has gathered a drop, so its unripe drop shows third, at half opacity.
        String token = loginNewUser();
        // Gathering this user's own first drop removes it, so the unripe drop moves from index 3
        // to index 2.
        post("/turin/bee/gatherhoney", token, "honeyId", post("/turin/bee/home", token).getJSONObject("result")
                .getJSONArray("honeyLurplusList").getJSONObject(0).getString("honeyId"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> drops(main).size() == 3);
        HoneyView third = drops(main).get(2);
        assertEquals(0.5f, third.getAlpha(), 0f);

        // Another user's hive: the same view now holds a ripe drop.
        loginNewUser();
        // The tag holds the drop's data bean, as the cast in gatherRefusalsAndLogout shows. A
        // changed tag on the same view therefore proves it was rebound, not replaced.
        Object shown = third.getTag();
        // The resume makes MainActivity fetch the hive again, this time with the newly logged-in
        // user's token.
        controller.pause().resume();
        waitFor(() -> drops(main).size() == 4 && third.getTag() != shown);
        assertEquals(1f, third.getAlpha(), 0f);

        // An empty hive takes the old drops off the screen.
        OkGo.getInstance().setOkHttpClient(emptyHive());
        controller.pause().resume();
        waitFor(() -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, drops(main).size());
    }

    /**
     * The friend ranking popup lists the followed friend with the name prefix plus its id, honey
     * 0.0 and a visible gather icon. A row click opens FriendHomeActivity with that id and name.
     * The invite button closes the popup and opens ContactsActivity on position 2.
     */
    @Test
    public void friendRankingOpensFriendsHiveAndInvite() throws Exception {
        String token = loginNewUser();
        String friendId = idOf(registerUser(newPhone()).getString("userToken"));
        post("/turin/friends/add", token, "toUserId", friendId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_friend).performClick();
        // The popup is found through the application's shadow, which keeps the most recently shown
        // window.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        // The ranking loads after the window is shown, so the rows are polled.
        waitFor(() -> rows(window).size() == 1);
        View row = rows(window).get(0);
        assertEquals("蜂友" + friendId, text(row, R.id.tv_name));
        assertEquals("蜂蜜  0.0", text(row, R.id.tv_honey_num));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_gather).getVisibility());

        row.performClick();
        Intent hive = assertStarted(main, FriendHomeActivity.class);
        assertEquals(friendId, hive.getStringExtra("friendId"));
        assertEquals("蜂友" + friendId, hive.getStringExtra("friendName"));

        window.getContentView().findViewById(R.id.tv_invite).performClick();
        assertFalse(window.isShowing());
        // getIntExtra's default of 0 makes this assertion fail if the position extra is missing.
        assertEquals(2, assertStarted(main, ContactsActivity.class).getIntExtra("position", 0));
    }

    /**
     * After one 1.0 drop has been gathered, the dynamics popup dims the activity window to alpha
     * 0.4 and lists one gather row showing +1.0. Closing the popup hides it and restores alpha 1.
     */
    @Test
    public void dynamicsWindowListsTheUsersDynamics() throws Exception {
        String token = loginNewUser();
        String honeyId = post("/turin/bee/home", token).getJSONObject("result")
                .getJSONArray("honeyLurplusList").getJSONObject(0).getString("honeyId");
        post("/turin/bee/gatherhoney", token, "honeyId", honeyId);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_dynamic).performClick();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertEquals(0.4f, main.getWindow().getAttributes().alpha, 0f);
        waitFor(() -> rows(window).size() == 1);
        assertEquals("收取蜂蜜", text(rows(window).get(0), R.id.tv_type));
        assertEquals("+1.0", text(rows(window).get(0), R.id.tv_num));

        window.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(window.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    /**
     * A visitor takes 0.3 from another user's 1.0 drop. The drop shows +0.3 and the server credits
     * the visitor 0.3. A second screen shows 0.7 left, and a further take is refused with a toast,
     * because 0.7 - 0.3 = 0.4 is under half of 1.0. The visitor's total stays 0.3. The account
     * icon opens the owner's friend centre, and reloading the first screen rebinds its drop to
     * 0.7, enabled and with its count visible.
     */
    @Test
    public void friendsHiveGathersTheVisitorsShareOnce() throws Exception {
        loginNewUser();
        String ownerId = idOf(registerUser(newPhone()).getString("userToken"));
        // The friendId extra chooses whose hive is loaded. The friendName extra goes into the
        // title.
        Intent intent = new Intent(app, FriendHomeActivity.class)
                .putExtra("friendId", ownerId).putExtra("friendName", "阿蜂");

        ActivityController<FriendHomeActivity> first = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup();
        FriendHomeActivity home = first.get();
        assertEquals("阿蜂的蜂巢", text(home, R.id.tv_home_name));
        waitFor(() -> drops(home).size() == 4);
        HoneyView drop = drops(home).get(0);
        assertEquals("1.0", count(drop));
        drop.performClick();
        // After a successful take, the drop shows the visitor's share with a plus sign instead of
        // the amount that remains.
        waitFor(() -> "+0.3".equals(count(drop)));
        assertEquals(0.3, server.honeyOf(LoginUtils.getDecryptPhone(app)), 1e-9);

        // A second visit: taking more would leave the owner under half of the drop.
        FriendHomeActivity again = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        waitFor(() -> drops(again).size() == 4 && "0.7".equals(count(drops(again).get(0))));
        drops(again).get(0).performClick();
        waitFor(() -> "给蜜的主人留一点吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0.3, server.honeyOf(LoginUtils.getDecryptPhone(app)), 1e-9);

        again.findViewById(R.id.iv_account).performClick();
        assertEquals(ownerId, assertStarted(again, FriendCenterActivity.class).getStringExtra("friendId"));

        // Back on the first screen: its reload puts the drop, ripe and tappable again, on its own views.
        first.pause().resume();
        // The reload binds into the same HoneyView that drop still references, so the old
        // reference sees the new count.
        waitFor(() -> "0.7".equals(count(drop)));
        assertTrue(drop.isEnabled());
        assertEquals(View.VISIBLE, drop.findViewById(R.id.tv_count).getVisibility());
    }

    /**
     * The test expects task 1 with a uri extra to play, 3 to pause, 4 to resume and 2 to stop.
     * Each task is handled asynchronously, so the state is polled. A resume after a stop is
     * consumed without effect, and a track played to its end reports stopped. openStreamMute lifts
     * a muted music stream, and MainActivity's invite music restarts when it ends until it is
     * stopped.
     */
    @Test
    public void soundServiceQueueAndInviteMusic() {
        Uri uri = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.invite);
        // Gives the invite resource a 1000 ms duration and no preparation delay, so
        // ShadowMediaPlayer can play it and reach its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create();
        SoundService.newTask(1, "uri", uri.toString());
        waitFor(SoundService::isPlaying);
        SoundService.newTask(3);
        waitFor(SoundService::isPause);
        SoundService.newTask(4);
        waitFor(SoundService::isPlaying);
        SoundService.newTask(2);
        waitFor(SoundService::isStop);
        // A resume after a stop leaves it stopped; a track played to its end is no longer playing.
        SoundService.newTask(4);
        // Waiting for the static allTask queue to drain shows that the resume was handled before
        // the state is checked.
        waitFor(SoundService.allTask::isEmpty);
        assertTrue(SoundService.isStop());
        SoundService.newTask(1, "uri", uri.toString());
        waitFor(SoundService::isPlaying);
        // 1500 ms is past the 1000 ms duration registered above, so completion fires.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertTrue(SoundService.isStop());
        service.destroy();

        // Muted music comes back at half its maximum, whatever the alarm's volume.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A nonzero alarm volume shows that the restored music level is not copied from the alarm
        // stream.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        SoundService.openStreamMute(app);
        // Integer division: a maximum of 15 would give an expected volume of 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.playInviteMusic();
        assertTrue(SoundPlayer.getInstance().isPlaying());
        ShadowLooper.idleMainLooper(1500, MILLISECONDS); // past its end it starts again
        assertTrue(SoundPlayer.getInstance().isPlaying());
        main.stopInviteMusic();
        assertFalse(SoundPlayer.getInstance().isPlaying());
    }

    /**
     * showLoginNoticeWindow shows a popup that dims the activity to alpha 0.4 until its close
     * button hides the popup and restores alpha 1.
     */
    @Test
    public void loginNoticeWindowDimsUntilClosed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new HomeExecutor(main).showLoginNoticeWindow();
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(0.4f, main.getWindow().getAttributes().alpha, 0f);

        window.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(window.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    /**
     * The unripe fourth drop is refused at once with a toast. A drop already gathered through the
     * API is refused after the server replies, and the total stays 0.00. An unknown token makes
     * the next refresh log out and leaves USERTOKEN empty. Once logged out, drop and friend clicks
     * open LoginActivity.
     */
    @Test
    public void gatherRefusalsAndLogout() throws Exception {
        String token = loginNewUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> drops(main).size() == 4);
        List<HoneyView> drops = drops(main);

        // No wait is needed here: the unripe refusal toast is already shown when performClick
        // returns, before any reply.
        drops.get(3).performClick();
        assertEquals("这滴密还不能采集", ShadowToast.getTextOfLatestToast());

        // Gathered elsewhere first: status 0, the total stays.
        post("/turin/bee/gatherhoney", token, "honeyId",
                "" + ((BeeHome.HoneyLurplusListBean) drops.get(0).getTag()).getHoneyId());
        drops.get(0).performClick();
        waitFor(() -> "对不起, 已经有人先下手了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00", text(main, R.id.tv_honey));

        // A token the server no longer knows: -602 on the next refresh logs out.
        SpUtils.setString(main, "USERTOKEN", "expired");
        // The resume's refresh sends the unknown token, and the -602 reply is what logs the user
        // out.
        controller.pause().resume();
        waitFor(() -> !LoginUtils.isLogined(main));
        assertEquals("", SpUtils.getString(main, "USERTOKEN", null));

        // Logged out, a drop or a button opens the login screen.
        drops.get(1).performClick();
        assertStarted(main, LoginActivity.class);
        main.findViewById(R.id.iv_friend).performClick();
        assertStarted(main, LoginActivity.class);
    }

    // ------------------------------------------------------------------ helpers

    /** The honey drops shown on the screen, in the order the server sent them. */
    private static List<HoneyView> drops(Activity activity) {
        // Only direct HoneyView children of rl_main are collected. Other children are skipped, so
        // the list keeps the children's order.
        ViewGroup main = activity.findViewById(R.id.rl_main);
        List<HoneyView> list = new ArrayList<>();
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof HoneyView) list.add((HoneyView) main.getChildAt(i));
        }
        return list;
    }

    /** The stub server's client, but every reply is a hive without drops. */
    private static OkHttpClient emptyHive() {
        // The interceptor answers with a canned 200 and never calls chain.proceed, so no request
        // reaches the server. The base client comes from redirectingClient for the stub server's
        // port.
        return redirectingClient(server.port()).newBuilder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"),
                        "{\"code\":0,\"result\":{\"honey\":0,\"beeCount\":2,\"honeyLurplusList\":[]}}")).build()).build();
    }

    /** The rows a popup's list shows, built by its adapter. */
    private static List<View> rows(PopupWindow window) {
        PullToRefreshListView refresh = window.getContentView().findViewById(R.id.refresh_listview);
        ListView list = refresh.getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Header and footer positions are skipped so that only data rows are built. A null
        // convertView makes each row a fresh snapshot that later list changes do not update.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    private static String count(HoneyView drop) {
        return text(drop, R.id.tv_count);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent assertStarted(Activity from, Class<?> target) {
        // getNextStartedActivity consumes the intent. If nothing was started it returns null, and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A user's id, as its own hive names it. */
    private static String idOf(String token) throws Exception {
        // Relies on the first drop of the token's own hive belonging to that user, as it does on a
        // fresh account.
        return post("/turin/bee/home", token).getJSONObject("result")
                .getJSONArray("honeyLurplusList").getJSONObject(0).getString("possessorId");
    }
}
