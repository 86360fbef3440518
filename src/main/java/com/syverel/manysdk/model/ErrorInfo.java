/*
 * An error as a code and message pair. Instances are built only through the static factories and
 * cannot change afterwards. toJsonString writes a two-key JSON object, and Json2Object reads one
 * back through JsonUtils. The fixed codes fall into groups by their factory names: 3 and 4 for
 * network and parsing, 11 to 14 for login and authorisation, 16 for sharing, 21 and 22 for
 * payment, and 31 and 32 for ads.
 */
package com.syverel.manysdk.model;

import com.syverel.manysdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

public class ErrorInfo {
    public static final String KEY_ERROR = "err";
    public static final String KEY_MESSAGE = "msg";

    private String _err = "";
    private String _msg = "";

    private ErrorInfo(String err, String msg) {
        _err = err;
        _msg = msg;
    }

    public String getError() {
        return _err;
    }

    public String getMessage() {
        return _msg;
    }

    @Override
    public String toString() {
        return "err:" + _err + ",msg:" + _msg;
    }

    /**
     * Built by string concatenation. JSONObject.quote adds the surrounding quotes and escapes the
     * text. For example, code "3" with message m gives {"err":"3","msg":<quoted m>}.
     */
    public String toJsonString() {
        return "{\"" + KEY_ERROR + "\":" + JSONObject.quote(_err) + ",\""
                + KEY_MESSAGE + "\":" + JSONObject.quote(_msg) + "}";
    }

    public static String Object2Json(ErrorInfo error) {
        return error.toJsonString();
    }

    /**
     * Both values are cast to String, so a numeric err such as {"err":3} fails the cast. A missing
     * key produces a null field.
     */
    public static ErrorInfo Json2Object(String json) {
        Map<String, Object> map = JsonUtils.jsonStringToMap(json);
        return new ErrorInfo((String) map.get(KEY_ERROR), (String) map.get(KEY_MESSAGE));
    }


    /**
     * The only way to build an error with any code other than the fixed ones below.
     */
    public static ErrorInfo getCustomError(String err, String msg) {
        return new ErrorInfo(err, msg);
    }

    public static ErrorInfo getNetworkError() {
        return new ErrorInfo("3", "网络错误");
    }

    public static ErrorInfo getParsError() {
        return new ErrorInfo("4", "解析错误");
    }

    public static ErrorInfo getLoginFailedError() {
        return new ErrorInfo("11", "登录失败");
    }

    public static ErrorInfo getLoginCancelError() {
        return new ErrorInfo("12", "登录取消");
    }

    public static ErrorInfo getAuthCancelError() {
        return new ErrorInfo("13", "授权取消");
    }

    public static ErrorInfo getAuthFailedError() {
        return new ErrorInfo("14", "授权失败");
    }

    public static ErrorInfo getPayCancelError() {
        return new ErrorInfo("22", "支付取消");
    }

    public static ErrorInfo getPayFailedError() {
        return new ErrorInfo("21", "支付失败");
    }

    public static ErrorInfo getAdsCancelError() {
        return new ErrorInfo("32", "播放广告取消");
    }

    public static ErrorInfo getAdsFailedError() {
        return new ErrorInfo("31", "播放广告失败");
    }

    public static ErrorInfo getShareFailedError() {
        return new ErrorInfo("16", "渠道不支持分享");
    }
}
