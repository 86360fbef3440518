/*
 * Checks that the SDK's model classes survive a trip through JSON, and that JsonUtils turns bad
 * input into empty results and nested objects into maps and lists. The first test writes each
 * model with its own serializer and reads it back with Json2Object or JsonUtils.jsonStringToMap.
 * The second test feeds in broken, empty and null text, and then a nested document.
 */
package com.syverel.manysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.syverel.manysdk.model.ErrorInfo;
import com.syverel.manysdk.model.PayInfo;
import com.syverel.manysdk.model.PayResult;
import com.syverel.manysdk.model.ShareInfo;
import com.syverel.manysdk.model.UserInfo;
import com.syverel.manysdk.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    @Test
    public void modelsWriteJsonThatReadsBack() {
        // The pay-cancel error must carry code "22", the same code the channel tests expect when
        // the pay dialog is cancelled.
        ErrorInfo error = ErrorInfo.Json2Object(ErrorInfo.getPayCancelError().toJsonString());
        assertEquals("22", error.getError());
        assertEquals("支付取消", error.getMessage());

        Map<String, Object> pay = JsonUtils.jsonStringToMap(PayResult.getPaySuccessResult(
                Collections.<String, Object>singletonMap("order_id", "o1")).toJsonString());
        assertEquals("20", pay.get("code"));
        assertEquals("支付成功", pay.get("message"));
        // The extension map is written as a JSON string inside the result, so it has to be parsed
        // a second time to reach order_id.
        assertEquals("o1", JsonUtils.jsonStringToMap((String) pay.get("extension")).get("order_id"));

        UserInfo user = new UserInfo();
        user.openID = "u1";
        // The embedded quote shows that toJsonString escapes values; the JSON keys differ from the
        // field names (openToken is written as access_token).
        user.openToken = "t\"1";
        user.userName = "alice";
        Map<String, Object> json = JsonUtils.jsonStringToMap(user.toJsonString());
        assertEquals("u1", json.get("open_id"));
        assertEquals("t\"1", json.get("access_token"));
        assertEquals("alice", json.get("username"));

        PayInfo payInfo = PayInfo.Json2Object(
                "{\"productID\":\"p1\",\"productName\":\"金币\",\"productPrice\":\"600\"}");
        assertEquals(Arrays.asList("p1", "金币", "600"),
                Arrays.asList(payInfo.productID, payInfo.productName, payInfo.productPrice));

        ShareInfo share = new ShareInfo();
        share.title = "标题";
        share.text = "text";
        share.imagePath = "/sdcard/a.png";
        share.imageURL = "http://example.com/a.png";
        // url is set, but the expected key count of 4 shows that Object2Json writes only title,
        // text, imagePath and imageURL.
        share.url = "not written";
        String shareJson = ShareInfo.Object2Json(share);
        assertEquals(4, JsonUtils.jsonStringToMap(shareJson).size());
        ShareInfo back = ShareInfo.Json2Object(shareJson);
        assertEquals(Arrays.asList(share.title, share.text, share.imagePath, share.imageURL),
                Arrays.asList(back.title, back.text, back.imagePath, back.imageURL));
    }

    @Test
    public void badJsonReadsAsEmptyAndNestedJsonAsMaps() {
        assertNull(ErrorInfo.Json2Object("not json").getError());
        assertNull(PayInfo.Json2Object("").productPrice);
        assertNull(ShareInfo.Json2Object("{\"title\":").title);
        // A null input still gives a map, not null.
        assertFalse(JsonUtils.jsonStringToMap(null) == null);

        Map<String, Object> map = JsonUtils.jsonStringToMap("{\"a\":{\"b\":[1,{\"c\":null}]}}");
        Object list = ((Map<?, ?>) map.get("a")).get("b");
        // Numbers parse as Integer, and a JSON null is kept as a key mapped to null.
        assertEquals(Arrays.asList(1, Collections.singletonMap("c", null)), list);
    }
}
