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

/**
 * Fetches per-time text markers for a K-line index and groups them by the time key the server
 * returns.
 */
public class KCustomHelper {

    public final static String METHOD_DRAWTEXT = "drawtext";

    public final static String INDEX_CODE_BS = "BS";
    public static final String TYPE_0 = "0";


    /**
     * Returns an empty map when the response is null or "success" is false, but null on any parse
     * or network exception, so callers must handle both.
     */
    public static Map<String, KCustomIndexObj> getKCustomTypes(Context context, String code, String indexCode, String type, String peroid) {
        // LinkedHashMap keeps the entries in the order the keys are iterated from the response.
        Map<String, KCustomIndexObj> result = new LinkedHashMap<String, KCustomIndexObj>();
        try {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("code", code);
            params.put("indexCode", indexCode);
            params.put("type", type);

            String json = HttpClientHelper.getStringFromGet(context, "https://demo.api.stockdata.example/stockselfindex.php", ApiConfig.initParam(context, params));
            if (json != null) {
                JSONObject j = new JSONObject(json);
                if (JSONObjectUtil.getBoolean(j, "success", false)) {
                    JSONObject data = j.getJSONObject("data");
                    Iterator<String> iterator = data.keys();

                    // Start time for the parse duration printed after the loop.
                    long c11 = System.currentTimeMillis();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        JSONObject o1 = data.getJSONObject(next);
                        String jsonStr = o1.toString();
                        // skip empty entries such as "{}"
                        if (jsonStr.length() < 3) {
                            continue;
                        }

                        KCustomIndexObj kCustomIndex = new KCustomIndexObj();
                        kCustomIndex.setTimeStr(next);
                        // Every entry is tagged as drawtext regardless of what the object
                        // contains.
                        kCustomIndex.setMethodStr(KCustomType.METHOD_DRAWTEXT);

                        List<KCustomObj> abc = new ArrayList<KCustomObj>();
                        // The list is attached before filling, so an entry without a drawtext
                        // array still has an empty, non-null list.
                        kCustomIndex.setList(abc);

                        if (o1.has(KCustomType.METHOD_DRAWTEXT)) {
                            JSONArray drawtext = o1.getJSONArray(KCustomType.METHOD_DRAWTEXT);
                            for(int i = 0; i < drawtext.length(); i++) {
                                JSONObject obj = drawtext.getJSONObject(i);
                                KCustomObj a = new KCustomObj();
                                a.setColor(JSONObjectUtil.getString(obj, "color",""));
                                // A missing price becomes 0, which is indistinguishable from a
                                // real zero price.
                                a.setPrice(JSONObjectUtil.getDouble(obj, "price", 0));
                                a.setTitle(JSONObjectUtil.getString(obj, "title",""));
                                abc.add(a);
                            }
                        }

                        result.put(next, kCustomIndex);

                    }
                    System.out.println("t==" + (System.currentTimeMillis() - c11));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

}
