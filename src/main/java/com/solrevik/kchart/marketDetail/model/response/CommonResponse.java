/*
 * Reads a reply with fastjson into a success flag and a typed data object.
 */
package com.solrevik.kchart.marketDetail.model.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A server reply of the form {"success":bool,"data":{...}} with the data read as T.
 */
public class CommonResponse<T> {
    private boolean success;
    private T data;

    public static <T> CommonResponse<T> fromJson(String json, Class<T> clazz) {
        CommonResponse<T> response = new CommonResponse<T>();
        // When parsing gives no object, the response keeps success false and data null.
        JSONObject obj = JSON.parseObject(json);
        if (obj != null) {
            // getBooleanValue gives false when "success" is missing.
            response.success = obj.getBooleanValue("success");
            JSONObject data = obj.getJSONObject("data");
            if (data != null) {
                // fastjson maps the fields of "data" onto clazz as a bean.
                response.data = data.toJavaObject(clazz);
            }
        }
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
