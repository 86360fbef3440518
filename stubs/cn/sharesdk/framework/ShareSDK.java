/*
 * Stand-in for the ShareSDK sign-in and sharing service, which can't be had here: a fixed list of
 * platforms, each a stand-in Platform.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

public class ShareSDK {
    private static final Platform[] PLATFORMS = {
            new Platform("SinaWeibo"), new Platform("QQ"), new Platform("Wechat")};

    public static void initSDK(Context context) {
        Log.i("ShareSDK", "initSDK");
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.clone();
    }

    public static Platform getPlatform(String name) {
        for (Platform platform : PLATFORMS) {
            if (platform.getName().equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
