package com.syverel.manysdk.model;

import java.util.Map;

/**
 * A statistic event: its ID, label, count and extra data.
 */
public class EventInfo {
    public int eventID;
    public String eventLabel;
    public int eventCount;
    public Map<String, Object> eventInfo;
}
