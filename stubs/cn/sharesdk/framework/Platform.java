/*
 * Stand-in for the ShareSDK sign-in and sharing service, which can't be had here. showUser
 * authorizes at once with a user of this platform and answers action 8 (user info) to the listener;
 * removeAccount drops the authorization.
 */
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.token != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.token = null;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        db.userId = name + "-user";
        db.token = UUID.randomUUID().toString();
        Log.i("ShareSDK", name + " authorized " + db.userId);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("id", db.userId);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
