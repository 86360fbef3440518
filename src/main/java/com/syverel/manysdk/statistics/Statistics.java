/*
 * Sends custom game events to the backend as string form fields through RequestAPI.sendEvent(),
 * which adds the common app and device parameters; the outcome is only logged.
 */
package com.syverel.manysdk.statistics;

import com.syverel.manysdk.common.ConstantsK;
import com.syverel.manysdk.listener.RequestListener;
import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.EventInfo;
import com.syverel.manysdk.request.RequestAPI;
import com.syverel.manysdk.utils.JsonUtils;
import com.syverel.manysdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class Statistics {

    private static Statistics _instance;

    public static Statistics getInstance() {
        if (_instance == null) {
            _instance = new Statistics();
        }
        return _instance;
    }

    /**
     * Posts the event to the backend; event_time is the time it is sent, in milliseconds.
     */
    public void customEvent(EventInfo eventInfo) {
        Map<String, String> params = new HashMap<String, String>();
        // ID and count go as decimal text, so eventID 7 is sent as "7".
        params.put(ConstantsK.KEY_EVENT_ID, String.valueOf(eventInfo.eventID));
        params.put(ConstantsK.KEY_EVENT_LABEL, eventInfo.eventLabel);
        params.put(ConstantsK.KEY_EVENT_COUNT, String.valueOf(eventInfo.eventCount));
        // The extra data becomes one JSON string field; a null map is sent as {}.
        params.put(ConstantsK.KEY_EVENT_INFO, JsonUtils.mapToJsonString(eventInfo.eventInfo));
        params.put(ConstantsK.KEY_EVENT_TIME, String.valueOf(System.currentTimeMillis()));
        // The caller gets no callback: success and failure only go to the log, which stays silent
        // unless ConstantsK.DEBUG_MY is on.
        RequestAPI.getInstance().sendEvent(params, new RequestListener() {
            @Override
            public void onSuccess(Map<String, Object> mapResult) {
                LogUtils.d("customEvent sent");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("customEvent: " + errorInfo);
            }
        });
    }
}
