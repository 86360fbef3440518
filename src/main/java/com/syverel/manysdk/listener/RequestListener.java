/*
 * Answer to a backend request: the parsed JSON map, or an ErrorInfo.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;

import java.util.Map;

public interface RequestListener {
    void onSuccess(Map<String, Object> mapResult);

    void onFailure(ErrorInfo errorInfo);
}
