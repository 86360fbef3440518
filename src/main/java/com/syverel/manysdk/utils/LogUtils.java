package com.syverel.manysdk.utils;

import android.util.Log;

import com.syverel.manysdk.common.ConstantsK;

/**
 * The SDK's log, written only while ConstantsK.DEBUG_MY is on.
 */
public class LogUtils {
    public static final String TAG = "manysdk";

    public static void d(String msg) {
        if (ConstantsK.DEBUG_MY) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (ConstantsK.DEBUG_MY) {
            Log.e(TAG, msg);
        }
    }
}
