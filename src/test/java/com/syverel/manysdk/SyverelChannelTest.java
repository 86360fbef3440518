/*
 * Tests the default channel from end to end. Setup sets a fake Android ID, calls initChannel(null)
 * and GameAPI.onCreate, and builds a GameActivity so the SDK's dialogs have a host. Login and pay
 * go through AlertDialogs that the tests fill in and click, and a Recorder collects each answer.
 * Error codes 11, 12, 21 and 22 are checked as they arrive, and DataManager and its query count
 * show what state is left behind.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syverel.manysdk.api.GameAPI;
import com.syverel.manysdk.api.GameActivity;
import com.syverel.manysdk.channel.ChannelAPI;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.component.IComponentAuth;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The default channel: initChannel(null), then GameActivity. */
public class SyverelChannelTest extends SdkTestCase {
    private final Recorder recorder = new Recorder();

    @Before
    public void startSyverel() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "dev-s");
        GameAPI.getInstance().initChannel(null);
        // The application-level setup runs after initChannel(null), so it sees the default
        // channel.
        GameAPI.getInstance().onCreate(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(GameActivity.class).setup();
    }

    private AlertDialog awaitDialog(AlertDialog previous) throws Exception {
        // Waits for a dialog other than previous, so a test can tell a newly shown dialog from the
        // one it already handled; with null it waits for any dialog at all.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button, String text) {
        // The button's label is checked before the click, so the test fails if the buttons are
        // swapped.
        assertEquals(text, dialog.getButton(button).getText().toString());
        dialog.getButton(button).performClick();
    }

    private AlertDialog loginInUi(String name, String password) throws Exception {
        GameAPI.getInstance().login(recorder);
        AlertDialog dialog = awaitDialog(ShadowAlertDialog.getLatestAlertDialog());
        // The test relies on the login view holding the name field at child 0 and the password
        // field at child 1.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(name);
        ((EditText) fields.getChildAt(1)).setText(password);
        click(dialog, AlertDialog.BUTTON_POSITIVE, "登录");
        return dialog;
    }

    @Test
    public void userUiLogsInAndLastLoginShowsItAgain() throws Exception {
        AlertDialog first = loginInUi("alice", "secret");
        UserInfo alice = recorder.awaitUser(1);
        assertEquals("alice", alice.userName);
        assertFalse(alice.isGuest());
        assertEquals(alice, DataManager.getInstance().userInfo);

        GameAPI.getInstance().lastLogin(recorder);
        AlertDialog again = awaitDialog(first);
        assertNotSame(first, again);
        assertEquals(2, ShadowDialog.getShownDialogs().size());     // one user UI, not two
        click(again, AlertDialog.BUTTON_NEGATIVE, "取消");
        // Cancelling the user UI gives error 12, as the second answer after the first login.
        assertEquals("12", recorder.awaitError(2));
    }

    @Test
    public void userUiRefusesAnEmptyOrWrongPassword() throws Exception {
        loginInUi("bob", "");
        // Error 11 comes back both for a blank password and, further down, for a password other
        // than the one bob then logged in with.
        assertEquals("11", recorder.awaitError(1));
        loginInUi("bob", "right");
        recorder.awaitUser(2);
        loginInUi("bob", "wrong");
        assertEquals("11", recorder.awaitError(3));
    }

    @Test
    public void payNeedsAUserThenThePayUiAnswers() throws Exception {
        PayInfo payInfo = PayInfo.Json2Object("{\"productName\":\"金币\",\"productPrice\":\"600\"}");
        GameAPI.getInstance().pay(payInfo, recorder);
        // With no current user, pay fails at once with 21 and shows no pay dialog.
        assertEquals("21", recorder.awaitError(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A guest login is enough for pay to show its dialog.
        ChannelAPI.getInstance().guest(recorder);
        recorder.awaitUser(2);
        GameAPI.getInstance().pay(payInfo, recorder);
        AlertDialog payUi = awaitDialog(null);
        assertTrue(shadowOf(payUi).getMessage().toString().contains("金币"));
        assertTrue(shadowOf(payUi).getMessage().toString().contains("600"));
        click(payUi, AlertDialog.BUTTON_POSITIVE, "确认");
        // Confirming reaches the pay component, which logs the product as unpaid, and the answer
        // is still error 21.
        assertEquals("21", recorder.awaitError(3));
        assertTrue(logs("Billing").contains("pay 金币: unpaid"));

        GameAPI.getInstance().pay(payInfo, recorder);
        click(awaitDialog(payUi), AlertDialog.BUTTON_NEGATIVE, "取消");
        // Cancelling the pay dialog gives 22, the pay-cancel code that ModelJsonTest also checks.
        assertEquals("22", recorder.awaitError(4));
    }

    @Test
    public void shareGoesThroughOnekeyShare() throws Exception {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = "分享标题";
        shareInfo.text = "分享内容";
        GameAPI.getInstance().share(shareInfo, recorder);
        assertEquals("ok", recorder.await(1));
        // The last ShareSDK log line is the stub's dump of the share parameters, so it must
        // contain the title and text that were passed in.
        String shared = logs("ShareSDK").get(logs("ShareSDK").size() - 1);
        assertTrue(shared.contains("title=分享标题"));
        assertTrue(shared.contains("text=分享内容"));
    }

    @Test
    public void authorizeAnswersEachTimeAndListsPlatforms() throws Exception {
        IComponentAuth auth = ComponentManager.getInstance().getAuthComponent();
        assertArrayEquals(new String[]{"SinaWeibo", "QQ", "Wechat"}, auth.getPlatforms());
        auth.authorize("QQ", recorder);
        UserInfo first = recorder.awaitUser(1);
        auth.authorize("QQ", recorder);
        UserInfo second = recorder.awaitUser(2);
        assertEquals("QQ-user", first.openID);
        assertEquals("QQ-user", second.openID);
        // Each authorize call answers again, with the same platform user ID but a fresh token.
        assertNotEquals(first.openToken, second.openToken);
    }

    @Test
    public void logoutDropsTheUser() throws Exception {
        ChannelAPI.getInstance().guest(recorder);
        recorder.awaitUser(1);
        GameAPI.getInstance().logout(recorder);
        assertEquals("ok", recorder.await(2));
        assertNull(DataManager.getInstance().userInfo);
        // The count stays at 1 after logout, so only the guest login added to queryCount.
        assertEquals(1, DataManager.getInstance().queryCount());
    }
}
