/*
 * Exercises the social screens (dynamics, contacts tabs, search and friend centre) against the
 * stub server. Setup runs through posts: follow adds a friend, visitAll gathers every drop, login
 * stores a token where the screens read it, and phoneBook installs a fake contacts cursor. Views
 * are read back through adapters and through the drawable resource ids Robolectric records.
 * refreshes drains the broadcast log to show which contact tabs were told to reload.
 */
package com.solvevex.beehive;

import android.content.Intent;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solvevex.beehive.activity.*;
import com.solvevex.beehive.adapter.AccountAdapter;
import com.solvevex.beehive.adapter.DynamicAdapter;
import com.solvevex.beehive.executor.DynamicExecutor;
import com.solvevex.beehive.model.Account;
import com.solvevex.beehive.model.FriendDynamic;
import com.solvevex.beehive.util.SpUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.Manifest.permission.READ_CONTACTS;
import static android.provider.ContactsContract.CommonDataKinds.Phone;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Dynamics, contacts, friend centre. A user is {token, id, phone}. */
public class SocialTest extends ApiTestBase {

    /**
     * A new user first sees rl_empty. Then b gathers the three ripe drops of each of three fresh
     * users, giving nine +0.3 dynamics, and f gathers b's three drops, giving three -0.3 dynamics,
     * for 12 in all. The first page holds 10 rows, newest first, so f's take comes first under the
     * today icon. A pull appends the other 2, and a further pull toasts that there is no more.
     */
    @Test
    public void dynamicsPageShowsGathersPageByPage() throws Exception {
        login(user());
        DynamicActivity empty = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);

        // b takes from nine drops of three others, then f takes from b's three: 12 dynamics.
        String[] b = user(), f = user();
        // Each fresh user has four drops and one is unripe, so every visitAll yields three
        // gathers.
        for (int i = 0; i < 3; i++) visitAll(b, user());
        visitAll(f, b);
        login(b);
        PullToRefreshListView list = Robolectric.buildActivity(DynamicActivity.class).setup().get()
                .findViewById(R.id.refresh_listview);
        ListView lv = list.getRefreshableView();
        // The first page stops at 10 rows even though 12 dynamics exist.
        waitFor(() -> rows(lv).size() == 10);
        View first = rows(lv).get(0);
        assertEquals(name(f) + "收取了你的蜂蜜", text(first, R.id.tv_type));
        assertEquals("-0.3", text(first, R.id.tv_num));
        assertEquals(R.mipmap.ic_today, icon(first, R.id.iv_date));
        // Rows 0 to 2 are f's takes, so row 3 is b's most recent gather of its own.
        assertEquals("+0.3", text(rows(lv).get(3), R.id.tv_num));

        // A pull appends page 2; the next one finds nothing more.
        pull(list);
        waitFor(() -> rows(lv).size() == 12);
        pull(list);
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(lv).size());
    }

    /**
     * The dates sit on day boundaries: midnight, 1 ms before it, one day before, one day and 1 ms
     * before, and five days before. That groups them as today, yesterday, yesterday, earlier and
     * earlier.
     */
    @Test
    public void dynamicsAreGroupedByTodayYesterdayAndEarlier() {
        // midnight is the start of today in the default time zone, in epoch ms. day is 24 hours in
        // ms.
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), day = 86400000L;
        List<FriendDynamic> list = new ArrayList<>();
        for (long date : new long[]{midnight, midnight - 1, midnight - day, midnight - day - 1, midnight - 5 * day}) {
            list.add(new FriendDynamic());
            list.get(list.size() - 1).setDynamicDate(date);
        }
        new DynamicExecutor(null).parseDateType(list);
        // Only the first row of each day shows its icon.
        DynamicAdapter adapter = new DynamicAdapter(MyApplication.getInstance(), list);
        int[] icons = {R.mipmap.ic_today, R.mipmap.ic_yesterday, 0, R.mipmap.ic_earlier, 0};
        for (int i = 0; i < icons.length; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(icons[i] == 0 ? View.GONE : View.VISIBLE, row.findViewById(R.id.iv_date).getVisibility());
            if (icons[i] != 0) assertEquals(icons[i], icon(row, R.id.iv_date));
        }
        // midnight - 1 is 23:59:59.999 of the previous day, shown to the minute.
        assertEquals("昨天 23:59", text(adapter.getView(1, null, null), R.id.tv_date));
    }

    /**
     * me follows idol, fan follows me, and the phone book holds known's number plus one that no
     * account has. Opened on position 2, the screen asks for READ_CONTACTS. Once the permission is
     * granted and the screen resumed, the tabs show only idol, only fan and only known. A fan row
     * opens FriendCenterActivity with its id, and after destroy no receiver for the refresh action
     * remains.
     */
    @Test
    public void contactsTabsListFollowingFansAndPhoneContacts() throws Exception {
        String[] me = user(), idol = user(), fan = user(), known = user();
        follow(me, idol);
        follow(fan, me);
        phoneBook(known[2], "12000000000"); // nobody can register the second
        login(me);
        // Opened on the may-know tab (as the invite button does): the permission is asked first.
        ActivityController<ContactsActivity> c = Robolectric.buildActivity(ContactsActivity.class,
                new Intent().putExtra("position", 2)).setup();
        ContactsActivity a = c.get();
        assertEquals(READ_CONTACTS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(READ_CONTACTS);
        // The pause and resume after granting give the screen its next chance to load the
        // contacts.
        c.pause().resume();
        // shows demands the exact rows in order, so the number no one registered must produce no
        // row.
        waitFor(() -> shows(tab(a, 2), known) && shows(tab(a, 0), idol) && shows(tab(a, 1), fan));
        // A row opens the friend centre.
        rows(tab(a, 1)).get(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FriendCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fan[1], next.getStringExtra("friendId"));

        // Closed, the screen no longer listens for refreshes.
        c.pause().stop().destroy();
        assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(new Intent("refresh")).isEmpty());
    }

    /**
     * A status-0 row hides iv_statu. Passing that same view as convertView for a status-1 row must
     * show the icon again, so a hidden icon cannot carry over into a recycled row.
     */
    @Test
    public void reusedAccountRowShowsItsFollowIconAgain() {
        Account.AccountBean unknown = new Account.AccountBean(), fan = new Account.AccountBean();
        unknown.setFriendStatus(0);
        fan.setFriendStatus(1);
        AccountAdapter adapter = new AccountAdapter(MyApplication.getInstance(), Arrays.asList(unknown, fan), 2);
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.iv_statu).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, null).findViewById(R.id.iv_statu).getVisibility());
    }

    /**
     * friend is certified, follows other, and has me and other as fans. Its centre should
     * therefore show the certified label, 1 followed and 2 fans. A centre for id 1 ends in the
     * network-error toast.
     */
    @Test
    public void friendCentreShowsCertificationAndFollowCounts() throws Exception {
        String[] me = user(), friend = user(), other = user();
        post("/turin/user/certification", friend[0], "idcardName", "张三", "idcardNo", "110101199003070011");
        follow(friend, other);
        follow(me, friend);
        follow(other, friend);
        login(me);
        View c = friendCentre(friend[1]);
        waitFor(() -> "已实名".equals(text(c, R.id.tv_shiming)));
        assertEquals("1", text(c, R.id.tv_attention));
        assertEquals("2", text(c, R.id.tv_fans));
        friendCentre("1");
        waitFor(() -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Every follow change must reach the server, as status checks, and must broadcast the tab
     * positions to reload. Following back a fan reloads tab 0, an unfollow in tab 0 reloads tab 1,
     * unfollowing a mutual fan reloads tab 0, and following from may-know reloads tab 0. Unfollows
     * are confirmed in a popup, and cancel keeps the state. Search replaces the pager: a mutual
     * change there reloads both tabs, otherwise only tab 0.
     */
    @Test
    public void followChangesInTabsAndSearchReachTheServerAndRefreshTabs() throws Exception {
        String[] me = user(), idol = user(), pal = user(), fan = user(), known = user();
        follow(me, idol);
        follow(me, pal);
        follow(pal, me);
        follow(fan, me);
        phoneBook(known[2]);
        login(me);
        shadowOf(MyApplication.getInstance()).grantPermissions(READ_CONTACTS);
        ContactsActivity a = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The fans tab lists fan before pal, so row 0 below is fan and row 1 is pal.
        waitFor(() -> shows(tab(a, 1), fan, pal));

        // Fans tab: following back a fan makes it mutual and reloads the following tab.
        clickIcon(tab(a, 1), 0);
        waitFor(() -> statusIcon(tab(a, 1), 0) == R.mipmap.ic_each_attention);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status(me, fan));
        // refreshes also clears the broadcast log, so each later check sees only what was sent
        // since the previous call.
        assertEquals("[0]", refreshes(a));
        waitFor(() -> shows(tab(a, 0), fan, pal, idol));

        // Following tab: unfollowing is confirmed in a window (cancel changes nothing), drops the row
        // and reloads the fans tab, where the fan is no longer mutual.
        clickIcon(tab(a, 0), 0);
        // A cancelled unfollow must leave the window undimmed and the server status mutual.
        tapWindow(a, R.id.tv_cancel);
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0);
        assertEquals(2, status(me, fan));
        clickIcon(tab(a, 0), 0);
        tapWindow(a, R.id.tv_confirm);
        waitFor(() -> shows(tab(a, 0), pal, idol));
        assertEquals(3, status(me, fan));
        assertEquals("[1]", refreshes(a));
        // fan is now status 3 and only follows me, so its fans-tab icon goes back to plain follow.
        waitFor(() -> statusIcon(tab(a, 1), 0) == R.mipmap.ic_attention);

        // Fans tab: unfollowing a mutual fan reloads the following tab.
        clickIcon(tab(a, 1), 1);
        tapWindow(a, R.id.tv_confirm);
        waitFor(() -> statusIcon(tab(a, 1), 1) == R.mipmap.ic_attention);
        assertEquals(3, status(me, pal));
        assertEquals("[0]", refreshes(a));
        waitFor(() -> shows(tab(a, 0), idol));

        // May-know tab: the icon follows and reloads the following tab.
        clickIcon(tab(a, 2), 0);
        waitFor(() -> statusIcon(tab(a, 2), 0) == R.mipmap.ic_attentioned);
        assertEquals(1, status(me, known));
        assertEquals("[0]", refreshes(a));
        waitFor(() -> shows(tab(a, 0), known, idol));

        // Search: the button swaps the tabs for the results; a typed phone number finds its user.
        a.findViewById(R.id.imageButton).performClick();
        View pager = a.findViewById(R.id.viewpager);
        // The results list is taken as the fourth child of the pager's parent, so this depends on
        // the layout's child order.
        ListView results = ((PullToRefreshListView) ((ViewGroup) pager.getParent()).getChildAt(3)).getRefreshableView();
        assertEquals(View.GONE, pager.getVisibility());
        // {user, icon, server status, refresh positions}: 3 -> 2 -> 3, then 1 -> 0 -> 1.
        Object[][] steps = {{fan, R.mipmap.ic_each_attention, 2, "[0, 1]"}, {fan, R.mipmap.ic_attention, 3, "[0, 1]"},
                {idol, R.mipmap.ic_attention, 0, "[0]"}, {idol, R.mipmap.ic_attentioned, 1, "[0]"}};
        // Even steps type the user's phone into the search field and wait for that result. Odd
        // steps act on the same result again.
        for (int i = 0; i < steps.length; i++) {
            String[] u = (String[]) steps[i][0];
            int shown = (int) steps[i][1];
            if (i % 2 == 0) {
                ((TextView) a.findViewById(R.id.et_sarch)).setText(u[2]);
                waitFor(() -> shows(results, u));
            }
            // Any icon but ic_attention means a follow already exists, so the click is an unfollow
            // and must be confirmed in the popup.
            boolean followed = statusIcon(results, 0) != R.mipmap.ic_attention;
            clickIcon(results, 0);
            if (followed) tapWindow(a, R.id.tv_confirm);
            waitFor(() -> statusIcon(results, 0) == shown);
            assertEquals(steps[i][2], status(me, u));
            assertEquals(steps[i][3], refreshes(a));
        }
        // Cancel brings the pager back and empties the results.
        a.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(0, rows(results).size());
    }

    private static String[] user() throws Exception {
        String phone = newPhone();
        String token = registerUser(phone).getString("userToken");
        // The id comes from the first drop of the user's own fresh hive, whose possessorId is its
        // owner.
        return new String[]{token, drops(token).getJSONObject(0).getString("possessorId"), phone};
    }

    private static JSONArray drops(String token) throws Exception {
        return post("/turin/bee/home", token).getJSONObject("result").getJSONArray("honeyLurplusList");
    }

    private static void login(String[] u) {
        // Only stores the token where the screens read it. Nothing is sent to the server.
        SpUtils.setString(MyApplication.getInstance(), "USERTOKEN", u[0]);
    }

    private static String name(String[] u) {
        return "蜂友" + u[1];
    }

    private static void follow(String[] who, String[] whom) throws Exception {
        post("/turin/friends/add", who[0], "toUserId", whom[1]);
    }

    /** who takes from every drop of owner (the unripe one gives nothing). */
    private static void visitAll(String[] who, String[] owner) throws Exception {
        JSONArray drops = drops(owner[0]);
        for (int i = 0; i < drops.length(); i++) {
            post("/turin/bee/gatherhoney", who[0], "honeyId", drops.getJSONObject(i).getString("honeyId"));
        }
    }

    /** The server's follow status of other for me: 0 none, 1 I follow, 2 mutual, 3 follows me. */
    private static Object status(String[] me, String[] other) throws Exception {
        // The search condition is the phone number, and followStatus is keyed by user id. The int
        // is boxed, so assertEquals compares Integers.
        return post("/turin/user/find-user", me[0], "condition", other[2]).getJSONObject("result")
                .getJSONObject("followStatus").getInt(other[1]);
    }

    private static View friendCentre(String id) {
        return Robolectric.buildActivity(FriendCenterActivity.class, new Intent().putExtra("friendId", id))
                .setup().get().getWindow().getDecorView();
    }

    /** Tab 0 following, 1 fans, 2 may know. */
    private static ListView tab(ContactsActivity a, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position, and each page's list has android.R.id.list. A page not yet created makes this
        // throw.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position)
                .getView().findViewById(android.R.id.list);
    }

    /** The positions of the refresh broadcasts sent since the last call. */
    private static String refreshes(ContactsActivity a) {
        List<Integer> positions = new ArrayList<>();
        // An intent without a position extra counts as -1.
        for (Intent i : shadowOf(a.getApplication()).getBroadcastIntents()) positions.add(i.getIntExtra("position", -1));
        shadowOf(a.getApplication()).clearBroadcastIntents();
        return positions.toString();
    }

    /** Taps a button of the shown unfollow window. */
    private static void tapWindow(ContactsActivity a, int button) {
        PopupWindow w = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        w.getContentView().findViewById(button).performClick();
    }

    /** The rows the list's adapter gives. */
    private static List<View> rows(ListView lv) {
        // Unwrapping the HeaderViewListAdapter keeps only the data rows, without the
        // pull-to-refresh list's headers or footers.
        ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getView(i, null, lv));
        return rows;
    }

    /** Whether the list shows just these users, in order. */
    private static boolean shows(ListView lv, String[]... users) {
        List<View> rows = rows(lv);
        boolean same = rows.size() == users.length;
        // The loop stops at the first mismatch. Names are compared as name() builds them, the
        // prefix plus the id.
        for (int i = 0; same && i < users.length; i++) same = text(rows.get(i), R.id.tv_name).equals(name(users[i]));
        return same;
    }

    private static void clickIcon(ListView lv, int row) {
        rows(lv).get(row).findViewById(R.id.iv_statu).performClick();
    }

    private static int statusIcon(ListView lv, int row) {
        return icon(rows(lv).get(row), R.id.iv_statu);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v, int id) {
        // Icons are compared by the resource id Robolectric records for the drawable, not by its
        // pixels.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A finger dragging the list down until it refreshes. */
    private static void pull(PullToRefreshListView v) {
        long t = SystemClock.uptimeMillis();
        int move = MotionEvent.ACTION_MOVE;
        // Every event shares one down time at x 100, and y runs from 300 to 1100. The large last
        // move drags the list far enough to refresh on release.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {move, 340}, {move, 360}, {move, 1100}, {MotionEvent.ACTION_UP, 1100}};
        for (int[] m : moves) v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
    }

    /** The phone's contacts, one per number. */
    private static void phoneBook(String... numbers) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.SORT_KEY_PRIMARY, Phone.CONTACT_ID, Phone.NUMBER));
        Object[][] rows = new Object[numbers.length][];
        // Every row gets the same display name and sort key, a contact id counting from 1, and its
        // given number.
        for (int i = 0; i < numbers.length; i++) rows[i] = new Object[]{"Friend", "F", i + 1, numbers[i]};
        cursor.setResults(rows);
        // Robolectric's content resolver then answers queries on Phone.CONTENT_URI with this
        // cursor.
        shadowOf(MyApplication.getInstance().getContentResolver()).setCursor(Phone.CONTENT_URI, cursor);
    }
}
