/*
 * The result of a payment as a code, a message and an extension string. Only the success factory
 * exists; it sets code "20" and stores the caller's map as a JSON string in the extension.
 * toJsonString puts all three fields into a map and serialises it. The extension is therefore
 * nested as a quoted JSON string, not as an object.
 */
package com.syverel.manysdk.model;

import com.syverel.manysdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTENSION = "extension";

    private String _code = "";
    private String _message = "";
    private String _extension = "";

    private PayResult(String code, String message, String extension) {
        _code = code;
        _message = message;
        _extension = extension;
    }

    public String getCode() {
        return _code;
    }

    public String getMessage() {
        return _message;
    }

    public String getExtension() {
        return _extension;
    }

    @Override
    public String toString() {
        // Returns Object's default form (class name and hash), not the field values.
        return super.toString();
    }

    public String toJsonString() {
        // Uses a HashMap, so the order of keys in the output is not fixed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_CODE, _code);
        map.put(KEY_MESSAGE, _message);
        map.put(KEY_EXTENSION, _extension);
        return JsonUtils.mapToJsonString(map);
    }

    public static PayResult getPaySuccessResult(Map<String, Object> map) {
        return new PayResult("20", "支付成功", JsonUtils.mapToJsonString(map));
    }
}
