package com.syverel.manysdk.model;

import com.syverel.manysdk.common.ConstantsK;
import com.syverel.manysdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A user of the SDK's backend; guest is true for a user that guest login gave.
 */
public class UserInfo {
    public String openID;
    public String openToken;
    public String userName;
    public boolean guest;

    public boolean isGuest() {
        return guest;
    }

    public String toJsonString() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(ConstantsK.KEY_OPEN_ID, openID);
        map.put(ConstantsK.KEY_OPEN_TOKEN, openToken);
        map.put(ConstantsK.KEY_USERNAME, userName);
        return JsonUtils.mapToJsonString(map);
    }
}
