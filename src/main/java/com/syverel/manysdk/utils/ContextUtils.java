package com.syverel.manysdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ContextUtils {

    /**
     * Posts the runnable to the main looper; it runs later, even when called from the main thread.
     */
    public static void runOnMainLooper(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
