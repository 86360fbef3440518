/*
 * Static bridge that Unity scripts call to use GameAPI: it turns string and primitive arguments
 * into SDK objects and turns SDK results back into Unity messages. Login, logout, pay and share
 * each use one shared listener. That listener wraps the result as JSON with getMessage and sends
 * it through UnitySendMessage to the game object named UNITY_MESSAGER_NAME, calling the method
 * named UNITY_CALLBACK_NAME. The two names start as Platform and OnManySDKCallback and can be
 * replaced by the setters. Both are read at send time, so a change affects every later callback.
 */
package com.syverel.manysdk.api;

import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.LogoutListener;
import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.EventInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.PayResult;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.JsonUtils;
import com.syverel.manysdk.utils.LogUtils;
import com.syverel.manysdk.utils.Utils;
import com.unity3d.player.UnityPlayer;

public class UnityGameAPI {

    //region init

    private static String UNITY_MESSAGER_NAME = "Platform";
    /**
     * Name of the Unity method that receives every callback; the method field in the JSON tells
     * the Unity side which operation it answers.
     */
    private static String UNITY_CALLBACK_NAME = "OnManySDKCallback";

    //endregion

    //region Callback

    private static LoginListener _loginListener = new LoginListener() {
        @Override
        public void onLoginFailure(ErrorInfo errorInfo) {
            // Failure and success both reach the same Unity method tagged login, so the Unity side
            // can tell them apart only by the content of data.
            String funcParam = getMessage("login", errorInfo.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            // lastLogin shares this listener, so relogin results also arrive tagged login.
            String funcParam = getMessage("login", userInfo.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }
    };

    private static LogoutListener _logoutListener = new LogoutListener() {
        @Override
        public void onLogoutFailure(ErrorInfo errorInfo) {
            String funcParam = getMessage("logout", errorInfo.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }

        @Override
        public void onLogoutSuccess() {
            // Success carries no data, so an empty object is sent, giving
            // {"method":"logout","data":{}}.
            String funcParam = getMessage("logout", "{}");
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }
    };

    private static PayListener _payListener = new PayListener() {
        @Override
        public void onPayFailure(ErrorInfo errorInfo) {
            String funcParam = getMessage("pay", errorInfo.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }

        @Override
        public void onPaySuccess(PayResult payResult) {
            String funcParam = getMessage("pay", payResult.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }
    };

    private static ShareListener _shareListener = new ShareListener() {
        @Override
        public void onShareFailure(ErrorInfo errorInfo) {
            String funcParam = getMessage("share", errorInfo.toJsonString());
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }

        @Override
        public void onShareSuccess() {
            String funcParam = getMessage("share", "{}");
            sendMessage(UNITY_CALLBACK_NAME, funcParam);
        }
    };

    //endregion

    private static void sendMessage(String funcName, String funcParams) {
        // The funcName argument is used as the Unity method name, while the target game object is
        // always the current UNITY_MESSAGER_NAME.
        UnityPlayer.UnitySendMessage(UNITY_MESSAGER_NAME, funcName, funcParams);
    }

    //region 获取终端基本信息

    /**
     * 获取手机uuid
     *
     * @return uuid
     */
    public static String getUUID() {
        return GameAPI.getInstance().getUUID();
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static String getDeviceID() {
        return GameAPI.getInstance().getDeviceID();
    }

    /**
     * 获取手机ip地址
     *
     * @return ip
     */
    public static String getIPAddress() {
        return GameAPI.getInstance().getIPAddress();
    }

    /**
     * 获取手机号码
     *
     * @return 手机号码
     */
    public static String getPhoneNumber() {
        return GameAPI.getInstance().getPhoneNumber();
    }

    /**
     * 获取手机运营商
     *
     * @return 运营商
     */
    public static String getCarrierType() {
        return GameAPI.getInstance().getCarrierType();
    }

    //endregion

    //region SDK功能

    public static boolean isSupportPay() {
        return GameAPI.isSupportPay();
    }

    public static boolean isSupportShare() {
        return GameAPI.isSupportShare();
    }

    //endregion

    //region 设置Unity GO名字

    public static void setUnityMessagerName(String uName) {
        // A null or empty name is ignored and the previous target stays in place; an accepted name
        // is logged.
        if (!Utils.isNullOrEmpty(uName)) {
            UNITY_MESSAGER_NAME = uName;
            LogUtils.d(uName);
        }
    }

    public static void setUnityCallbackName(String uCallbackName) {
        // Same rule as the messager name: a null or empty value keeps the current callback name.
        if (!Utils.isNullOrEmpty(uCallbackName)) {
            UNITY_CALLBACK_NAME = uCallbackName;
            LogUtils.d(uCallbackName);
        }
    }

    //endregion

    //region 返回U3d用的JSON数据

    private static String getMessage(String method, String data) {
        // data is inserted without quotes, so it must already be JSON text; for example, method
        // pay with {"a":1} yields {"method":"pay","data":{"a":1}}. method is inserted between
        // quotes with no escaping.
        return String.format("{\"method\":\"%s\",\"data\":%s}", method, data);
    }

    //endregion

    //region SDK接口

    /**
     * 登录
     */
    public static void login() {
        GameAPI.getInstance().login(_loginListener);
    }

    /**
     * 注销
     */
    public static void logout() {
        GameAPI.getInstance().logout(_logoutListener);
    }

    /**
     * 退出
     */
    public static void exit() {
        // Passes a null listener, so nothing about exit is sent back to Unity from this class.
        GameAPI.getInstance().exit(null);
    }

    /**
     * 支付
     */
    public static void pay(String strPayInfo) {
        // Unity supplies the payment as a JSON string; PayInfo.Json2Object turns it into a
        // PayInfo, and the result comes back through _payListener.
        GameAPI.getInstance().pay(PayInfo.Json2Object(strPayInfo), _payListener);
    }

    /**
     * 分享
     */
    public static void share(String strShareInfo) {
        GameAPI.getInstance().share(ShareInfo.Json2Object(strShareInfo), _shareListener);
    }

    /**
     * 使用上次的用户重新登录
     */
    public static void lastLogin() {
        GameAPI.getInstance().lastLogin(_loginListener);
    }

    /**
     * 发送统计事件
     * @param eventInfoId eventID
     * @param label 事件名
     * @param count 事件数量
     * @param tag 事件附带的Json字符串数据
     */
    public static void statistic(int eventInfoId, String label, int count, String tag) {
        // Builds the EventInfo field by field from Unity's primitive arguments; the tag JSON
        // string is turned into the eventInfo map by JsonUtils.jsonStringToMap.
        EventInfo eventInfo = new EventInfo();
        eventInfo.eventID = eventInfoId;
        eventInfo.eventLabel = label;
        eventInfo.eventCount = count;
        eventInfo.eventInfo = JsonUtils.jsonStringToMap(tag);
        GameAPI.getInstance().statistic(eventInfo);
    }

    //endregion
}
