/*
 * String keys and settings shared across the SDK. The DEBUG_MY flag and BASE_URL are plain static
 * fields, so they can be reassigned at runtime; every other member is a final constant. The KEY_
 * constants are field names, grouped by area: account and profile, third-party login and app
 * identity, and event records.
 */
package com.syverel.manysdk.common;

public class ConstantsK {

    /**
     * Not final, so other code may switch it on or off after the class loads.
     */
    public static boolean DEBUG_MY = true;
    public static String BASE_URL = "https://user.sdk-backend.example/v1";
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_PHONE_NUM = "phone_num";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_VERIFCODE = "verification_code";
    public static final String KEY_NEW_PASSWORD = "new_password";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_USER_REALNAME = "realname";
    public static final String KEY_ID_CARD = "id_card";
    /**
     * The value is "header" even though the constant's name says avatar, so anything reading this
     * field must use "header".
     */
    public static final String KEY_USER_AVATAR = "header";
    public static final String KEY_USER_NICKNAME = "nickname";
    public static final String KEY_USER_SEX = "sex";


    /**
     * Identity fields for a login that goes through another platform, plus the device, channel and
     * app identifiers that go with it.
     */
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_OPEN_TOKEN = "access_token";
    public static final String KEY_LOGIN_CHANNEL = "login_channel";
    public static final String KEY_THIRD_UID = "partner_uid";
    public static final String KEY_THIRD_TOKEN = "partner_token";
    public static final String KEY_EXPIRE = "expires";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_APP_KEY = "app_key";

    /**
     * Field names for one tracked event: its id, label, free-form info, count and time.
     */
    public static final String KEY_EVENT_COUNT = "event_count";
    public static final String KEY_EVENT_ID = "event_id";
    public static final String KEY_EVENT_INFO = "event_info";
    public static final String KEY_EVENT_LABEL = "event_label";
    public static final String KEY_EVENT_TIME = "event_time";
}
