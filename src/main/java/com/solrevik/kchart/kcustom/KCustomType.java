/*
 * Defines the drawtext method key and registers it in a shared static map, which is filled once
 * when the class loads.
 */
package com.solrevik.kchart.kcustom;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class KCustomType implements Serializable {
    public static Map<String, String> methodMap = new LinkedHashMap<String, String>();

    public final static String METHOD_DRAWTEXT = "drawtext";//在k线上画字.对应title

    static {
        methodMap.put(KCustomType.METHOD_DRAWTEXT, "drawtext");
    }


}
