package com.syverel.manysdk.component;

import com.syverel.manysdk.listener.PayListener;
import com.syverel.manysdk.model.PayInfo;

/**
 * A component that takes the payment confirmed in the pay UI.
 */
public interface IComponentPay extends IComponent {

    void pay(PayInfo payInfo, PayListener payListener);
}
