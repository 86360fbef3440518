package com.syverel.manysdk.model;

import com.syverel.manysdk.utils.JsonUtils;

import java.util.Map;

/**
 * What to pay for. The product fields come from the game; payChannel and payType are set by the
 * channel, and orderID and orderInfo by the backend's order.
 */
public class PayInfo {
    public int payChannel;
    public int payType;
    public String orderID;
    public Object orderInfo;

    public String productID;
    public String productName;
    public String productPrice;     // 价格(分)

    /**
     * Reads productID, productName and productPrice. A missing key gives null. A non-string value
     * throws ClassCastException.
     */
    public static PayInfo Json2Object(String payInfo) {
        PayInfo info = new PayInfo();
        Map<String, Object> map = JsonUtils.jsonStringToMap(payInfo);
        info.productID = (String) map.get("productID");
        info.productName = (String) map.get("productName");
        info.productPrice = (String) map.get("productPrice");
        return info;
    }
}
