package com.syverel.manysdk.component;

import com.syverel.manysdk.listener.AuthListener;

/**
 * A component that authorizes the user on a third-party platform.
 */
public interface IComponentAuth extends IComponent {

    void authorize(String platform, AuthListener authListener);

    String[] getPlatforms();
}
