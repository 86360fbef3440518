/*
 * Reads device identity and network facts: the ANDROID_ID setting, the first non-loopback IPv4
 * address, and the phone number and operator name from TelephonyManager.
 */
package com.syverel.manysdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtils {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first IPv4 address that is not a loopback address, or null when there is none.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is logged and ends in the same null as finding no
            // address.
            LogUtils.e("getIPAddress: " + e.getMessage());
        }
        return null;
    }

    public static String getPhoneNumber(Context context) {
        return getTelephonyManager(context).getLine1Number();
    }

    /**
     * The name of the network operator (carrier).
     */
    public static String getCarrierType(Context context) {
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // Each call fetches the telephony service from the given context and casts it.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
