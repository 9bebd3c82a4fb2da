/*
 * Sends the app's JSON requests and multipart uploads through Apache Commons HttpClient and
 * returns either a parsed Response or the raw reply body as an in-memory stream. A shared client
 * is built lazily under a lock with fixed timeouts, browser-style cookies and UTF-8 content, and
 * the GET/POST helpers build requests for it. The instance _post path encrypts the request body
 * with the session key or a default key depending on login state and protocol id, picks the
 * endpoint from login state and stored preferences, posts, then decrypts or unzips the reply body.
 * Failures are reported by sending empty message 0 to the caller's Handler.
 */
package com.solrevik.api;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.solrevik.api.bean.base.Request;
import com.solrevik.api.bean.base.Response;
import com.solrevik.api.common.EncryptUtil;
import com.solrevik.api.common.StringUtils;
import com.solrevik.api.common.ZipUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.data.MyPreference;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * Static helpers share one client, while _post and getURL are instance methods whose behaviour
 * also depends on the per-instance isHotCommodity flag.
 */
public class HttpUtils {
    /**
     * 升序
     */
    public static final String ASC = "ascend";
    /**
     * 降序
     */
    public static final String DESC = "descend";
    /**
     * 字符集
     */
    public static final String UTF_8 = "UTF-8";

    /**
     * Static, so it applies to every instance; when true, non-hot-commodity requests and replies
     * go through the encrypt and decrypt steps in _post.
     */
    private static boolean isEncrypt = true;// true 需要加密

    /**
     * Both values are milliseconds (16 seconds); the connection value is also the socket timeout
     * the two-argument _post passes on.
     */
    private static final int TIMEOUT_CONNECTION = 16000;
    private static final int TIMEOUT_SOCKET = 16000;

    /**
     * Every retry loop runs while times < RETRY_TIME, so with 1 the first failure sets times to 1
     * and ends the loop: each request is tried once and the 800 ms and 1000 ms sleeps are not
     * reached.
     */
    private static int RETRY_TIME = 1;
    /**
     * Created on first use by the synchronized getter and then shared by all callers; the
     * multi-threaded connection manager lets concurrent requests use it.
     */
    private static HttpClient sHttpClient;
    private static HttpClient sHttpsClient;
    private static String appUserAgent;

    /**
     * When true, _post encrypts and decrypts bodies with the default key only, skipping the
     * protocol-id and login checks.
     */
    public boolean isHotCommodity = false;

    /**
     * The https scheme is registered globally with the custom socket factory on port 443 before
     * the first client exists, so https URLs from getURL use that factory; the null check under
     * the lock makes this happen once.
     */
    protected synchronized static HttpClient getHttpClient() {
        if (sHttpClient == null) {
            Protocol.registerProtocol("https",
                    new Protocol("https", new MySecureProtocolSocketFactory(),
                            443));
            HttpConnectionManager httpConnectionManager = new MultiThreadedHttpConnectionManager();
            sHttpClient = new HttpClient(httpConnectionManager);
            // With this policy, cookies from replies stay in the client's shared state and are
            // sent on later requests to matching hosts.
            sHttpClient.getParams().setCookiePolicy(
                    CookiePolicy.BROWSER_COMPATIBILITY);
            sHttpClient
                    .getParams()
                    .setParameter(HttpMethodParams.RETRY_HANDLER,
                            new DefaultHttpMethodRetryHandler());
            sHttpClient.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(TIMEOUT_CONNECTION);
            sHttpClient.getHttpConnectionManager().getParams()
                    .setSoTimeout(TIMEOUT_SOCKET);
            sHttpClient.getParams().setContentCharset(UTF_8);
        }
        return sHttpClient;
    }

    /**
     * Builds a second client with the same timeouts, cookie policy and charset but registers no
     * protocol; the context argument is not read.
     */
    protected synchronized static HttpClient getHttpsClient(Context context) {
        if (sHttpsClient == null) {
            MultiThreadedHttpConnectionManager httpConnectionManager = new MultiThreadedHttpConnectionManager();
            sHttpsClient = new HttpClient(httpConnectionManager);
            sHttpsClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
            sHttpsClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
            sHttpsClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
            sHttpsClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
            sHttpsClient.getParams().setContentCharset(UTF_8);
        }
        return sHttpsClient;
    }

    /**
     * Callers in this class pass empty strings for both cookie and user agent.
     */
    protected static GetMethod getHttpGet(String url, String cookie,
                                          String userAgent) {
        GetMethod httpGet = new GetMethod(url);
        httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpGet.setRequestHeader("Host", "");
        httpGet.setRequestHeader("Connection", "Keep-Alive");
        httpGet.setRequestHeader("Cookie", cookie);
        httpGet.setRequestHeader("User-Agent", userAgent);
        return httpGet;
    }

    protected static PostMethod getHttpPost(String url, String cookie,
                                            String userAgent) {
        PostMethod httpPost = new PostMethod(url);
        httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpPost.setRequestHeader("Host", "");
        httpPost.setRequestHeader("Connection", "Keep-Alive");
        httpPost.setRequestHeader("Cookie", cookie);
        httpPost.setRequestHeader("User-Agent", userAgent);
        return httpPost;
    }

    /**
     * Performs one GET and returns the body, with control characters removed, as a byte stream;
     * after the last failed attempt it signals the handler and returns an empty stream.
     */
    protected static InputStream JBCommonGet(String url, Handler mHandler) {
        String str = "";
        int times = 0;
        GetMethod httpGet = null;
        do {
            try {
                HttpClient httpClient = getHttpClient();
                httpGet = getHttpGet(url, "", "");
                int statusCode = httpClient.executeMethod(httpGet);
                // A non-200 status signals the handler, but the body is still read and returned.
                if(statusCode!=HttpStatus.SC_OK) {
                    mHandler.sendEmptyMessage(0);
                }
                str = httpGet.getResponseBodyAsString();
                break;
            } catch (HttpException e) {
                // With RETRY_TIME 1, times becomes 1 here, so the else branch prints the error and
                // signals 0, the loop ends and str stays empty.
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }
            } finally {
                // Also runs after break, returning the connection to the shared manager.
                httpGet.releaseConnection();
            }

        } while (times < RETRY_TIME);

        //去除特殊字符
        str = str.replaceAll("\\p{Cntrl}", "");

        return new ByteArrayInputStream(str.getBytes());
    }

    /**
     * 传输json 格式的数据包
     * @param request 请求对象
     * @param mHandler 传输结果handler
     * @param context 上下文
     * @return 响应对象
     */
    public Response<?> _post(Request request,Handler mHandler, Context context) {

        // Uses the connection timeout (16000 ms) as socket timeout and no response class, so the
        // reply is decrypted.
        return _post(request, null, TIMEOUT_CONNECTION, mHandler, context);
    }

    /**
     * @Description: 传输数据包
     * @param request
     * @param timeout
     * @param mHandler
     * @param context
     * @return
     */

    protected Response<?> _post(Request request, int timeout, Handler mHandler, Context context) {

        // Same as the two-argument form but with a caller-chosen socket timeout in milliseconds.
        return _post(request, null, timeout, mHandler, context);
    }

    /**
     * @Description: 传输数据包
     * @param request
     * @param timeout
     * @return
     */

    private Response<?> _post(Request request, Class clazz, int timeout, Handler mHandler, Context context) {
        // A null request returns null without signalling the handler; otherwise the body is
        // encrypted in place, so afterwards the caller's Request holds the encrypted string.
        if (request == null)
            return null;
        /**
         * 开始加密 json包文信息 ============
         */
        if(isHotCommodity){
            // The body is serialized to JSON and encrypted with the default key whatever the login
            // state or protocol id; an empty JSON string leaves the body unchanged.
            String src = JSON.toJSONString(request.getBd());
            if (src.length() > 0) {
                try {
                    // If encryption throws, the handler gets 0 and null is returned before any
                    // network call.
                    src = EncryptUtil.encrypt2Str(src, JBConstants.DEFAULT_SESSION_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                    return null;
                }
                request.setBd(src);
            }
        }else{
            if(isEncrypt){
                // Requests with protocol id VCODE, LOGIN or UPDATE keep a plain body; all others
                // with a non-null body are encrypted.
                if(request.getHd().getPi() != ApiProtocolConstants.VCODE&& request.getHd().getPi() != ApiProtocolConstants.LOGIN&&request.getHd().getPi() != ApiProtocolConstants.UPDATE){
                    if (request.getBd() != null) {
                        String src = JSON.toJSONString(request.getBd());
                        if (src.length() > 0) {
                            try {
                                // A logged-in session with a session key encrypts with that key;
                                // otherwise, for example before login, the default key is used.
                                if(JBAppApplication.isLogin&&JBAppApplication.sessionKey!=null){
                                    src = EncryptUtil.encrypt2Str(src, JBAppApplication.sessionKey);
                                }else{
                                    src = EncryptUtil.encrypt2Str(src, JBConstants.DEFAULT_SESSION_KEY);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mHandler.sendEmptyMessage(0);
                                return null;
                            }
                            request.setBd(src);
                        }
                    }
                }
            }
        }
        /**
         * 加密 end ============
         */
        int times = 0;
        PostMethod postMethod = null;
        // Stays empty when no attempt succeeds, and is what gets parsed below in that case.
        String myPostResult = "";
        do {
            try {
                HttpClient httpClient = getHttpClient();

                String urlString;
                // When logged in, the virtual endpoint is used if the stored account type is "0",
                // else the actual one; before login only VCODE and LOGIN requests consult the
                // login-method preference, and every other request goes to the actual endpoint.
                if(JBAppApplication.isLogin&&JBAppApplication.sessionKey!=null){
                    //判断 虚拟和实际
                    if("0".equals(MyPreference.getInstance(context).getActualOrVirtual())){
                        //虚拟
                        urlString = getURL(true);
                    }else{
                        //实际
                        urlString = getURL(false);
                    }
                }else{
                    if(request.getHd().getPi() == ApiProtocolConstants.VCODE||request.getHd().getPi() == ApiProtocolConstants.LOGIN) {
                        if("0".equals(MyPreference.getInstance(context).getLoginMethodActualOrVirtual())){
                            //虚拟
                            urlString = getURL(true);
                        }else{
                            //实际
                            urlString = getURL(false);
                        }
                    }else{
                        urlString = getURL(false);
                    }
                }
                System.out.println("请求链路地址："+urlString+"  pi: "+request.getHd().getPi());
                postMethod = new PostMethod(urlString);
                // The per-call timeout overrides only the socket timeout; the connection timeout
                // stays at the client's 16000 ms.
                postMethod.getParams().setSoTimeout(timeout);
                postMethod.setRequestHeader("Host","");
                postMethod.setRequestHeader("Connection","Keep-Alive");
                postMethod.setRequestHeader("Cookie","");
                postMethod.setRequestHeader("User-Agent","");
                // The whole Request, header plus the possibly encrypted body string, is serialized
                // to JSON and sent as UTF-8 bytes.
                postMethod.setRequestEntity(new InputStreamRequestEntity(
                        new ByteArrayInputStream(JSON.toJSONString(request).getBytes("UTF-8"))
                ));

                int statusCode = httpClient.executeMethod(postMethod);
                // A non-200 status signals the handler, but the body is still read and parsed
                // below.
                if(statusCode!=HttpStatus.SC_OK) {
                    mHandler.sendEmptyMessage(0);
                }else if(statusCode == HttpStatus.SC_OK) {
                    String cookiestr = "";
                    org.apache.commons.httpclient.Cookie[] cookies = httpClient.getState().getCookies();
                    for (org.apache.commons.httpclient.Cookie c : cookies) {
                        cookiestr += c.toString() + ";";
                    }
                }
                // The body is decoded as UTF-8, and break leaves the loop after the first
                // successful exchange.
                myPostResult = StringUtils.InputStreamTOString(postMethod.getResponseBodyAsStream(), UTF_8);
                break;
            } catch (HttpException e) {
                // Each failure counts as an attempt; once attempts reach RETRY_TIME, HTTP and I/O
                // errors signal the handler, while other exceptions are only printed.
                times++;
                if (times >= RETRY_TIME) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }

            } catch (IOException e) {
                times++;
                if (times >= RETRY_TIME) {
                    mHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            } catch (Exception e) {
                times++;
                if (times >= RETRY_TIME) {
                    e.printStackTrace();
                }
            } finally {
                // Releases the connection after both success and failure.
                postMethod.releaseConnection();
            }

        } while (times < RETRY_TIME);

        // With a response class given, the reply is parsed without decryption; the public
        // overloads always pass null, so they take the decrypting branch.
        if (clazz != null) {
            return JSON.parseObject(myPostResult, Response.class);
        } else {
            Response resp = JSON.parseObject(myPostResult, Response.class);
            /**
             * 开始反报文加密==============
             */
            if(isHotCommodity){
                // Hot-commodity replies are decrypted with the default key; if that throws, a
                // negative rid keeps the raw body, while rid 0 or above signals 0 and returns
                // null.
                if (resp != null && resp.getBd() != null) {
                    String dest = resp.getBd().toString();
                    if (dest != null && dest.length() > 0) {
                        try {
                            dest = EncryptUtil.bytes2Str(EncryptUtil.decryptStr(dest, JBConstants.DEFAULT_SESSION_KEY));
                        } catch (Exception e) {
                            // a refusal may carry its body unencrypted; a successful reply must decrypt
                            if (resp.getHd().getRid() >= 0) {
                                mHandler.sendEmptyMessage(0);
                                return null;
                            }
                        }
                        resp.setBd(dest);
                    }
                }
            }else{

                if(isEncrypt){
                    // Only VCODE and LOGIN replies skip decoding, so UPDATE replies are decoded
                    // even though UPDATE requests were sent unencrypted.
                    if(resp != null&&resp.getHd().getPi() != ApiProtocolConstants.VCODE&& resp.getHd().getPi() != ApiProtocolConstants.LOGIN){
                        if (resp.getBd() != null) {
                            String dest = resp.getBd().toString();
                            if (dest != null && dest.length() > 0) {
                                try {
                                    // Logged in with a session key, the session key and the app's
                                    // isEncrypt flag are used; otherwise the default key with the
                                    // flag true. Ids K_LINE, DETAIL, TICK, DAYS and 10117 go
                                    // through unzipRespBd, all others through decryptStr then
                                    // bytes2Str.
                                    int pi = resp.getHd().getPi();
                                    if(JBAppApplication.isLogin&&JBAppApplication.sessionKey!=null){
                                        //这几个接口的报文体需要解压
                                        if(pi == ApiProtocolConstants.PI_K_LINE||pi == ApiProtocolConstants.PI_DETAIL||pi == ApiProtocolConstants.PI_TICK||pi == ApiProtocolConstants.PI_DAYS||pi == 10117){
                                            dest = ZipUtils.unzipRespBd(JBAppApplication.sessionKey, JBAppApplication.isEncrypt, dest);
                                        }else{
                                            dest = EncryptUtil.bytes2Str(EncryptUtil.decryptStr(dest, JBAppApplication.sessionKey));
                                        }
                                    }else{
                                        //这几个接口的报文体需要解压
                                        if(pi == ApiProtocolConstants.PI_K_LINE||pi == ApiProtocolConstants.PI_DETAIL||pi == ApiProtocolConstants.PI_TICK||pi == ApiProtocolConstants.PI_DAYS||pi == 10117){
                                            dest = ZipUtils.unzipRespBd(JBConstants.DEFAULT_SESSION_KEY, true, dest);
                                        }else{
                                            dest = EncryptUtil.bytes2Str(EncryptUtil.decryptStr(dest, JBConstants.DEFAULT_SESSION_KEY));
                                        }
                                    }


                                } catch (Exception e) {
                                    // a refusal may carry its body unencrypted; a successful reply must decrypt
                                    if (resp.getHd().getRid() >= 0) {
                                        mHandler.sendEmptyMessage(0);
                                        return null;
                                    }
                                }
                                // Reached after success or after a tolerated failure on a negative
                                // rid, in which case dest still holds the original body text.
                                resp.setBd(dest);
                            }
                        }
                    }
                }
            }
            /**
             * 反报文加密 end==============
             */
            return resp;
        }
    }

    /**
     * Each map entry becomes a UTF-8 string part through String.valueOf, so a null value is sent
     * as "null", and each file becomes a file part; unlike JBCommonGet, exceptions are only
     * printed, and the handler is signalled only on a non-200 status.
     */
    protected static InputStream JBCommonPost(String url,
                                              Map<String, Object> mapUrl, Map<String, File> mParamFiles,
                                              Handler mHandler) {
        int times = 0;
        String result = "";
        PostMethod postMethod = null;
        // Sized for every entry, so 2 fields and 3 files give 5 slots before unreadable files are
        // trimmed.
        Part[] parts = new Part[(mapUrl == null ? 0
                : mapUrl.size())
                + (mParamFiles == null ? 0 : mParamFiles.size())];
        String s = null;
        int i = 0;
        if (mapUrl != null) {
            for (String str : mapUrl.keySet()) {
                s = String.valueOf(mapUrl.get(str));
                parts[i] = new StringPart(str, s, HttpUtils.UTF_8);
                i++;
            }
        }
        if (mParamFiles != null) {
            for (String fileKey : mParamFiles.keySet()) {
                try {
                    parts[i] = new FilePart(fileKey, mParamFiles.get(fileKey));
                    i++;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // a file that could not be read is left out, not sent as an empty slot
        parts = Arrays.copyOf(parts, i);

        do {
            try {
                HttpClient httpClient = getHttpClient();
                postMethod = getHttpPost(url, "", "");
                // The same parts array is reused on each attempt.
                postMethod.setRequestEntity(new MultipartRequestEntity(parts,
                        postMethod.getParams()));
                int statusCode = httpClient.executeMethod(postMethod);
                if (statusCode != HttpStatus.SC_OK) {
                    mHandler.sendEmptyMessage(0);
                } else if (statusCode == HttpStatus.SC_OK) {
                    String cookiestr = "";
                    org.apache.commons.httpclient.Cookie[] cookies = httpClient
                            .getState().getCookies();
                    for (org.apache.commons.httpclient.Cookie c : cookies) {
                        cookiestr += c.toString() + ";";
                    }
                }
                // Read with the charset the reply declares; an empty result after all failures
                // becomes an empty stream.
                result = postMethod.getResponseBodyAsString();
                break;
            } catch (HttpException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                    }
                } else
                    e.printStackTrace();
            } catch (IOException e) {
                times++;
                if (times < RETRY_TIME) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                    }
                } else
                    e.printStackTrace();
            } finally {
                postMethod.releaseConnection();
            }
        } while (times < RETRY_TIME);

        //去除特殊字符
        result = result.replaceAll("\\p{Cntrl}", "");

        return new ByteArrayInputStream(result.getBytes());
    }

    /**
     * Appends each parameter as &name=value, adding '?' if absent, then collapses "?&": "/p" with
     * {a=1} gives "/p?a=1", and "/p?x=2" gives "/p?x=2&a=1"; names and values are not URL-encoded.
     */
    protected static String _MakeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        if (url.indexOf("?") < 0)
            url.append('?');

        for (String name : params.keySet()) {
            url.append('&');
            url.append(name);
            url.append('=');
            url.append(String.valueOf(params.get(name)));
        }
        return url.toString().replace("?&", "?");
    }

    /**
     * 获取请求URL地址
     *
     * @param isVirtual true 虚拟，false 实际
     * @return
     */
    private String getURL(boolean isVirtual) {
        // Joins scheme, host, port string and servlet path: https when the app needs https, with
        // host and port taken from the virtual or actual getters.
        String urlString;
        if (isVirtual) {
            if (JBAppApplication.isNeedHttpsRequest()) {
                urlString = "https://" + JBConstants.getMoniImageUrl() + JBConstants.getVitualhttpsPort() + JBConstants.tradeServlet;
            } else {
                urlString = "http://" + JBConstants.getMoniImageUrl() + JBConstants.getVitualhttpPort() + JBConstants.tradeServlet;
            }
        } else {
            if (JBAppApplication.isNeedHttpsRequest()) {
                urlString = "https://" + JBConstants.getShipanImageUrl() + JBConstants.getAcutalhttpsPort() + JBConstants.tradeServlet;
            } else {

                urlString = "http://" + JBConstants.getShipanImageUrl() + JBConstants.getActualhttpPort() + JBConstants.tradeServlet;
            }
        }
        return urlString;
    }
}
