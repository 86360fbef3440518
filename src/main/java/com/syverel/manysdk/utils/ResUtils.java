/*
 * Looks up the app's own manifest meta-data through PackageManager.
 */
package com.syverel.manysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ResUtils {

    /**
     * The meta-data of the manifest's application element, or null when there is none.
     */
    public static Bundle getApplicationMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application element declares no meta-data entries.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is logged and returns null, like missing
            // meta-data.
            LogUtils.e("getApplicationMetaData: " + e.getMessage());
            return null;
        }
    }
}
