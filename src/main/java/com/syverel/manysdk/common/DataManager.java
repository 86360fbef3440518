/*
 * Process-wide holder for SDK state: the application and main activity, device details, manifest
 * app ids, the screen orientation and the user who is currently signed in. onCreate(Application)
 * has to run first. It creates the user database helper and reads the device values and app ids
 * once. The getters then return those cached values. Every user-record method forwards to
 * UserDBHelper and checks first that the helper exists. Before onCreate(Application) runs, they
 * return false, null or 0, or do nothing.
 */
package com.syverel.manysdk.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.DeviceUtils;
import com.syverel.manysdk.utils.ResUtils;

public class DataManager {

    /**
     * Public and mutable. Callers set and read these fields directly; no getter or setter guards
     * them.
     */
    public int orientation;
    public UserInfo userInfo;

    /**
     * Created by the first getInstance call; later calls return the same object.
     */
    private static DataManager _instance;

    private Application _application;
    private Activity _mainActivity;

    private String _appID;
    private String _appKey;
    private String _channel;
    private String _deviceID;
    private String _ipAddress;
    private String _phoneNumber;
    private String _carrierType;

    private UserDBHelper _userDBHelper;

    public static DataManager getInstance() {
        if (_instance == null) {
            _instance = new DataManager();
        }
        return _instance;
    }

    private DataManager() {
    }

    public Application getApplication() {
        return _application;
    }

    public Activity getMainActivity() {
        return _mainActivity;
    }

    public String getAppID() {
        return _appID;
    }

    public String getAppKey() {
        return _appKey;
    }

    public String getChannel() {
        return _channel;
    }

    public String getDeviceID() {
        return _deviceID;
    }

    public String getIpAddress() {
        return _ipAddress;
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public String getCarrierType() {
        return _carrierType;
    }


    /**
     * Drops the current user; the stored user records stay.
     */
    public void clean() {
        userInfo = null;
    }

    /**
     * The device id, IP address, phone number and carrier are read only here. If the network or
     * SIM changes later, the getters still return the values from startup.
     */
    public void onCreate(Application application) {
        _application = application;
        _userDBHelper = new UserDBHelper(_application);
        _deviceID = DeviceUtils.getDeviceId(_application);
        _ipAddress = DeviceUtils.getIPAddress();
        _phoneNumber = DeviceUtils.getPhoneNumber(_application);
        _carrierType = DeviceUtils.getCarrierType(_application);
        // The ids come from the manifest meta-data keys SYVEREL_APP_ID and SYVEREL_APP_KEY. If a key
        // is absent, its getter returns null.
        Bundle bundle = ResUtils.getApplicationMetaData(application);
        _appID = bundle.getString("SYVEREL_APP_ID");
        _appKey = bundle.getString("SYVEREL_APP_KEY");
    }

    /**
     * Only stores the activity, so getMainActivity returns null until this runs.
     */
    public void onCreate(Activity activity) {
        _mainActivity = activity;
    }


    /**
     * Returns false both when the user is not stored and when the database helper has not been
     * created yet.
     */
    public boolean exist(UserInfo userInfo) {
        return _userDBHelper != null ? _userDBHelper.exist(userInfo) : false;
    }

    public void delete(UserInfo userInfo) {
        if (_userDBHelper != null) {
            _userDBHelper.delete(userInfo);
        }
    }

    public void update(UserInfo userInfo) {
        if (_userDBHelper != null) {
            _userDBHelper.update(userInfo);
        }
    }

    /**
     * Returns null rather than an empty array before initialisation, so callers must check for
     * null.
     */
    public UserInfo[] query() {
        return _userDBHelper != null ? _userDBHelper.query() : null;
    }

    /**
     * Returns 0 before initialisation, which looks the same as having no stored users.
     */
    public int queryCount() {
        return _userDBHelper != null ? _userDBHelper.count() : 0;
    }

    /**
     * Returns null when either no record matches or the helper is missing.
     */
    public UserInfo queryWithOpenID(String openID) {
        return _userDBHelper != null ? _userDBHelper.queryWithOpenID(openID) : null;
    }

    public UserInfo queryWithUserName(String username) {
        return _userDBHelper != null ? _userDBHelper.queryWithUserName(username) : null;
    }
}
