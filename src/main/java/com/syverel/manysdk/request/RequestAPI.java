/*
 * Builds form parameters for the backend's login, order and statistics calls and sends them
 * through post(). post() runs each request on a new thread and gives the listener one answer on
 * the main looper. Every request starts from commonParams(), which holds the app ID, app key and
 * device ID from DataManager, and then adds its own fields. Login calls go through requestLogin(),
 * which turns a successful reply into a UserInfo and records it in DataManager before answering. A
 * 200 reply holding a non-empty JSON object counts as success; any other reply becomes an
 * ErrorInfo.
 */
package com.syverel.manysdk.request;

import com.syverel.manysdk.common.ConstantsK;
import com.syverel.manysdk.common.DataManager;
import com.syverel.manysdk.listener.LoginListener;
import com.syverel.manysdk.listener.RequestListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.ContextUtils;
import com.syverel.manysdk.utils.JsonUtils;
import com.syverel.manysdk.utils.LogUtils;
import com.syverel.manysdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the SDK's backend at ConstantsK.BASE_URL: form posts answered with JSON. Each request
 * runs on its own thread and its listener is answered on the main looper.
 */
public class RequestAPI {

    private static RequestAPI _instance;

    /**
     * Lazily created single instance, kept in a static field for the life of the process.
     */
    public static RequestAPI getInstance() {
        if (_instance == null) {
            _instance = new RequestAPI();
        }
        return _instance;
    }

    public void loginGuest(String deviceID, LoginListener loginListener) {
        Map<String, String> params = commonParams();
        // Overwrites the device ID that commonParams() put in with the one the caller passes.
        params.put(ConstantsK.KEY_DEVICE_ID, deviceID);
        // The true flag marks the resulting user as a guest; the other two logins pass false.
        requestLogin("/user/guest", params, true, loginListener);
    }

    public void login(String username, String password, LoginListener loginListener) {
        Map<String, String> params = commonParams();
        params.put(ConstantsK.KEY_USERNAME, username);
        params.put(ConstantsK.KEY_PASSWORD, password);
        requestLogin("/user/login", params, false, loginListener);
    }

    public void loginThird(String uid, String token, int loginChannel, LoginListener loginListener) {
        Map<String, String> params = commonParams();
        params.put(ConstantsK.KEY_THIRD_UID, uid);
        params.put(ConstantsK.KEY_THIRD_TOKEN, token);
        params.put(ConstantsK.KEY_LOGIN_CHANNEL, String.valueOf(loginChannel));
        requestLogin("/user/third", params, false, loginListener);
    }

    /**
     * Answers the order: order_id and order_info (amount and subject).
     */
    public void createOrder(PayInfo payInfo, RequestListener requestListener) {
        Map<String, String> params = commonParams();
        UserInfo userInfo = DataManager.getInstance().userInfo;
        // With no current user the order is still posted, only without open ID and token.
        if (userInfo != null) {
            params.put(ConstantsK.KEY_OPEN_ID, userInfo.openID);
            params.put(ConstantsK.KEY_OPEN_TOKEN, userInfo.openToken);
        }
        params.put(ConstantsK.KEY_CHANNEL, String.valueOf(payInfo.payChannel));
        params.put("pay_type", String.valueOf(payInfo.payType));
        params.put("product_id", payInfo.productID);
        params.put("product_name", payInfo.productName);
        // productPrice is sent as the string it holds; nothing here converts or checks it.
        params.put("product_price", payInfo.productPrice);
        post("/order/create", params, requestListener);
    }

    public void sendEvent(Map<String, String> event, RequestListener requestListener) {
        Map<String, String> params = commonParams();
        // Event keys are added after the common ones, so an event key equal to a common key wins.
        params.putAll(event);
        post("/statistics/event", params, requestListener);
    }

    private Map<String, String> commonParams() {
        DataManager dataManager = DataManager.getInstance();
        Map<String, String> params = new HashMap<String, String>();
        params.put(ConstantsK.KEY_APP_ID, dataManager.getAppID());
        params.put(ConstantsK.KEY_APP_KEY, dataManager.getAppKey());
        params.put(ConstantsK.KEY_DEVICE_ID, dataManager.getDeviceID());
        return params;
    }

    /**
     * A login that succeeds becomes DataManager's current user and is stored in the user records.
     */
    private void requestLogin(String path, Map<String, String> params, final boolean guest,
                              final LoginListener loginListener) {
        post(path, params, new RequestListener() {
            @Override
            public void onSuccess(Map<String, Object> mapResult) {
                Object openID = mapResult.get(ConstantsK.KEY_OPEN_ID);
                // A missing, non-string or empty open ID is a parse error even though the request
                // succeeded, and nothing is stored then.
                if (!(openID instanceof String) || Utils.isNullOrEmpty((String) openID)) {
                    loginListener.onLoginFailure(ErrorInfo.getParsError());
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.openID = (String) openID;
                // A key missing from the reply leaves the token or the user name null.
                userInfo.openToken = (String) mapResult.get(ConstantsK.KEY_OPEN_TOKEN);
                userInfo.userName = (String) mapResult.get(ConstantsK.KEY_USERNAME);
                userInfo.guest = guest;
                // The current user is set and stored before the listener hears of it, so
                // onLoginSuccess already finds it in DataManager.
                DataManager.getInstance().userInfo = userInfo;
                DataManager.getInstance().update(userInfo);
                loginListener.onLoginSuccess(userInfo);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                loginListener.onLoginFailure(errorInfo);
            }
        });
    }

    private void post(final String path, final Map<String, String> params,
                      final RequestListener requestListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> result = null;
                ErrorInfo error;
                try {
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(ConstantsK.BASE_URL + path).openConnection();
                    // Ten seconds each for connecting and for reading; running out throws an
                    // IOException, which becomes a network error below.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    // The body is the UTF-8 form encoding built by encode().
                    out.write(encode(params).getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    // Codes of 400 and above carry their body on the error stream, which can be
                    // null; read() turns that into an empty string.
                    String body = read(code < HttpURLConnection.HTTP_BAD_REQUEST
                            ? connection.getInputStream() : connection.getErrorStream());
                    connection.disconnect();
                    LogUtils.d(path + " " + code + " " + body);
                    // Only exactly 200 counts as success; any other code, 201 included, is read as
                    // an error body.
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = JsonUtils.jsonStringToMap(body);
                        // jsonStringToMap gives an empty map for bad text, so a body such as oops,
                        // and also {}, ends as a parse error.
                        error = result.isEmpty() ? ErrorInfo.getParsError() : null;
                    } else {
                        error = ErrorInfo.Json2Object(body);
                        // When the parsed error has no getError() value, a parse error is reported
                        // instead.
                        if (error.getError() == null) {
                            error = ErrorInfo.getParsError();
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e(path + ": " + e);
                    // A failed connection, a timeout and a broken stream all become the network
                    // error.
                    error = ErrorInfo.getNetworkError();
                }
                // result and error are assigned more than once, so the Runnable captures these
                // final copies.
                final Map<String, Object> mapResult = result;
                final ErrorInfo errorInfo = error;
                // The listener runs on the main thread whatever thread called post(), and always
                // after post() has returned.
                ContextUtils.runOnMainLooper(new Runnable() {
                    @Override
                    public void run() {
                        if (errorInfo != null) {
                            requestListener.onFailure(errorInfo);
                        } else {
                            requestListener.onSuccess(mapResult);
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out entirely rather than sent empty. Example: {a: "x y", b:
            // null} encodes as a=x+y.
            if (entry.getValue() == null) {
                continue;
            }
            // The & goes before every pair but the first, so there is no trailing separator; pair
            // order follows the map's iteration order.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream() can return null, for instance when the server sent no body.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Bytes are gathered first and decoded once at the end, so a UTF-8 character split across
        // two 4096-byte reads still decodes correctly.
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
