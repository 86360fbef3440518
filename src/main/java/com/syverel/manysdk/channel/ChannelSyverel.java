/*
 * Implements the default channel on top of the base. Login and payment open the SDK's own UI
 * screens instead of the base order flow. Exit asks for confirmation in a dialog, sharing goes to
 * the third-party share call, and logout clears stored user data. The dialog depends on the
 * activity stored by onCreate(Activity), which also passes it to the UI manager.
 */
package com.syverel.manysdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.listener.ExitListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.request.RequestAPI;
import com.syverel.manysdk.third.ThirdAPI;
import com.syverel.manysdk.ui.UIManager;
import com.syverel.manysdk.utils.ContextUtils;
import com.syverel.manysdk.utils.LogUtils;

/**
 * Channel used when initChannel gets null: ID 0, key "syverel". It is package-private, so it can
 * only be created inside this package.
 */
class ChannelSyverel extends ChannelBase {

    @Override
    public int getChannelID() {
        return 0;
    }

    @Override
    public String getChannelKey() {
        return "syverel";
    }

    /**
     * Overrides the base version string 1.0.0.
     */
    @Override
    public String getSdkVersion() {
        return "1.0.1";
    }

    @Override
    public void exit(ExitListener exitListener) {
        super.exit(exitListener);
        // The dialog is built on the main looper from _activity, so onCreate(Activity) must have
        // run first.
        ContextUtils.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new AlertDialog.Builder(_activity)
                        .setTitle("温馨提示")
                        .setMessage("确认要退出爸爸去哪儿全明星吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            // Confirm finishes the stored activity; cancel has an empty handler
                            // and just lets the dialog close.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击 确认 按钮之后要做的操作
                                _activity.finish();
                                Log.i("eee","退出 success111");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    @Override
    public void guest(LoginListener loginListener) {
        // Same request as the base guest minus the log line; the runnable likewise reads the
        // listener field at run time.
        _loginListener = loginListener;
        ContextUtils.runOnMainLooper(new Runnable() {
            @Override
            public void run() {
                RequestAPI.getInstance()
                        .loginGuest(DataManager.getInstance().getDeviceID(), _loginListener);
            }
        });
    }

    @Override
    public void login(LoginListener loginListener) {
        super.login(loginListener);
        // super.login only records the listener; the user UI receives the same listener directly.
        UIManager.getInstance().showUserUi(loginListener);
    }

    @Override
    public void relogin(LoginListener loginListener) {
        // Same decision order as the base relogin, but the listener is stored only by the guest or
        // login call it reaches.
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
     * The stored user data is cleared after the listener is recorded, so userInfo is absent
     * afterwards and prePay will fail until the next login. Then the listener hears it.
     */
    @Override
    public void logout(LogoutListener logoutListener) {
        super.logout(logoutListener);
        DataManager.getInstance().clean();
        // Calls the listener directly, so logoutListener must not be null.
        _logoutListener.onLogoutSuccess();
    }

    /**
     * Skips the base createOrder step: payChannel, payType and orderID are not set here, and the
     * pay UI gets the objects as passed.
     */
    @Override
    public void prePay(PayInfo payInfo, PayListener payListener) {
        LogUtils.d("prePay");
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

        // A null cached user means no login; the listener gets the generic pay-failed error and no
        // UI opens.
        if (DataManager.getInstance().userInfo == null) {
            LogUtils.e("未登录状态不能进行支付");
            _payListener.onPayFailure(ErrorInfo.getPayFailedError());
            return;
        }
        UIManager.getInstance().showPayUi(payInfo, payListener);
    }

    @Override
    public void share(ShareInfo shareInfo, ShareListener shareListener) {
        super.share(shareInfo, shareListener);
        // super.share only logs; the listener is handed on to the third-party share call.
        ThirdAPI.getInstance().oneKeyShare(null, shareInfo, shareListener);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Stores the activity first, then gives it to the UI manager that login and prePay use.
        UIManager.getInstance().onCreate(activity);
    }

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);
    }
}
