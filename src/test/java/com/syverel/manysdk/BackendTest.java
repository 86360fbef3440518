/*
 * Robolectric tests that drive the SDK against the inherited local backend and check logins,
 * stored user records, statistics and the mapping of errors. Requests run on their own threads and
 * answer on the main looper. For that reason results are awaited through a Recorder or waitFor()
 * instead of being read right after the call.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.syverel.libwandoujia.GameApp;
import com.syverel.manysdk.api.GameAPI;
import com.syverel.manysdk.channel.ChannelAPI;
import com.syverel.manysdk.common.ConstantsK;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.model.EventInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.JsonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

public class BackendTest extends SdkTestCase {

    /**
     * Writes ANDROID_ID into the Robolectric secure settings, then runs the application's onCreate
     * again so setup happens with that device ID.
     */
    private void setDeviceId(String id) {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        app.onCreate();
    }

    @Test
    public void guestLoginIsStoredAndLastLoginLogsInAsGuestAgain() throws Exception {
        setDeviceId("dev-1");
        Recorder recorder = new Recorder();
        ChannelAPI.getInstance().guest(recorder);
        UserInfo guest = recorder.awaitUser(1);
        assertTrue(guest.isGuest());
        assertTrue(guest.openID.startsWith("u"));
        // UserInfo has no equals(), so this checks that DataManager holds the very object the
        // listener received.
        assertEquals(guest, DataManager.getInstance().userInfo);
        assertEquals(guest.openID, DataManager.getInstance().query()[0].openID);
        assertTrue(DataManager.getInstance().query()[0].isGuest());

        // The second login is expected to return the same guest open ID with a new token.
        DataManager.getInstance().clean();
        GameAPI.getInstance().lastLogin(recorder);
        UserInfo again = recorder.awaitUser(2);
        assertTrue(again.isGuest());
        assertEquals(guest.openID, again.openID);
        assertNotEquals(guest.openToken, again.openToken);
    }

    @Test
    public void lastLoginFollowsTheLastUsersKind() throws Exception {
        Recorder recorder = new Recorder();
        GameAPI.getInstance().lastLogin(recorder);      // no user at all: guest, refused without a device ID
        // That refusal reaches the listener as error code 11.
        assertEquals("11", recorder.awaitError(1));

        setDeviceId("dev-2");
        UserInfo third = new UserInfo();
        third.openID = "u-third";
        // guest defaults to false, so this stored record is not a guest.
        DataManager.getInstance().update(third);
        GameAPI.getInstance().lastLogin(recorder);      // newest record is not a guest: channel login
        UserInfo user = recorder.awaitUser(2);
        assertFalse(user.isGuest());
        assertTrue(logs("Wandoujia").contains("login wdj100043"));

        GameAPI.getInstance().lastLogin(recorder);      // the user in memory is not a guest either
        assertFalse(recorder.awaitUser(3).isGuest());
        assertEquals(user.openID, recorder.awaitUser(3).openID);
    }

    @Test
    public void statisticEventReachesTheBackend() throws Exception {
        long before = System.currentTimeMillis();
        EventInfo event = new EventInfo();
        event.eventID = 7;
        event.eventLabel = "level";
        event.eventCount = 2;
        event.eventInfo = Collections.<String, Object>singletonMap("stage", "3");
        GameAPI.getInstance().statistic(event);
        // The event is posted from a background thread, so the test polls until the backend has
        // recorded it.
        waitFor(() -> backend.getEvents().size() == 1);

        Map<String, String> sent = backend.getEvents().get(0);
        assertEquals("7", sent.get(ConstantsK.KEY_EVENT_ID));
        assertEquals("level", sent.get(ConstantsK.KEY_EVENT_LABEL));
        assertEquals("2", sent.get(ConstantsK.KEY_EVENT_COUNT));
        // eventInfo arrives as one JSON string and is parsed back to check its stage entry.
        assertEquals("3", JsonUtils.jsonStringToMap(sent.get(ConstantsK.KEY_EVENT_INFO)).get("stage"));
        // The event time is taken when statistic() runs, so it cannot be earlier than before.
        assertTrue(Long.parseLong(sent.get(ConstantsK.KEY_EVENT_TIME)) >= before);
        // The app ID comes from the common parameters, not from the event.
        assertEquals("syv1001", sent.get(ConstantsK.KEY_APP_ID));
    }

    @Test
    public void noAnswerIsANetworkErrorAndAnUnreadableOneAParseError() throws Exception {
        setDeviceId("dev-3");
        // With the backend stopped, the connection fails with an IOException, which post() maps to
        // the network error, code 3 here.
        backend.stop();
        Recorder recorder = new Recorder();
        ChannelAPI.getInstance().guest(recorder);
        assertEquals("3", recorder.awaitError(1));

        // Port 0 lets the system pick a free loopback port, which is read back below to point
        // BASE_URL at it.
        HttpServer garbage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbage.createContext("/", exchange -> {
            // Status 200 with the 4-byte body oops is not JSON, so jsonStringToMap() gives an
            // empty map and post() reports a parse error, code 4.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        garbage.start();
        ConstantsK.BASE_URL = "http://127.0.0.1:" + garbage.getAddress().getPort();
        ChannelAPI.getInstance().guest(recorder);
        assertEquals("4", recorder.awaitError(2));
        garbage.stop(0);
        // Neither failed login set a current user, because requestLogin() does that only on
        // success.
        assertNull(DataManager.getInstance().userInfo);
    }

    @Test
    public void userRecordsOfTwoUsers() {
        DataManager data = DataManager.getInstance();
        UserInfo first = new UserInfo();
        first.openID = "u1";
        // The apostrophe checks that the name survives storage and the lookup by name.
        first.userName = "o'neil";
        first.guest = true;
        UserInfo second = new UserInfo();
        second.openID = "u2";
        second.userName = "bob";
        data.update(first);
        data.update(second);
        assertEquals(2, data.queryCount());
        assertEquals("u2", data.query()[0].openID);
        // Writing u1 again replaces its row with a newer one, which moves it to the front without
        // adding a record.
        data.update(first);
        assertEquals("u1", data.query()[0].openID);
        assertEquals(2, data.queryCount());

        assertTrue(data.exist(second));
        assertEquals("bob", data.queryWithOpenID("u2").userName);
        assertTrue(data.queryWithOpenID("u1").isGuest());
        assertEquals("u1", data.queryWithUserName("o'neil").openID);
        assertNull(data.queryWithUserName("nobody"));

        data.delete(first);
        assertFalse(data.exist(first));
        assertEquals(1, data.queryCount());
    }
}
