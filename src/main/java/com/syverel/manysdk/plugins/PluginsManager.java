package com.syverel.manysdk.plugins;

import android.app.Activity;
import android.app.Application;

/**
 * Receives GameAPI's two onCreates. No plugin is named anywhere, so it loads none.
 */
public class PluginsManager {

    private static PluginsManager _instance;

    public static PluginsManager getInstance() {
        if (_instance == null) {
            _instance = new PluginsManager();
        }
        return _instance;
    }

    public void onCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }
}
