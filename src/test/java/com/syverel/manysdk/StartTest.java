/*
 * Checks what GameApp sets up at start under the Wandoujia channel: app ID and key, components and
 * the plugin log line. It then runs both activities through their lifecycle and checks the order
 * of the channel's log lines. Further tests read device data faked through Robolectric shadows,
 * compare pay and share support before and after initChannel(null) switches to the default
 * channel, and press each button of the exit dialog.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.syverel.libwandoujia.GameApp;
import com.syverel.manysdk.api.GameAPI;
import com.syverel.manysdk.api.GameActivity;
import com.syverel.manysdk.api.UnityGameActivity;
import com.syverel.manysdk.channel.ChannelAPI;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.component.ComponentManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.UnpaidPayComponent;

public class StartTest extends SdkTestCase {

    @Test
    public void bothActivitiesStartThroughTheirLifecycle() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApp);
        assertEquals("wandoujia", ChannelAPI.getInstance().getChannelKey());
        assertEquals("syv1001", DataManager.getInstance().getAppID());
        assertEquals("syvkey1001", DataManager.getInstance().getAppKey());
        assertEquals(0, DataManager.getInstance().queryCount());
        assertNotNull(ComponentManager.getInstance().getShareComponent());
        assertTrue(ComponentManager.getInstance().getPayComponent() instanceof UnpaidPayComponent);
        // This line is logged during application start, before any activity is built.
        assertTrue(logs("Wandoujia").contains("initPlugin 100043"));

        Robolectric.buildActivity(GameActivity.class).create().resume().pause().destroy();
        Robolectric.buildActivity(UnityGameActivity.class).create().resume().pause().destroy();
        List<String> wandoujia = logs("Wandoujia");
        // GameActivity's onResume must be the log entry right after its init; indexOf finds the
        // first onResume, which comes from GameActivity, not UnityGameActivity.
        assertEquals(wandoujia.indexOf("init GameActivity") + 1, wandoujia.indexOf("onResume"));
        assertTrue(wandoujia.contains("init UnityGameActivity"));
        // Each of the two activities logs onPause once.
        assertEquals(2, Collections.frequency(wandoujia, "onPause"));
    }

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The Android ID, phone number and carrier are set in the shadows first, and
        // GameApp.onCreate is then run again so that GameAPI reads these values.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("13800138000");
        shadowOf(tm).setNetworkOperatorName("中国移动");
        ((GameApp) app).onCreate();

        GameAPI api = GameAPI.getInstance();
        assertEquals("a1b2c3", api.getDeviceID());
        // The UUID is expected to equal the Android ID.
        assertEquals("a1b2c3", api.getUUID());
        assertEquals("13800138000", api.getPhoneNumber());
        assertEquals("中国移动", api.getCarrierType());
        List<String> addresses = new ArrayList<String>();
        // The expected address comes from the host's own non-loopback IPv4 addresses, because the
        // result depends on the machine running the test; with no such address the SDK must return
        // null.
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    addresses.add(address.getHostAddress());
                }
            }
        }
        if (addresses.isEmpty()) {
            assertNull(api.getIPAddress());
        } else {
            assertTrue(addresses.contains(api.getIPAddress()));
        }
    }

    @Test
    public void supportDependsOnTheChannel() {
        assertTrue(GameAPI.isSupportPay());
        assertFalse(GameAPI.isSupportShare());
        // After the switch to the default channel, share is supported as well as pay.
        GameAPI.getInstance().initChannel(null);
        assertTrue(GameAPI.isSupportPay());
        assertTrue(GameAPI.isSupportShare());
    }

    @Test
    public void exitConfirmFinishesAndCancelOnlyCloses() throws Exception {
        // Every button is first tried under GameApp's Wandoujia channel and then under the default
        // channel, so exit must behave the same in both.
        for (boolean syverel : new boolean[]{false, true}) {
            if (syverel) {
                GameAPI.getInstance().initChannel(null);
            }
            for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
                ActivityController<GameActivity> controller =
                        Robolectric.buildActivity(GameActivity.class).setup();
                // Even with a null listener, exit must show a confirm dialog over the activity
                // that was just set up.
                GameAPI.getInstance().exit(null);
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "确认" : "取消",
                        dialog.getButton(button).getText().toString());
                dialog.getButton(button).performClick();
                waitFor(() -> !dialog.isShowing());
                assertEquals(button == AlertDialog.BUTTON_POSITIVE,
                        controller.get().isFinishing());
                // Clears the record of the latest dialog, so that the next round's waitFor sees
                // only its own dialog.
                ShadowAlertDialog.reset();
            }
        }
    }
}
