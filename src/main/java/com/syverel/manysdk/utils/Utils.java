/*
 * String check where null and "" both count as empty; spaces do not.
 */
package com.syverel.manysdk.utils;

public class Utils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
