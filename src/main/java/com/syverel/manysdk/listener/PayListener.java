/*
 * Answer to a payment: a PayResult on success, an ErrorInfo otherwise.
 */
package com.syverel.manysdk.listener;

import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayResult;

public interface PayListener {
    void onPaySuccess(PayResult payResult);

    void onPayFailure(ErrorInfo errorInfo);
}
