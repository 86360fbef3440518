/*
 * Share contract: share() sends to one named platform and shareOneKey() to several, each answering
 * through the ShareListener.
 */
package com.syverel.manysdk.component;

import com.syverel.manysdk.listener.ShareListener;
import com.syverel.manysdk.model.ShareInfo;

/**
 * A component that shares to third-party platforms.
 */
public interface IComponentShare extends IComponent {

    void share(String platform, ShareInfo shareInfo, ShareListener shareListener);

    void shareOneKey(String[] platforms, ShareInfo shareInfo, ShareListener shareListener);
}
