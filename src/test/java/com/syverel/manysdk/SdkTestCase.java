/*
 * Shared base for the SDK tests. Before each test it starts a BackendServer, points
 * ConstantsK.BASE_URL at it and clears DataManager; after the test it stops the server. SDK
 * answers arrive asynchronously, so waitFor polls a condition while idling Robolectric's main
 * looper. Recorder keeps every listener callback in arrival order, so a test can wait for its n-th
 * answer, and logs reads the messages ShadowLog captured for one tag.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syverel.manysdk.common.ConstantsK;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.listener.AuthListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayResult;
import com.syverel.manysdk.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * Each test starts from GameApp (the manifest's application) with the backend stand-in running
 * and BASE_URL pointed at it, and no current user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server take any free port, so the URL is read back from the server
        // instead of being fixed.
        backend = new BackendServer(0);
        ConstantsK.BASE_URL = backend.getUrl();
        // DataManager is a singleton that outlives a single test, so it is reset here before each
        // one.
        DataManager.getInstance().clean();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds, for five seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of idling plus a 10 ms sleep give the five-second bound. Idling runs work
        // posted to the main thread, and the sleep leaves time for work on other threads.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of passing silently.
        assertTrue("timed out", condition.call());
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Records what each listener hears: the user, the error, or "ok". */
    protected static class Recorder implements LoginListener, LogoutListener, PayListener,
            ShareListener, AuthListener {
        /**
         * Success callbacks add the user, the PayResult or "ok"; failure callbacks add the
         * ErrorInfo. Positions in this list therefore count answers across all five listener types
         * together.
         */
        public final List<Object> heard = new ArrayList<Object>();

        /**
         * count is 1-based: await(2) waits until two answers have arrived and returns the second
         * one, or fails with "timed out".
         */
        public Object await(final int count) throws Exception {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return heard.size() >= count;
                }
            });
            return heard.get(count - 1);
        }

        public UserInfo awaitUser(int count) throws Exception {
            return (UserInfo) await(count);
        }

        public String awaitError(int count) throws Exception {
            // The cast fails if the count-th answer is not an ErrorInfo, so a success where a
            // failure was expected makes the test fail.
            return ((ErrorInfo) await(count)).getError();
        }

        public void onLoginSuccess(UserInfo userInfo) { heard.add(userInfo); }
        public void onLoginFailure(ErrorInfo errorInfo) { heard.add(errorInfo); }
        public void onLogoutSuccess() { heard.add("ok"); }
        public void onLogoutFailure(ErrorInfo errorInfo) { heard.add(errorInfo); }
        public void onPaySuccess(PayResult payResult) { heard.add(payResult); }
        public void onPayFailure(ErrorInfo errorInfo) { heard.add(errorInfo); }
        public void onShareSuccess() { heard.add("ok"); }
        public void onShareFailure(ErrorInfo errorInfo) { heard.add(errorInfo); }
        public void onAuthSuccess(UserInfo userInfo) { heard.add(userInfo); }
        public void onAuthFailure(ErrorInfo errorInfo) { heard.add(errorInfo); }
    }
}
