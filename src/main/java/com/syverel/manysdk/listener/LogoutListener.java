/*
 * Answer to a logout: success with no data, or an ErrorInfo.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(ErrorInfo errorInfo);
}
