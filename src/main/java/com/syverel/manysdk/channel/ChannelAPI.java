/*
 * Routes every SDK call from the game to one active channel held by a lazily created singleton. A
 * channel is set through initChannel. Until then each getter returns 0, null or false, and each
 * action or lifecycle method returns without reaching any channel, so no listener is called. The
 * host should forward onCreate(Activity) before exit, since the default channel builds its exit
 * dialog on that activity.
 */
package com.syverel.manysdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syverel.manysdk.listener.ExitListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.ShareInfo;

import java.util.Map;

public class ChannelAPI {
    /**
     * Created on the first getInstance call and kept for the life of the process; the private
     * constructor stops other classes from creating more.
     */
    private static ChannelAPI _instance = null;

    /**
     * Null until initChannel runs; every method below checks it, so calls made before
     * initialisation are dropped instead of failing.
     */
    private ChannelBase _currChannel;

    public static ChannelAPI getInstance() {
        if (_instance == null) {
            _instance = new ChannelAPI();
        }
        return _instance;
    }

    private ChannelAPI() {
    }

    /**
     * A null argument falls back to ChannelSyverel, so after this call _currChannel is never null.
     * Calling it again replaces the channel, and state stored in the previous channel is not
     * carried over.
     */
    public void initChannel(ChannelBase channel) {
        if (channel == null) {
            _currChannel = new ChannelSyverel();
        } else {
            _currChannel = channel;
        }
    }

    /**
     * Returns 0 both before initChannel and for the default Syverel channel, whose ID is also 0,
     * so 0 alone does not show whether a channel was set.
     */
    public int getChannelID() {
        return _currChannel != null ? _currChannel.getChannelID() : 0;
    }

    public String getChannelKey() {
        return _currChannel != null ? _currChannel.getChannelKey() : null;
    }

    public String getSdkVersion() {
        return _currChannel != null ? _currChannel.getSdkVersion() : null;
    }

    public boolean isSupportPay() {
        return _currChannel != null && _currChannel.isSupportPay();
    }

    public boolean isSupportShare() {
        return _currChannel != null && _currChannel.isSupportShare();
    }

    /**
     * Before initChannel this returns without calling exitListener, so the caller gets no
     * callback; the same holds for every other listener-taking method below.
     */
    public void exit(ExitListener exitListener) {
        if (_currChannel != null) {
            _currChannel.exit(exitListener);
        }
    }

    public void guest(LoginListener loginListener) {
        if (_currChannel != null) {
            _currChannel.guest(loginListener);
        }
    }

    public void login(LoginListener loginListener) {
        if (_currChannel != null) {
            _currChannel.login(loginListener);
        }
    }

    public void relogin(LoginListener loginListener) {
        if (_currChannel != null) {
            _currChannel.relogin(loginListener);
        }
    }

    public void logout(LogoutListener logoutListener) {
        if (_currChannel != null) {
            _currChannel.logout(logoutListener);
        }
    }

    /**
     * Delegates to prePay rather than pay, so the channel can check input and prepare the order
     * before its own pay step runs.
     */
    public void pay(PayInfo payInfo, PayListener payListener) {
        if (_currChannel != null) {
            _currChannel.prePay(payInfo, payListener);
        }
    }

    public void share(ShareInfo shareInfo, ShareListener shareListener) {
        if (_currChannel != null) {
            _currChannel.share(shareInfo, shareListener);
        }
    }

    public void onEnterGame(Map<String, Object> mapParams) {
        if (_currChannel != null) {
            _currChannel.onEnterGame(mapParams);
        }
    }

    public void onExitGame(Map<String, Object> mapParams) {
        if (_currChannel != null) {
            _currChannel.onExitGame(mapParams);
        }
    }

    /**
     * Stores the application in the channel. The activity overload below stores a separate field,
     * and the Syverel exit dialog depends on that activity.
     */
    public void onCreate(Application application) {
        if (_currChannel != null) {
            _currChannel.onCreate(application);
        }
    }

    /**
     * Besides storing the activity in the channel, the Syverel channel also hands it to its UI
     * manager.
     */
    public void onCreate(Activity activity) {
        if (_currChannel != null) {
            _currChannel.onCreate(activity);
        }
    }

    /**
     * The lifecycle methods from here on are plain forwards; the game must call each one from the
     * matching Activity callback for the channel to see it.
     */
    public void onDestroy() {
        if (_currChannel != null) {
            _currChannel.onDestroy();
        }
    }

    public void onPause() {
        if (_currChannel != null) {
            _currChannel.onPause();
        }
    }

    public void onRestart() {
        if (_currChannel != null) {
            _currChannel.onRestart();
        }
    }

    public void onResume() {
        if (_currChannel != null) {
            _currChannel.onResume();
        }
    }

    public void onStart() {
        if (_currChannel != null) {
            _currChannel.onStart();
        }
    }

    public void onStop() {
        if (_currChannel != null) {
            _currChannel.onStop();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (_currChannel != null) {
            _currChannel.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Request and result codes pass through unchanged; the base channel only logs them, so any
     * handling lives in a channel subclass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (_currChannel != null) {
            _currChannel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (_currChannel != null) {
            _currChannel.onNewIntent(intent);
        }
    }

}
