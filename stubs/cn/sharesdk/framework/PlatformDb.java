/*
 * Stand-in for the ShareSDK sign-in and sharing service, which can't be had here: what a platform
 * keeps of its authorized user.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
