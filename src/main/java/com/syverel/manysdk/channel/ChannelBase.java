/*
 * Supplies the shared defaults that concrete channels build on. It records each operation's
 * listener in protected fields and sends guest logins to the request layer on the main looper.
 * relogin picks guest or full login. Payment has two steps: prePay creates a server order, then
 * calls the subclass's pay on the main looper. Most other hooks only log or store their argument,
 * so subclasses override them.
 */
package com.syverel.manysdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.listener.ExitListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.RequestListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.request.RequestAPI;
import com.syverel.manysdk.utils.ContextUtils;
import com.syverel.manysdk.utils.LogUtils;

import java.util.Map;

public abstract class ChannelBase {
    /**
     * Set by the onCreate overloads and read by subclasses; null until the host forwards onCreate.
     */
    protected Activity _activity;
    protected Application _application;

    /**
     * Each holds the listener of the latest call of its kind, so a newer call replaces an earlier
     * one before its callback fires.
     */
    protected ExitListener _exitListener = null;
    protected LoginListener _loginListener = null;
    protected LogoutListener _logoutListener = null;
    protected PayListener _payListener = null;
    protected PayInfo _payInfo;

    public abstract int getChannelID();

    public abstract String getChannelKey();

    /**
     * prePay writes this into payInfo.payChannel and writes getPayChannelType (default 1) into
     * payType; override when the payment channel differs from the login channel.
     */
    public int getPayChannelID() {
        return getChannelID();
    }

    public int getPayChannelType() {
        return 1;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    public boolean isSupportPay() {
        return true;
    }

    public boolean isSupportShare() {
        return true;
    }

    public boolean isLogin() {
        LogUtils.d("isLogin");
        return false;
    }

    public void exit(ExitListener exitListener) {
        LogUtils.d("exit");
        _exitListener = exitListener;
    }

    public void guest(LoginListener loginListener) {
        LogUtils.d("guest");
        _loginListener = loginListener;
        // The runnable reads the _loginListener field when it runs, not the argument, so a later
        // guest or login call made before then redirects the result to the newer listener.
        ContextUtils.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                RequestAPI.getInstance()
                        .loginGuest(DataManager.getInstance().getDeviceID(), _loginListener);
            }
        });
    }

    /**
     * The default starts no login, so without an override the listener is never called.
     */
    public void login(LoginListener loginListener) {
        LogUtils.d("login");
        _loginListener = loginListener;

    }

    /**
     * Tries the cached user first, then the first stored record, then guest. Example: userInfo is
     * null and query returns an empty array, so guest is called.
     */
    public void relogin(LoginListener loginListener) {
        LogUtils.d("relogin");
        _loginListener = loginListener;
        UserInfo lastUserInfo = DataManager.getInstance().userInfo;
        if (lastUserInfo != null) {
            if (lastUserInfo.isGuest()) {
                guest(loginListener);
            } else {
                login(loginListener);
            }
        } else {
            UserInfo[] userInfos = DataManager.getInstance().query();
            if (userInfos != null && userInfos.length > 0) {
                if (userInfos[0].isGuest()) {
                    guest(loginListener);
                } else {
                    login(loginListener);
                }
            } else {
                guest(loginListener);
            }
        }
    }

    /**
     * Unlike guest and login, this passes the listener straight to the request and does not store
     * it in _loginListener.
     */
    public void loginThird(String uid, String token, int loginChannel, LoginListener loginListener) {
        LogUtils.d("loginThird");
        RequestAPI.getInstance().loginThird(uid, token, loginChannel, loginListener);
    }

    public void logout(LogoutListener logoutListener) {
        LogUtils.d("logout");
        _logoutListener = logoutListener;
    }

    public void prePay(final PayInfo payInfo, final PayListener payListener) {
        LogUtils.d("prePay123");
        // Null input returns without any callback, so the caller gets no failure notice.
        if (payInfo == null) {
            LogUtils.d("prePay:payInfo == null");
            return;
        }
        if (payListener == null) {
            LogUtils.d("prePay:payListener == null");
            return;
        }
        _payInfo = payInfo;
        _payListener = payListener;
        // _payInfo is the caller's own object, so these writes reach the caller and are in place
        // before createOrder receives it.
        _payInfo.payChannel = getPayChannelID();
        _payInfo.payType = getPayChannelType();
        RequestAPI.getInstance().createOrder(payInfo, new RequestListener() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.i("createOrderFailTest", errorInfo.toString());
                // The server error is only logged; the listener always gets the generic pay-failed
                // error.
                _payListener.onPayFailure(ErrorInfo.getPayFailedError());
            }

            @Override
            public void onSuccess(Map<String, Object> mapResult) {
                Log.i("createOrderTest", String.valueOf(mapResult));
                if (mapResult != null) {
                    // The value is cast to String, so a non-string order_id throws
                    // ClassCastException here; an absent key leaves the object's earlier orderID
                    // or orderInfo unchanged.
                    if (mapResult.containsKey("order_id")) {
                        _payInfo.orderID = (String) mapResult.get("order_id");
                    }
                    if (mapResult.containsKey("order_info")) {
                        _payInfo.orderInfo = mapResult.get("order_info");
                    }
                    // pay runs on the main looper and reads the fields at that moment, so a second
                    // prePay before then makes it pay the newer order.
                    ContextUtils.runOnMainLooper(new Runnable() {
                        @Override
                        public void run() {
                            pay(_payInfo, _payListener);
                        }
                    });
                } else {
                    _payListener.onPayFailure(ErrorInfo.getPayFailedError());
                }
            }
        });
    }

    /**
     * Default only logs; a paying channel overrides this to charge the order that prePay prepared.
     */
    public void pay(PayInfo payInfo, PayListener payListener) {
        LogUtils.d("pay");
    }

    public void share(ShareInfo shareInfo, ShareListener shareListener) {
        LogUtils.d("share");
    }

    public void onEnterGame(Map<String, Object> mapParams) {

    }

    public void onExitGame(Map<String, Object> mapParams) {

    }

    public void onCreate(Application application) {
        _application = application;
    }

    public void onCreate(Activity activity) {
        _activity = activity;
    }

    public void onDestroy() {

    }

    public void onPause() {
        LogUtils.d("onPause");
    }

    public void onRestart() {
        LogUtils.d("onRestart");
    }

    public void onResume() {
        LogUtils.d("onResume");
    }

    public void onStart() {
        LogUtils.d("onStart");
    }

    public void onStop() {
        LogUtils.d("onStop");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtils.d("onWindowFocusChanged:hasFocus=" + hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        LogUtils.d("onNewIntent");
    }
}
