/*
 * Share parameters that callers fill in through public fields. Object2Json and Json2Object carry
 * only title, text, imagePath and imageURL. After a round trip, every other field, including
 * silent, latitude and longitude, is back at its default of false, 0 or null.
 */
package com.syverel.manysdk.model;

import com.syverel.manysdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareInfo {
    /**
     * Public fields with no validation; none of these first three is written by Object2Json.
     */
    public boolean silent;
    public float latitude;          // 纬度
    public float longitude;         // 经度

    public String title;
    public String titleURL;
    public String text;
    public String imagePath;        //绝对路径或相对路径
    public String imageURL;
    public String url;
    public String musicURL;
    public String installURL;
    public String site;
    public String siteURL;
    public String filePath;         //文件路径(非图片)
    public String venueName;        //所在地名称
    public String venueDescription; //所在地详细描述
    public String comment;
    public String platform;
    public String executeURL;

    /**
     * Writes the four keys that Json2Object reads.
     */
    public static  String Object2Json(ShareInfo shareInfo){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title", shareInfo.title);
        map.put("text", shareInfo.text);
        map.put("imagePath", shareInfo.imagePath);
        map.put("imageURL", shareInfo.imageURL);
        return JsonUtils.mapToJsonString(map);
    }

    /**
     * Each of the four fields is cast to String, so a non-string JSON value fails the cast. A key
     * missing from the input leaves its field null.
     */
    public static ShareInfo Json2Object(String shareInfo){

        ShareInfo info = new ShareInfo();
        Map<String, Object> map = JsonUtils.jsonStringToMap(shareInfo);
        info.title = (String) map.get("title");
        info.text = (String) map.get("text");
        info.imagePath = (String) map.get("imagePath");

        info.imageURL = (String) map.get("imageURL");

        return info;
    }
}
