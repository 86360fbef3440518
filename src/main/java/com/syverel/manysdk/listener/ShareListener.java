/*
 * Answer to a share: success with no data, or an ErrorInfo.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;

public interface ShareListener {
    void onShareSuccess();

    void onShareFailure(ErrorInfo errorInfo);
}
