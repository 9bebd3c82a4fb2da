/*
 * Reads a reply the same way as CommonResponse, but for a JSON array under "data"; the success
 * flag is not kept.
 */
package com.solrevik.kchart.marketDetail.model.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A server reply of the form {"success":bool,"data":[...]} with each element read as T.
 */
public class CommonResponse4List<T> {
    private List<T> data;

    public static <T> CommonResponse4List<T> fromJson(String json, Class<T> clazz) {
        CommonResponse4List<T> response = new CommonResponse4List<T>();
        JSONObject obj = JSON.parseObject(json);
        if (obj != null) {
            // data stays null, not an empty list, when the reply has no "data" array, so callers
            // must null-check getData.
            JSONArray data = obj.getJSONArray("data");
            if (data != null) {
                response.data = data.toJavaList(clazz);
            }
        }
        return response;
    }

    public List<T> getData() {
        return data;
    }
}
