/*
 * jsonStringToMap() hands the parsed JSONObject to toMap(), which walks its keys and passes each
 * value through toValue(); the two call each other to handle nesting. mapToJsonString() goes the
 * other way in one step.
 */
package com.syverel.manysdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to and from maps, on Android's org.json.
 */
public class JsonUtils {

    /**
     * Nested objects become maps and arrays lists. Null, empty or bad text gives an empty map.
     */
    public static Map<String, Object> jsonStringToMap(String json) {
        if (Utils.isNullOrEmpty(json)) {
            return new HashMap<String, Object>();
        }
        try {
            // Valid JSON that is not an object, such as an array, also throws here and yields an
            // empty map.
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            LogUtils.e("jsonStringToMap: " + e.getMessage());
            return new HashMap<String, Object>();
        }
    }

    public static String mapToJsonString(Map<String, ?> map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }

    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys with a JSON null stay in the map with a null value. Example:
            // {"a":[1,{"b":null}]} becomes a map whose a is a list of 1 and a map holding b to
            // null.
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
