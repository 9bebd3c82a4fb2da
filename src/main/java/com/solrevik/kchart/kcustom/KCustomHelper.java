/*
 * Fetches custom chart markers for a code from a remote endpoint and parses the JSON reply into a
 * map keyed by each entry's time string. Each non-empty entry becomes a KCustomIndexObj whose
 * method is drawtext. Its list holds one KCustomObj per element of the entry's drawtext array,
 * carrying color, price and title. Parsing reads the drawtext key from KCustomType rather than
 * from the constants declared here.
 */
package com.solrevik.kchart.kcustom;

import android.content.Context;

import com.solrevik.kchart.api.ApiConfig;
import com.solrevik.kchart.common.util.JSONObjectUtil;
import com.solrevik.kchart.http.HttpClientHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KCustomHelper {

    public final static String METHOD_DRAWTEXT = "drawtext";

    public final static String INDEX_CODE_BS = "BS";
    public static final String TYPE_0 = "0";


    /**
     * Returns an empty map when the reply is null or not marked successful, and null if the
     * request or any parse step throws. Insertion order follows the order in which the data
     * object's keys iterate.
     */
    public static Map<String, KCustomIndexObj> getKCustomTypes(Context context, String code, String indexCode, String type, String peroid) {
        Map<String, KCustomIndexObj> result = new LinkedHashMap<String, KCustomIndexObj>();
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("code", code);
            params.put("indexCode", indexCode);
            params.put("type", type);

            // The three query values are passed through ApiConfig.initParam before the GET is
            // sent.
            String json = HttpClientHelper.getStringFromGet(context, "https://demo.api.stockdata.example/stockselfindex.php", ApiConfig.initParam(context, params));
            if (json != null) {
                JSONObject j = new JSONObject(json);
                if (JSONObjectUtil.getBoolean(j, "success", false)) {
                    JSONObject data = j.getJSONObject("data");
                    Iterator<String> iterator = data.keys();

                    long startMillis = System.currentTimeMillis();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        JSONObject entry = data.getJSONObject(next);
                        String jsonStr = entry.toString();
                        // skip empty entries such as "{}"
                        if (jsonStr.length() < 3) {
                            continue;
                        }

                        KCustomIndexObj kCustomIndex = new KCustomIndexObj();
                        kCustomIndex.setTimeStr(next);
                        // The method is set to drawtext even when the entry has no drawtext array.
                        kCustomIndex.setMethodStr(KCustomType.METHOD_DRAWTEXT);

                        List<KCustomObj> markers = new ArrayList<KCustomObj>();
                        // Because the list is attached before it is filled, entries without a
                        // drawtext array still carry an empty, non-null list.
                        kCustomIndex.setList(markers);

                        if (entry.has(KCustomType.METHOD_DRAWTEXT)) {
                            JSONArray drawtext = entry.getJSONArray(KCustomType.METHOD_DRAWTEXT);
                            for(int i = 0; i < drawtext.length(); i++) {
                                JSONObject obj = drawtext.getJSONObject(i);
                                KCustomObj marker = new KCustomObj();
                                marker.setColor(JSONObjectUtil.getString(obj, "color",""));
                                // A missing color or title becomes an empty string, and a missing
                                // price becomes 0.
                                marker.setPrice(JSONObjectUtil.getDouble(obj, "price", 0));
                                marker.setTitle(JSONObjectUtil.getString(obj, "title",""));
                                markers.add(marker);
                            }
                        }

                        result.put(next, kCustomIndex);

                    }
                    System.out.println("t==" + (System.currentTimeMillis() - startMillis));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // One malformed entry discards every entry already parsed, because the whole result is
            // replaced by null.
            return null;
        }
        return result;
    }

}
