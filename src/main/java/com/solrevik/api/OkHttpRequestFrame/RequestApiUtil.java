/*
 * Sends one protocol request as JSON over HTTP POST and returns the reply as a Response whose body
 * has been turned back into plain text. _post first encrypts the request body with the logged-in
 * session key or the fixed default key. It then picks the real or simulated endpoint from login
 * state and stored preferences, and posts through OKHttpUtils. Finally it decrypts or unzips the
 * reply body according to its protocol id. Login state and keys are read from the static fields of
 * AppApplication, and every failure reaches the caller as a null return, some also sending empty
 * message 0 to the given handler.
 */
package com.solrevik.api.OkHttpRequestFrame;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.solrevik.api.ApiProtocolConstants;
import com.solrevik.api.bean.base.Request;
import com.solrevik.api.bean.base.Response;
import com.solrevik.api.common.EncryptUtil;
import com.solrevik.api.common.ZipUtils;
import com.solrevik.app.AppApplication;
import com.solrevik.app.Constants;
import com.solrevik.data.MyPreference;

import java.io.IOException;

import org.apache.commons.httpclient.HttpException;

public class RequestApiUtil {

	/**
	 * Default socket timeout in milliseconds
	 */
	private static final int TIMEOUT_SOCKET = 16000;

	/**
	 * Private and never reassigned in this class, so for requests that are not hot-commodity
	 * requests the encrypting else-if branch of _post is always taken.
	 */
	private static boolean isEncrypt = true;// 表示是需要进行一次加密
	/**
	 * Per-instance switch; when set, the body is encrypted with the default key whatever the pi or
	 * login state, and the request always goes to the real endpoint.
	 */
	public boolean isHotCommodity = false;

	/**
	 * Passes no response class, so the reply always goes through the decrypting branch of _post.
	 */
	public Response<?> _post(Request req, Handler handler,Context context) {
		return _post(req, null, TIMEOUT_SOCKET, handler,context);
	}

	/**
	 * Mutates req by replacing its bd with the encrypted string before serializing it, so posting
	 * the same Request object again would encrypt text that is already encrypted.
	 */
	private Response<?> _post(Request req, Class rpClz, int timeOut,
							  Handler handler,Context context) {
		Response resposeObj = null;
		String body = null;
		if (req == null)
			return null;
		if (isHotCommodity) {
			Object paramContentMap = req.getBd();
			body = JSON.toJSONString(paramContentMap);
			if (body.length() > 0) {
				try {
					body = EncryptUtil.encrypt2Str(body, Constants.DEFAULT_SESSION_KEY);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				req.setBd(body);
			}
		} else if (isEncrypt) {
			// VCODE, LOGIN and UPDATE requests keep their body as plain JSON.
			if (req.getHd().getPi() != ApiProtocolConstants.VCODE
					&& req.getHd().getPi() != ApiProtocolConstants.LOGIN
					&& req.getHd().getPi() != ApiProtocolConstants.UPDATE) {
				Object paramContentMap = req.getBd();
				if (paramContentMap!= null) {
					body = JSON.toJSONString(paramContentMap);
					if (body.length() > 0) {
						try {
							// The session key is used only when both isLogin is true and
							// sessionKey is non-null; otherwise the default key is used, so a
							// half-set login state still encrypts.
							if (AppApplication.isLogin &&AppApplication.sessionKey!=null) {
								body = EncryptUtil.encrypt2Str(body, AppApplication.sessionKey);
							} else {
								body = EncryptUtil.encrypt2Str(body, Constants.DEFAULT_SESSION_KEY);
							}
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}
						req.setBd(body);
					}
				}
			}
		}
		okhttp3.Response response = null;
		String url = "";
		try {
			if (isHotCommodity) {
				url = getURL(false);
			} else {
				// Example: logged in with getActualOrVirtual() returning "0" selects the simulated
				// host; any other value, including null (which "0".equals tolerates), selects the
				// real host.
				if (AppApplication.isLogin && AppApplication.sessionKey != null) {// 登录成功了
					if ("0".equals(MyPreference.getInstance(context).getActualOrVirtual())) {
						url = getURL(true);
					} else {
						url = getURL(false);
					}
				} else {
					// Before login only captcha and login requests consult the login-method
					// preference; every other request goes to the real host.
					if (req.getHd().getPi() == ApiProtocolConstants.VCODE || req.getHd().getPi() == ApiProtocolConstants.LOGIN) {
						if ("0".equals(MyPreference.getInstance(context).getLoginMethodActualOrVirtual())) {
							url = getURL(true);
						} else {
							url = getURL(false);
						}
					} else {
						url = getURL(false);
					}
				}
			}
			// Serializes the whole Request, including the header and the already encrypted bd, as
			// the POST body.
			response = OKHttpUtils.instance().executePostRequest(url, JSON.toJSONString(req),1001);
		} catch (HttpException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(0);
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}

		// A missing response or a non-2xx status yields null without notifying the handler.
		if (response != null&&response.isSuccessful()) {
			if (rpClz != null) {
				resposeObj = (Response<?>) JSON.parseObject(response.body().toString(), rpClz);
			} else {
				String resString = null;
				try {
					resString = response.body().string();
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					return null;
				}
				resposeObj = JSON.parseObject(resString, Response.class);
				Object bd = resposeObj.getBd();
				String bdString = bd == null ? null : bd.toString();
				// A successful reply with a null or empty bd also yields null.
				if (bdString != null && bdString.length() > 0) {// 服务器返回来的数据，需要解密一次
					try {
						int pi = resposeObj.getHd().getPi();
						if (AppApplication.isLogin && AppApplication.sessionKey != null) {
							// Market-data replies (K-line, detail, tick, days and pi 10117) are
							// unzipped, while any other pi is decrypted with the same key. When
							// logged in the unzip uses AppApplication.isEncrypt, and otherwise it
							// always passes true.
							if (pi == ApiProtocolConstants.PI_K_LINE
									|| pi == ApiProtocolConstants.PI_DETAIL
									|| pi == ApiProtocolConstants.PI_TICK
									|| pi == ApiProtocolConstants.PI_DAYS
									|| pi == 10117) {
								bdString = ZipUtils.unzipRespBd(AppApplication.sessionKey, AppApplication.isEncrypt, bdString);
							}else bdString = EncryptUtil.bytes2Str(EncryptUtil.decryptStr(bdString, AppApplication.sessionKey));
						} else {
							if (pi == ApiProtocolConstants.PI_K_LINE
									|| pi == ApiProtocolConstants.PI_DETAIL
									|| pi == ApiProtocolConstants.PI_TICK
									|| pi == ApiProtocolConstants.PI_DAYS
									|| pi == 10117) {
								bdString = ZipUtils.unzipRespBd(Constants.DEFAULT_SESSION_KEY, true, bdString);
							}else bdString = EncryptUtil.bytes2Str(EncryptUtil.decryptStr(bdString, Constants.DEFAULT_SESSION_KEY));
						}
					} catch (Exception e) {
						// a refusal and the captcha and login replies carry their body unencrypted;
						// any other successful reply must decrypt
						int pi = resposeObj.getHd().getPi();
						if (resposeObj.getHd().getRid() >= 0 && pi != ApiProtocolConstants.VCODE && pi != ApiProtocolConstants.LOGIN) {
							handler.sendEmptyMessage(0);
							return null;
						}
					}
					// For the tolerated failures bdString still holds the text as received, so the
					// raw body is stored.
					resposeObj.setBd(bdString);
				} else {
					resposeObj = null;
				}
			}
		} else {
			resposeObj = null;
		}
		return resposeObj;
	}

	/**
	 * true selects the simulated host with the virtual ports and false the real host with the
	 * actual ports. The https flag, read on every call, picks both scheme and port, e.g. false
	 * with https on gives the https scheme, the real host, ":443" and the servlet path.
	 */
	private String getURL(boolean isVitualURL) {
		String hostPath = null;
		if (isVitualURL) {
			if (AppApplication.isNeedHttpsRequest()) {
				hostPath = "https://" + Constants.moniImageUrl
						+ Constants.vitualhttpsPort + Constants.tradeServlet;
			} else {
				hostPath = "http://" + Constants.moniImageUrl
						+ Constants.vitualhttpPort + Constants.tradeServlet;
			}
		} else {
			if (AppApplication.isNeedHttpsRequest()) {
				hostPath = "https://" + Constants.shipanImageUrl
						+ Constants.acutalhttpsPort + Constants.tradeServlet;
			} else {
				hostPath = "http://" + Constants.shipanImageUrl
						+ Constants.actualhttpPort + Constants.tradeServlet;
			}
		}
		return hostPath;
	}
}
