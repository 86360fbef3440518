/*
 * Stand-in for the Wandoujia sign-in and billing SDK, which can't be had here. login
 * gives a player of this app key with a new token, logout drops it, and pay logs the order and
 * answers unpaid (onPayFail): no payment is ever taken.
 */
package com.brarofen.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brarofen.mariosdk.plugin.api.model.callback.OnCheckLoginCompletedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnUserInfoSettingFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.UUID;

public class WandouGamesApi {
    private static final String TAG = "Wandoujia";

    private final long appKey;
    private volatile UnverifiedPlayer player;

    private WandouGamesApi(long appKey) {
        this.appKey = appKey;
    }

    public static void initPlugin(Context context, long appKey, String securityKey) {
        Log.i(TAG, "initPlugin " + appKey);
    }

    public static class Builder {
        private final long appKey;

        public Builder(Context context, long appKey, String securityKey) {
            this.appKey = appKey;
        }

        public WandouGamesApi create() {
            return new WandouGamesApi(appKey);
        }
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void init(Activity activity) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public boolean isLoginned() {
        return player != null;
    }

    public void isLoginned(OnCheckLoginCompletedListener listener) {
        listener.onCheckCompleted(isLoginned());
    }

    public void login(OnLoginFinishedListener listener) {
        player = new UnverifiedPlayer("wdj" + appKey, UUID.randomUUID().toString());
        Log.i(TAG, "login " + player.getId());
        listener.onLoginFinished(LoginFinishType.LOGIN, player);
    }

    public String getToken(int expireSeconds) {
        UnverifiedPlayer current = player;
        return current == null ? null : current.getToken();
    }

    public UnverifiedPlayer getCurrentPlayerInfo() {
        return player;
    }

    public void startUserInfoSettingActivity(OnUserInfoSettingFinishedListener listener) {
    }

    public void logout(OnLogoutFinishedListener listener) {
        player = null;
        Log.i(TAG, "logout");
        listener.onLoginFinished(LogoutFinishType.LOGOUT);
    }

    public void pay(Activity activity, String orderId, int amount, String subject,
                    OnPayFinishedListener listener) {
        Log.i(TAG, "pay " + orderId + " amount=" + amount + " subject=" + subject + ": unpaid");
        listener.onPayFail(new PayResult());
    }
}
