/*
 * Runs the Wandoujia channel that GameApp sets up under UnityGameActivity, and plays Unity's side
 * through UnityGameAPI's static calls. The SDK's answers to Unity are read from the "Unity" log.
 * Each line is a target, then ": ", then a JSON object with method and data, and unity(n, ...)
 * waits for the n-th line and returns its data. Each test then checks that data, the channel's log
 * or the events the backend received.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.syverel.manysdk.api.GameAPI;
import com.syverel.manysdk.api.UnityGameAPI;
import com.syverel.manysdk.api.UnityGameActivity;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.request.RequestAPI;
import com.syverel.manysdk.utils.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** GameApp's Wandoujia channel under UnityGameActivity, with Unity's part played by UnityGameAPI calls. */
public class WandoujiaUnityTest extends SdkTestCase {

    @Before
    public void startUnity() {
        Robolectric.buildActivity(UnityGameActivity.class).setup();
    }

    /** Waits for Unity's n-th message; checks where it went and its method, and gives its data. */
    private Map<String, Object> unity(int n, String target, String method) throws Exception {
        waitFor(() -> logs("Unity").size() >= n);
        String message = logs("Unity").get(n - 1);
        assertTrue(message, message.startsWith(target + ": "));
        // Skips the target and the two-character ": " separator. With "Platform.OnManySDKCallback"
        // (26 characters), the JSON starts at offset 28.
        Map<String, Object> json = JsonUtils.jsonStringToMap(message.substring(target.length() + 2));
        assertEquals(method, json.get("method"));
        return (Map<String, Object>) json.get("data");
    }

    private Map<String, Object> unity(int n, String method) throws Exception {
        // The default target, which is also what the name-changing test restores.
        return unity(n, "Platform.OnManySDKCallback", method);
    }

    @Test
    public void loginAndLastLoginAnswerUnityWithTheBackendsUser() throws Exception {
        UnityGameAPI.login();
        Map<String, Object> user = unity(1, "login");
        assertEquals(DataManager.getInstance().userInfo.openID, user.get("open_id"));
        assertFalse(DataManager.getInstance().userInfo.isGuest());

        Recorder recorder = new Recorder();
        // A third-party login against the backend with the same ID and token returns the same
        // open_id, so Unity got the backend's user for that ID.
        RequestAPI.getInstance().loginThird("wdj100043", "token", 25, recorder);
        assertEquals(user.get("open_id"), recorder.awaitUser(1).openID);

        UnityGameAPI.lastLogin();
        assertEquals(user.get("open_id"), unity(2, "login").get("open_id"));
    }

    @Test
    public void payCreatesTheOrderAndAnswersUnityUnpaid() throws Exception {
        UnityGameAPI.pay("{\"productID\":\"p1\",\"productName\":\"金币\",\"productPrice\":\"600\"}");
        assertEquals("21", unity(1, "pay").get("err"));
        List<String> wandoujia = logs("Wandoujia");
        // The order number is generated, so only its digits are matched; amount and subject come
        // from productPrice and productName.
        assertTrue(wandoujia.get(wandoujia.size() - 1).matches("pay order\\d+ amount=600 subject=金币: unpaid"));

        UnityGameAPI.pay("{\"productName\":\"金币\"}");                         // refused by the backend
        assertEquals("21", unity(2, "pay").get("err"));
        UnityGameAPI.pay("{\"productName\":\"金币\",\"productPrice\":\"6元\"}");  // amount unreadable
        assertEquals("21", unity(3, "pay").get("err"));
        // No new Wandoujia line means both bad requests failed before the channel's pay ran.
        assertEquals(wandoujia.size(), logs("Wandoujia").size());
    }

    @Test
    public void logoutAndShareAnswerUnityWithEmptyData() throws Exception {
        UnityGameAPI.logout();
        assertTrue(unity(1, "logout").isEmpty());
        assertTrue(logs("Wandoujia").contains("logout"));

        GameAPI.getInstance().initChannel(null);
        UnityGameAPI.share("{\"title\":\"t\",\"text\":\"x\"}");
        assertTrue(unity(2, "share").isEmpty());
    }

    @Test
    public void unityNamesChangeAndEmptyOnesAreIgnored() throws Exception {
        UnityGameAPI.setUnityMessagerName("GameRoot");
        UnityGameAPI.setUnityCallbackName("OnSdk");
        // The empty and null names are ignored, so the target stays GameRoot.OnSdk.
        UnityGameAPI.setUnityMessagerName("");
        UnityGameAPI.setUnityCallbackName(null);
        try {
            UnityGameAPI.logout();
            unity(1, "GameRoot.OnSdk", "logout");
        } finally {
            // The names are static, so the finally block restores them; otherwise they would carry
            // into other tests.
            UnityGameAPI.setUnityMessagerName("Platform");
            UnityGameAPI.setUnityCallbackName("OnManySDKCallback");
        }
    }

    @Test
    public void statisticWithATagReachesTheBackend() throws Exception {
        UnityGameAPI.statistic(3, "buy", 1, "{\"item\":\"sword\",\"cost\":{\"gold\":5}}");
        // The event reaches the backend asynchronously, so the test waits until exactly one has
        // been recorded.
        waitFor(() -> backend.getEvents().size() == 1);
        Map<String, String> event = backend.getEvents().get(0);
        assertEquals("buy", event.get("event_label"));
        Map<String, Object> tag = JsonUtils.jsonStringToMap(event.get("event_info"));
        assertEquals("sword", tag.get("item"));
        // The nested cost object arrives as JSON text in event_info and parses back to a map
        // holding the Integer 5.
        assertEquals(5, ((Map<?, ?>) tag.get("cost")).get("gold"));
    }
}
