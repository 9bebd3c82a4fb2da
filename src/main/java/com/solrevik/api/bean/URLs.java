/*
 * Holds the app's server addresses and builds request URLs from them. init turns formalUrl into
 * serverList, fills HOST_ARRAY and creates the weighted round-robin scheduler; switch2Formal later
 * rebuilds the list and scheduler from formalUrl or simulateUrl. Host, port and request type live
 * in SharedPreferences under a caller-given file name, with defaults read from an assets
 * properties file on every lookup. saveUrl writes them, and getWebServiceBaseUrl joins host and
 * port into a base URL. All of this state is static and shared by the whole app.
 */
package com.solrevik.api.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.solrevik.api.common.Server;
import com.solrevik.api.common.WeightedRoundRobinScheduling;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;

import java.net.URLEncoder;
import java.util.List;
import java.util.Properties;

public class URLs {
    public final static String HOST = "";
    public final static String HTTP = "http://";
    public final static String HTTPS = "https://";
    private final static String URL_SPLITTER = "/";
    private final static String URL_API_HOST = HTTP + URL_SPLITTER;

    public static final String tradeServletPath = "/tradeweb/tradeHttpServlet";

    public final static String USER_NOTICE = URL_API_HOST + "action/api/user_notice";

	public static String[] simulateUrl;

	/**
	 * Read by init and by switch2Formal(true) when they run, so it must already hold the server
	 * list before either call; simulateUrl plays the same part for switch2Formal(false).
	 */
	public static String[] formalUrl;

    public static List<Server> serverList;
    public static WeightedRoundRobinScheduling serverWeightUtil;
    public static boolean hasDebt = false; // 欠费时为true.

    public static void init() {
        // 根据当前formalUrl 初始化servers & 轮询机制.
        serverList = WeightedRoundRobinScheduling.convert2Servers(formalUrl);
        // The array is sized to the list, so if formalUrl yields no servers HOST_ARRAY becomes an
        // empty array.
        HOST_ARRAY = new String[serverList.size()];
        for (int i = 0; i < serverList.size(); i++){
        	// For example, a server whose getUrl() returns U gives the entry U +
        	// "/tradeweb/tradeHttpServlet".
        	HOST_ARRAY[i] = serverList.get(i).getUrl()+tradeServletPath;
        }
        serverWeightUtil = WeightedRoundRobinScheduling.getInstance(formalUrl);
    }
    
    /**
     * Replaces serverList and serverWeightUtil together; HOST_ARRAY keeps the entries that init
     * built.
     */
    public static void switch2Formal(boolean isFormal) {
    	if(isFormal){
    		// 根据当前formalUrl 初始化servers & 轮询机制.
    		serverList = WeightedRoundRobinScheduling.convert2Servers(formalUrl);
            serverWeightUtil = WeightedRoundRobinScheduling.getInstance(formalUrl);
    	}else{
    		// 根据当前simulateUrl 初始化servers & 轮询机制.
    		serverList = WeightedRoundRobinScheduling.convert2Servers(simulateUrl);
            serverWeightUtil = WeightedRoundRobinScheduling.getInstance(simulateUrl);
    	}
    }

	public static String[] HOST_ARRAY;

    private final static String formatURL(String url) {
        String purl;
        if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
            purl = url;
        } else {
            purl = HTTP + URLEncoder.encode(url);
        }
        return purl;
    }
    
    /**
     * 返回以"/"结尾的服务基础地址.
     */
    public  static String getWebServiceBaseUrl(){
    	// The scheme comes from isNeedHttpsRequest, and host and port come from the
    	// JBConstants.ZDSP_Http_APP preferences file.
    	String url = urlForId(JBConstants.ZDSP_Http_APP);
    	if(!url.endsWith("/")){
    		url += "/";
    	}
 		return url;
 	}
    
    // 以下三个方法从SP中读取主机、端口号和请求类型，默认值取自properties配置文件
    public  static String getHost(String prefsName){
    	// The properties asset is reopened on every call. A failed load is only printed, and a
    	// missing defaultHost1 key leaves the default null, so the method returns null when no
    	// host was saved.
    	Context context = JBAppApplication.getInstance();
   	 	Properties properties = new Properties();
        String defaultHost = "";
        
        try {
   		 	 properties.load(context.getAssets().open("urlsetting_defaultHost.properties"));
   		 	 
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
        defaultHost = properties.getProperty("defaultHost1");
        SharedPreferences shared = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return shared.getString("host", defaultHost);
    }
    
    
    
    /**
     * Same lookup as getHost, but for the port key, with its default taken from defaultPort1.
     */
    public static String getPort(String prefsName){
    	Context context = JBAppApplication.getInstance();
  	 	Properties properties = new Properties();    	
        String defaultPort = "";
       
		try {
			properties.load(context.getAssets().open("urlsetting_defaultHost.properties"));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		defaultPort = properties.getProperty("defaultPort1");
		SharedPreferences shared = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return shared.getString("port", defaultPort);
    }
    
    /**
     * Same lookup for the requestType key; urlForId ignores this value and picks the scheme from
     * isNeedHttpsRequest instead.
     */
    public static String getRequestType(String prefsName){
    	Context context = JBAppApplication.getInstance();
  	 	Properties properties = new Properties();
        String defaultRequestType = "";
         
		try {
			properties.load(context.getAssets().open("urlsetting_defaultHost.properties"));			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		defaultRequestType = properties.getProperty("defaultRequestType");
		SharedPreferences shared = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return shared.getString("requestType", defaultRequestType);
    }
    
    /**
     * Each part is looked up separately, so building one URL reads the asset and the preferences
     * file twice.
     */
    private  static String urlForId(String prefsName){
    	if (JBAppApplication.isNeedHttpsRequest()) {
    		return HTTPS + getHost(prefsName) + ":" + getPort(prefsName);
        } else {
        	return HTTP + getHost(prefsName) + ":" + getPort(prefsName);
        }
    }
    
    /**
     * 保存链接值到SP中
     * @param prefsName SP文件名称
     * @param host 主机
     * @param port 端口号
     * @param requestType  访问连接的类型（http/https）
     */
    public static void saveUrl(String prefsName, String host, String port, String requestType){
    	// host and port must be non-null, because length() is called on them; requestType is
    	// stored without any check.
    	Context context = JBAppApplication.getInstance();
    	 // An empty host or port shows a toast and keeps the saved values.
    	 if (host.length()==0) {
   		  Toast.makeText(context, "主机号不能为空", Toast.LENGTH_SHORT).show();
   		  return;
   	     }
   		 if (port.length()==0) {
   			 Toast.makeText(context, "端口号不能为空", Toast.LENGTH_SHORT).show();
   			 return;
   		 }

   		 // The same file name and keys that the getters read are used here, so the saved values
   		 // replace the asset defaults on the next lookup.
   		 SharedPreferences shared = context.getSharedPreferences(prefsName,
   				 Context.MODE_PRIVATE);
   		 SharedPreferences.Editor editor = shared.edit();
   		 editor.putString("host", host);
   		 editor.putString("port", port);
   		 editor.putString("requestType", requestType);
   		 // commit writes the values to storage synchronously on the calling thread.
   		 editor.commit();
    }
}
