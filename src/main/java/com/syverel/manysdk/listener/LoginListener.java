/*
 * Answer to a login: the logged-in user, or an ErrorInfo on failure.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.UserInfo;

public interface LoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailure(ErrorInfo errorInfo);
}
