/*
 * Gives the game one entry point for all SDK work, passing each call straight to a manager
 * singleton and keeping no state except its own single instance. Channel work (init, login,
 * logout, exit, pay, share, relogin, data upload and the lifecycle hooks) goes to ChannelAPI.
 * Device queries go to DataManager, and custom events go to Statistics. onCreate is the only
 * method here that also reaches DataManager, ComponentManager and PluginsManager; every other
 * lifecycle method reaches ChannelAPI alone.
 */
package com.syverel.manysdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syverel.manysdk.channel.ChannelAPI;
import com.syverel.manysdk.channel.ChannelBase;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.listener.ExitListener;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.EventInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.plugins.PluginsManager;
import com.syverel.manysdk.statistics.Statistics;

import java.util.Map;

public class GameAPI {

    //region Singleton

    private static GameAPI _instance = null;

    /**
     * Builds the instance on the first call and returns that same object on every later call. The
     * private constructor keeps other code from creating a second one.
     */
    public static GameAPI getInstance() {
        if (_instance == null) {
            _instance = new GameAPI();
        }
        return _instance;
    }

    private GameAPI() {

    }

    //endregion

    //region 初始化

    /**
     * 初始化三方渠道
     *
     * @param channel 三方渠道
     */
    public void initChannel(ChannelBase channel) {
        // Hands the concrete channel to ChannelAPI, which every login, pay, share and lifecycle
        // method below also calls.
        ChannelAPI.getInstance().initChannel(channel);
    }

    //endregion

    //region 获取终端基本信息

    /**
     * 获取手机uuid
     *
     * @return uuid
     */
    public String getUUID() {
        // Returns the same value as getDeviceID, because both read DataManager.getDeviceID.
        return DataManager.getInstance().getDeviceID();
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDeviceID() {
        return DataManager.getInstance().getDeviceID();
    }

    /**
     * 获取手机ip地址
     *
     * @return ip
     */
    public String getIPAddress() {
        return DataManager.getInstance().getIpAddress();
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public String getPhoneNumber() {
        return DataManager.getInstance().getPhoneNumber();
    }

    /**
     * 获取手机运营商
     *
     * @return 运营商
     */
    public String getCarrierType() {
        return DataManager.getInstance().getCarrierType();
    }

    //endregion

    //region SDK功能

    public static boolean isSupportPay() {
        // Static, unlike the other calls, so it can be asked without going through getInstance;
        // the answer comes from ChannelAPI.
        return ChannelAPI.getInstance().isSupportPay();
    }

    public static boolean isSupportShare() {
        return ChannelAPI.getInstance().isSupportShare();
    }

    //endregion

    //region SDK接口

    /**
     * 登录
     *
     * @param loginListener 登录回调
     */
    public void login(LoginListener loginListener) {
        ChannelAPI.getInstance().login(loginListener);
    }

    /**
     * 注销
     *
     * @param logoutListener 注销回调
     */
    public void logout(LogoutListener logoutListener) {
        ChannelAPI.getInstance().logout(logoutListener);
    }

    /**
     * 退出
     *
     * @param exitListener 退出回调
     */
    public void exit(ExitListener exitListener) {
        ChannelAPI.getInstance().exit(exitListener);
    }

    /**
     * 支付
     *
     * @param payInfo  支付参数
     * @param listener listener
     */
    public void pay(PayInfo payInfo, PayListener listener) {
        ChannelAPI.getInstance().pay(payInfo, listener);
    }

    /**
     * 分享
     *
     * @param shareInfo    分享信息
     * @param shareListener 分享回调
     */
    public void share(ShareInfo shareInfo, ShareListener shareListener) {
        ChannelAPI.getInstance().share(shareInfo, shareListener);
    }

    /**
     * 使用上次的用户重新登录
     */
    public void lastLogin(LoginListener loginListener) {
        // Routed to ChannelAPI.relogin, and it reports through a LoginListener, the same listener
        // type that login uses.
        ChannelAPI.getInstance().relogin(loginListener);
    }

    //endregion

    //region 统计

    /**
     * 发送统计事件
     *
     * @param eventInfo 统计事件
     */
    public void statistic(EventInfo eventInfo) {
        // Unlike the other SDK calls, this goes to Statistics rather than ChannelAPI.
        Statistics.getInstance().customEvent(eventInfo);
    }

    //endregion

    //region 资料上传

    /**
     * 进入游戏，上传资料
     *
     * @param datas 上传的数据
     */
    public void onEnterGame(Map<String, Object> datas) {
        // The map is passed through as given; GameAPI neither copies nor checks it.
        ChannelAPI.getInstance().onEnterGame(datas);
    }

    /**
     * 退出游戏，上传资料
     *
     * @param datas 上传的数据
     */
    public void onExitGame(Map<String, Object> datas) {
        ChannelAPI.getInstance().onExitGame(datas);
    }

    //endregion

    //region onApplicationXXXX

    public void onCreate(Application context) {
        // Calls onCreate on the four managers in this fixed order with the Application; the
        // Activity overload below repeats the same sequence with an Activity.
        DataManager.getInstance().onCreate(context);
        ChannelAPI.getInstance().onCreate(context);
        ComponentManager.getInstance().onCreate(context);
        PluginsManager.getInstance().onCreate(context);
    }

    //endregion

    //region onActivityXXXX

    public void onCreate(Activity context) {
        DataManager.getInstance().onCreate(context);
        ChannelAPI.getInstance().onCreate(context);
        ComponentManager.getInstance().onCreate(context);
        PluginsManager.getInstance().onCreate(context);
    }

    public void onDestroy() {
        // From here down, each lifecycle hook reaches only ChannelAPI, so DataManager,
        // ComponentManager and PluginsManager are not told about pause, resume, stop or destroy.
        ChannelAPI.getInstance().onDestroy();
    }

    public void onPause() {
        ChannelAPI.getInstance().onPause();
    }

    public void onResume() {
        ChannelAPI.getInstance().onResume();
    }

    public void onRestart() {
        ChannelAPI.getInstance().onRestart();
    }

    public void onStart() {
        ChannelAPI.getInstance().onStart();
    }

    public void onStop() {
        ChannelAPI.getInstance().onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        ChannelAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code, result code and Intent go to ChannelAPI unchanged.
        ChannelAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        ChannelAPI.getInstance().onNewIntent(intent);
    }

    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_PORTRAIT  = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    //endregion
}
