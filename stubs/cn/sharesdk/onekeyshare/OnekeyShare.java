/*
 * Stand-in for ShareSDK's one-key share UI, which can't be had here: show logs what would be
 * shared and answers the callback as shared (action 9).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike ShareSDK's one-key share, which shows a platform picker, this stub only logs the
     * parameters and reports completion at once with a null platform.
     */
    public void show(Context context) {
        Log.i("ShareSDK", "share " + params);
        if (callback != null) {
            callback.onComplete(null, 9, params);
        }
    }
}
