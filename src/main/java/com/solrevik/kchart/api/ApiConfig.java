/*
 * Builds the signed request parameters for the chart API and appends them to GET URLs. initParam
 * assembles an ordered map in a fixed sequence: start parameters (source id and platform), the
 * caller's parameters, then the current time in seconds. It then signs that map with getToken and
 * adds the signature under "token". setParam4get turns any such map into a query string.
 */
package com.solrevik.kchart.api;

import android.content.Context;

import com.solrevik.kchart.common.util.StringUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApiConfig {

	public static final String KEY = "YOUR_API_KEY";
	
	// 请求参数
	public static final String PARAM_DEVICE_TOKEN = "deviceToken";
	public static final String PARAM_DEVICE_ID = "deviceId";
	public static final String PARAM_PLATFORM = "deviceType";
	public static final String PARAM_PLATFORM_VALUE = "1";
	public static final String PARAM_SOURCEID = "sourceId";
	public static final int PARAM_SOURCEID_VALUE = 0;
	public static final int PARAM_SOURCEID_VALUE_JINGLING = 0;
	public static final String PARAM_TIME = "t";
	public static final String PARAM_TOKEN = "token";
	public static final String PARAM_DR = "dr";// 处理时间项数据
	
	public static final String PARAM_DR_VALUE_BACK = "back";// 处理时间项数据
	public static final String PARAM_DR_VALUE_BEFORE = "before";// 处理时间项数据
	public static final String PARAM_CODE = "code";
	public static final String P_PAGE_SIZE = "pageSize";
	public static final String P_PAGE = "page";
	public static final String PARAM_VERSION = "v";
	public static final int DEFAULT_PAGE_START = 1;
	public static final int DEFAULT_PAGE_SIZE = 20;
	
	
	public static final String PARAM_SHARE_APP = "app";
	public static final String PARAM_SHARE_APP_VALUE = "android";
	

	/**
	 * Signs by joining only the values (never the keys) in the map's iteration order, with KEY
	 * appended last, skipping empty ones, and hashing the result with MD5; e.g. {sourceId:"0",
	 * deviceType:"1", t:"100"} hashes "01100" followed by KEY. Returns null for a null map.
	 */
	public static String getToken(Context context, Map<String, String> param) {
		if (param == null) {
			return null;
		}
		Map<String, String> token = new LinkedHashMap<String, String>();
		token.putAll(param);
		token.put("key", KEY);
		Set keys = token.keySet();
		StringBuffer sb = new StringBuffer();
		for (Iterator i = keys.iterator(); i.hasNext();) {
			String s = (String) i.next();
			String param_value = token.get(s);
			if (!StringUtil.isEmpty(param_value)) {
				sb.append(param_value);
			}
		}
		
		return StringUtil.md5(sb.toString());
	}

	/** 起始参数 */
	public static Map<String, String> getStartParam(Context context) {
		Map<String, String> startParam = new LinkedHashMap<String, String>();
		startParam.put(PARAM_SOURCEID, PARAM_SOURCEID_VALUE+"");
		startParam.put(PARAM_PLATFORM, PARAM_PLATFORM_VALUE);
		String deviceId = "";
		String token = "";
		if (!StringUtil.isEmpty(deviceId)) {
			startParam.put(PARAM_DEVICE_ID, deviceId);
			startParam.put(PARAM_DEVICE_TOKEN, token);
		}
		return startParam;
	}

	/** 结尾参数 */
	public static Map<String, String> getEndParam(Context context) {
		Map<String, String> endParam = new LinkedHashMap<String, String>();
		// Whole seconds, so 1500 ms becomes "1".
		long t = System.currentTimeMillis() / 1000;
		endParam.put(PARAM_TIME, t + "");
		return endParam;
	}

	/** 初始化 */
	public static Map<String, String> initParam(Context context,
			Map<String, String> param) {
		Map<String, String> initParam = new LinkedHashMap<String, String>();
		initParam.putAll(getStartParam(context));// 起始参数
		if (param != null && param.size() > 0) {
			// A caller key equal to a start key replaces its value but keeps its earlier position,
			// which is the order the token is computed in.
			initParam.putAll(param);// 传入的参数
		}
		initParam.putAll(getEndParam(context));// 结尾参数
		// token需要使用上面的所有参数进行计算
		String token = getToken(context, initParam);
		// Added after signing, so the token never signs itself.
		initParam.put(PARAM_TOKEN, token);
		return initParam;
	}

	/** 为url - get 设置参数 */
	public static String setParam4get(String url,
			Map<String, String> params) {
		StringBuffer sb = new StringBuffer(url);
		if (!(params == null || params.isEmpty())) {
			Iterator<Map.Entry<String, String>> entries = params.entrySet()
					.iterator();
			Map.Entry<String, String> entry;

			int i = 0;
			String key;
			String val;
			while (entries.hasNext()) {
				entry = entries.next();
				key = entry.getKey().toString();
				val = "";
				try {
					// A null value throws here and is sent as an empty string.
					val = entry.getValue().toString();
				} catch (Exception e) {
					val = "";
				}

				// If the URL already has a query, every parameter is joined with "&"; otherwise
				// the first gets "?"; e.g. "a" with {x:1,y:2} gives "a?x=1&y=2", while "a?z=0"
				// gives "a?z=0&x=1&y=2".
				if (url.contains("?")) {
					sb.append("&");
				} else if (i == 0) {
					sb.append("?");
				} else {
					sb.append("&");
				}

				sb.append(key + "=" + val);
				i++;
			}
		}
		return sb.toString();
	}

}
