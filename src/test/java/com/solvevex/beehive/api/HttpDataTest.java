/*
 * Checks how HttpData reads a reply's code, message and result, how Params turns strings, nulls,
 * numbers and files into the text and file params of a request, and how SearchAccount merges its
 * followStatus map into its user rows. Every test body goes through reply, so the bodies are
 * written with single quotes and always arrive with a JSON content type.
 */
package com.solvevex.beehive.api;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.solvevex.beehive.MyApplication;
import com.solvevex.beehive.base.Params;
import com.solvevex.beehive.model.HomeTokenBean;
import com.solvevex.beehive.model.MyInfo;
import com.solvevex.beehive.model.SearchAccount;
import com.solvevex.beehive.model.UserIdentify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Headers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reply and request rules every screen rests on: HttpData, Params and SearchAccount. */
@RunWith(RobolectricTestRunner.class)
public class HttpDataTest {
    private final Context context = MyApplication.getInstance();

    /** A reply as the server sends it; single quotes stand for double ones. */
    private HttpData reply(String body) {
        // Every single quote becomes a double quote, so a test body cannot carry a literal
        // apostrophe, and all replies share the same fixed JSON Content-Type header.
        return new HttpData(Response.success(body.replace('\'', '"'), Headers.of("Content-Type", "application/json")), context);
    }

    @Test
    public void httpDataReadsCodeResultAndMessage() {
        // Code 0 makes the reply both successful and correct, and the message and the result are
        // read from the same body.
        HttpData ok = reply("{'code':0,'result':{'idcardName':'张三','idcardNo':'1'},'message':'成功'}");
        assertTrue(ok.isSuccess());
        assertTrue(ok.isCorrect());
        assertEquals("成功", ok.getMessage());
        assertEquals("张三", ok.parse(UserIdentify.class).getIdcardName());

        // An error code is still a well-formed reply; it has no result.
        HttpData taken = reply("{'code':-603,'message':'用户已存在'}");
        assertEquals(-603, taken.getStatu());
        assertFalse(taken.isSuccess());
        // isCorrect stays true while isSuccess is false: the body carried a readable code, only
        // not 0, so correct asks for a well-formed reply and not a good outcome.
        assertTrue(taken.isCorrect());
        assertEquals("用户已存在", taken.getMessage());
        assertNull(taken.parse(UserIdentify.class));

        // No reply, an empty body and invalid JSON give STATUS_NODATA; a missing code is not correct either.
        assertEquals(HttpData.STATUS_NODATA, new HttpData((Response<String>) null, context).getStatu());
        assertEquals(HttpData.STATUS_NODATA, reply("").getStatu());
        assertEquals(HttpData.STATUS_NODATA, reply("<html>").getStatu());
        // A code that is not a number is treated like no reply at all, not as a failure code.
        assertEquals(HttpData.STATUS_NODATA, reply("{'code':'x'}").getStatu());
        assertFalse(reply("{}").isCorrect());
        assertFalse(reply("<html>").isCorrect());

        // A result of the wrong shape parses to null.
        assertNull(reply("{'code':0,'result':'text'}").parse(MyInfo.class));

        // parseArray2 keeps the rows decoded before a bad one and never returns null.
        List<HomeTokenBean> rows = reply("{'code':0,'result':[{'name':'SLT','num':'1.5'},'bad',{'name':'ETH'}]}")
                .parseArray2(HomeTokenBean.class);
        // The plain string 'bad' stops decoding, so the ETH row after it is dropped and only SLT
        // remains, giving size 1.
        assertEquals(1, rows.size());
        assertEquals("SLT", rows.get(0).getName());
        // num stays the text "1.5" as sent and is not turned into a number.
        assertEquals("1.5", rows.get(0).getNum());
        // A result that is an object and not an array gives an empty list and not null.
        assertTrue(reply("{'code':0,'result':{}}").parseArray2(HomeTokenBean.class).isEmpty());
        // parseArray gives the rows as beans; toArray of a reply without result gives none.
        assertEquals("ETH", reply("{'code':0,'result':[{'name':'ETH'}]}").parseArray(HomeTokenBean.class).get(0).getName());
        // An error reply that has no result field also gives an empty list and not null.
        assertTrue(reply("{'code':-601,'message':'验证码错误'}").toArray(HomeTokenBean[].class).isEmpty());
    }

    @Test
    public void paramsAreSentAsTrimmedText() throws Exception {
        // Only the params are checked, so an empty HttpHeaders is enough.
        Params params = new Params(new HttpHeaders());
        params.put("loginName", "  小蜜蜂 ");
        // The cast picks the String overload of put for the null value, which is then sent as an
        // empty string.
        params.put("beInvitedCode", (String) null);
        params.put("currentPage", 2);
        params.put("amount", 1.5);
        File photo = File.createTempFile("head", ".png");
        params.put("photo", photo);
        // Strings trimmed, null sent as "", numbers as text, files apart.
        HttpParams built = params.buildHttpParams();
        // Copying into a TreeMap sorts the keys, so the expected text does not depend on the order
        // of the puts. The photo key is absent from it, which shows that files are kept only in
        // fileParamsMap.
        assertEquals("{amount=1.5, beInvitedCode=, currentPage=2, loginName=小蜜蜂}", new TreeMap<>(built.urlParamsMap).toString());
        assertEquals(photo, built.fileParamsMap.get("photo"));
    }

    @Test
    public void searchAccountCopiesFollowStatusIntoUsers() {
        // User 7 has no friendStatus of its own but is in followStatus with 3, while user 8 has 2
        // and is not in the map.
        SearchAccount found = reply("{'code':0,'result':{'userList':[{'userId':'7','loginName':'a'},"
                + "{'userId':'8','loginName':'b','friendStatus':2}],'followStatus':{'7':3}}}")
                .parse(SearchAccount.class);
        List<SearchAccount.UserListBean> users = found.getUserList();
        assertEquals(3, users.get(0).getFriendStatus());
        // A user missing from the map keeps its own status.
        assertEquals(2, users.get(1).getFriendStatus());
        // Setting the map to null does not undo the status that was already copied into user 7.
        found.setFollowStatus(null);
        assertEquals(3, found.getUserList().get(0).getFriendStatus());
    }
}
