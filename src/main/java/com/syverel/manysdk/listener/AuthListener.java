/*
 * Callback for a third-party authorization: the user on success, an error otherwise.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.UserInfo;

public interface AuthListener {
    void onAuthSuccess(UserInfo userInfo);

    void onAuthFailure(ErrorInfo errorInfo);
}
