/*
 * Front for third-party features: oneKeyShare() looks up the share component held by
 * ComponentManager and forwards the call to it.
 */
package com.syverel.manysdk.third;

import com.syverel.manysdk.component.ComponentManager;
import com.syverel.manysdk.component.IComponentShare;
import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.ShareInfo;

/**
 * Third-party functions, through the components that ComponentManager holds.
 */
public class ThirdAPI {

    private static ThirdAPI _instance;

    public static ThirdAPI getInstance() {
        if (_instance == null) {
            _instance = new ThirdAPI();
        }
        return _instance;
    }

    /**
     * Without a share component the listener hears getShareFailedError().
     */
    public void oneKeyShare(String[] platforms, ShareInfo shareInfo, ShareListener shareListener) {
        IComponentShare shareComponent = ComponentManager.getInstance().getShareComponent();
        // The missing-component failure is reported at once on the calling thread, not posted to
        // the main looper.
        if (shareComponent == null) {
            shareListener.onShareFailure(ErrorInfo.getShareFailedError());
            return;
        }
        // Platforms, content and listener pass unchanged, and the component reports the outcome.
        shareComponent.shareOneKey(platforms, shareInfo, shareListener);
    }
}
