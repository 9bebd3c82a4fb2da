/*
 * Wraps the app's server calls behind one shared client. Each request method submits a Runnable to
 * ThreadPoolService and returns at once. The Runnable builds a Request whose RequestHead carries a
 * protocol constant, the next number from one of the static counters and an si value. It sends the
 * request through the inherited _post, then reads the reply either as fastjson JSON or as ';' and
 * '|' delimited text, and reports back by posting a Message with a method-specific what code to
 * the caller's Handler. Login and logout write session fields in JBAppApplication that later calls
 * read back.
 */
package com.solrevik.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.KLineData;
import cn.limc.common.bean.ProductData;
import cn.limc.common.bean.TickData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solrevik.api.bean.RpBankManager;
import com.solrevik.api.bean.RpBankManagerOut;
import com.solrevik.api.bean.UpdateBean;
import com.solrevik.api.bean.UpdateResponseBean;
import com.solrevik.api.bean.User;
import com.solrevik.api.bean.base.Request;
import com.solrevik.api.bean.base.RequestHead;
import com.solrevik.api.bean.base.Response;
import com.solrevik.api.bean.common.RqDid;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.fund.RpFundOut;
import com.solrevik.api.bean.fund.RqFund;
import com.solrevik.api.bean.login.RpCfInfo;
import com.solrevik.api.bean.login.RpCfInfoOut;
import com.solrevik.api.bean.login.RpHeart;
import com.solrevik.api.bean.login.RpLogin;
import com.solrevik.api.bean.login.RpYzm;
import com.solrevik.api.bean.login.RqCfInfo;
import com.solrevik.api.bean.login.RqLogin;
import com.solrevik.api.bean.market.RqKLine;
import com.solrevik.api.bean.notice.RpNoticeId;
import com.solrevik.api.bean.notice.RpNoticeOut;
import com.solrevik.api.bean.notice.RpNoticePage;
import com.solrevik.api.bean.notice.RpNoticeResult;
import com.solrevik.api.bean.notice.RqNotice;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.api.bean.order.RpCloseOrderOut;
import com.solrevik.api.bean.order.RpCloseOrderOutHistory;
import com.solrevik.api.bean.order.RpFundListHistory;
import com.solrevik.api.bean.order.RpFundListOutHistory;
import com.solrevik.api.bean.order.RpHistoryOpenOrder;
import com.solrevik.api.bean.order.RpHistoryWeiTuoOrder;
import com.solrevik.api.bean.order.RpHistoryWeiTuoOrderOut;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.order.RpLimitOrder;
import com.solrevik.api.bean.order.RpLimitOrderOut;
import com.solrevik.api.bean.order.RpOpenOrder;
import com.solrevik.api.bean.order.RpOpenOrderOut;
import com.solrevik.api.bean.order.RpOpenOrderOutHistory;
import com.solrevik.api.bean.order.RpOrderOut;
import com.solrevik.api.bean.order.RqDate;
import com.solrevik.api.bean.order.RqHoldOrder;
import com.solrevik.api.bean.order.RqLimitOrder;
import com.solrevik.api.bean.order.RqOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpContractOut;
import com.solrevik.api.bean.quotation.RpContractParam;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.api.bean.quotation.RpQuotationOut;
import com.solrevik.api.bean.quotation.RqContract;
import com.solrevik.api.bean.quotation.RqQuotation;
import com.solrevik.api.bean.updatepwd.RpUpdatePwd;
import com.solrevik.api.common.NetUtils;
import com.solrevik.api.common.StringUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.bean.CarouseModel;
import com.solrevik.bean.JBNewersShouldSeeModel;
import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.bean.JBTradeSchoolModel;
import com.solrevik.bean.NewRecommend;
import com.solrevik.data.MyPreference;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.entity.KCandleObj;
import com.solrevik.utils.AppTools;
import com.solrevik.utils.ThreadPoolService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * API客户端接口：用于访问网络数据
 * 
 */
public class ApiClient extends HttpUtils{

	/**
	 * Holds the one instance that getInstance creates lazily; every caller shares it and any state
	 * it inherits from HttpUtils.
	 */
	private static ApiClient manager;
	/**
	 * Returns the shared client, creating it on the first call only. isHotCommodity is not
	 * declared in this class, so it is an inherited field; it is cleared once, at creation, and
	 * later calls return the same object without touching it.
	 */
	public static ApiClient getInstance() {
		if (manager == null) {
			manager = new ApiClient();
			// 默认没有 热门商品
			manager.isHotCommodity = false;
		}
		return manager;
	}

	/* 请求号序列化 */
	public static final AtomicInteger YZM_SQ = new AtomicInteger();
	/**
	 * Each counter starts at 0, and getAndIncrement hands out 0, 1, 2 and so on without locking,
	 * so concurrent Runnables never draw the same number from one counter. Several counters serve
	 * more than one method: LOGIN_SQ numbers both update and login, and QUOTATION_SQ numbers the
	 * deep quote, K-line, tick, days, handicap and detail queries.
	 */
	public static final AtomicInteger LOGIN_SQ = new AtomicInteger();
	public static final AtomicInteger LOGOUT_SQ = new AtomicInteger();
	public static final AtomicInteger CHANGEPWD_SQ = new AtomicInteger();
	public static final AtomicInteger FUND_SQ = new AtomicInteger();
	/**
	 * Also numbers getYcpYrp, so contract-list and yesterday-price requests share one sequence.
	 */
	public static final AtomicInteger CONTRACT_LIST_SQ = new AtomicInteger();
	public static final AtomicInteger HOLDORDER_SQ = new AtomicInteger();
	public static final AtomicInteger LIMITORDER_SQ = new AtomicInteger();
	/**
	 * Used by both submitOrder and cancelOrder.
	 */
	public static final AtomicInteger SUBMITORDER_SQ = new AtomicInteger();
	public static final AtomicInteger CANCELORDER_SQ = new AtomicInteger();
	public static final AtomicInteger QUOTATION_SQ = new AtomicInteger();
	/**
	 * Shared by getCfInfo and loadFundBankStatus.
	 */
	public static final AtomicInteger CF_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_LATEST_NOTICEID_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_NOTICEID_SQ = new AtomicInteger();
	/**
	 * Also numbers loadHistoryFund and loadHistoryDld, besides loadOpenOrder.
	 */
	public static final AtomicInteger LOAD_OPENORDER_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_CLOSEORDER_SQ = new AtomicInteger();
	public static final AtomicInteger HEART_BEAT_SQ = new AtomicInteger();
	public static final AtomicInteger HOT_IMAGE_SQ = new AtomicInteger();
	public static final AtomicInteger HOT_COMMODITY_SQ = new AtomicInteger();
	/**
	 * Numbers the second request that loadContractList makes only for logged-in users.
	 */
	public static final AtomicInteger CT_TRADE_PARAM = new AtomicInteger();// 计算盈亏接口

	/**
	 * 获取验证码
	 * 
	 * @param handler
	 * @param context
	 */
	public void getYzm(final Handler handler, final Context context) {
		// The network call runs on a pool thread, never the caller's; the result reaches the
		// caller only through handler, whose own thread handles the what=1 message.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				// No payload is set: only a RequestHead with VCODE and the next YZM_SQ number is
				// sent, and no si value is given.
				Request<?> r = new Request<>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.VCODE);
				r.getHd().setSq(YZM_SQ.getAndIncrement());
				Response<?> response = _post(r, handler, context);
				// The reply payload is turned back into a string and parsed as RpYzm. getRid() is
				// not consulted, so what=1 is posted whatever the outcome, possibly with a null
				// object.
				RpYzm sRpYzm = JSON.parseObject(response.getBd().toString(),
						RpYzm.class);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = sRpYzm;
				handler.sendMessage(msg);
			}
		});
	}

	
	/**
	 * 检测是否有新版本
	 * 
	 * @param handler
	 * @param context
	 */
	public void update(final Handler handler, final Context context,final String versionName) {
		// Sends versionName together with fixed dcid 5 and ls 6 and an si of "1". The caller gets
		// what=1 with an UpdateResponseBean, or what=2 with the getRmsg text.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<UpdateBean> r = new Request<UpdateBean>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.UPDATE);
				// Draws from LOGIN_SQ, so update and login share one number sequence.
				r.getHd().setSq(LOGIN_SQ.getAndIncrement());
				r.getHd().setSi("1");
				UpdateBean ru = new UpdateBean();
				ru.setDcid(5);
				ru.setVn(versionName);
				ru.setLs(6);
				r.setBd(ru);
				Response response = _post(r, handler, context);
				UpdateResponseBean mUpdateResponseBean = JSON.parseObject(response.getBd().toString(),UpdateResponseBean.class);
				response.setBd(mUpdateResponseBean);
				Message msg = new Message();
				// Failure covers both a payload that parsed to null and a negative getRid(); in
				// either case the getRmsg text becomes the message object.
				if (mUpdateResponseBean == null || response.getHd().getRid() < 0) {
					msg.what = 2;
					msg.obj = response.getHd().getRmsg();
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = mUpdateResponseBean;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 登录
	 * 
	 * @param handler
	 * @param context
	 */
	
	public void login(final Handler handler, final Context context,
			final String account, final String pwd, final String versionCode,final String validCode,final String validId) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqLogin> r = new Request<RqLogin>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOGIN);
				r.getHd().setSq(LOGIN_SQ.getAndIncrement());
				// One timestamp is taken and used both inside the encoded credential and as the lt
				// field, so the two values sent always match each other.
				long lt = System.currentTimeMillis();
				RqLogin ru = new RqLogin();
				ru.setAn(account);
				// The plain password is not put into the payload; User.encodePwd combines account,
				// pwd and lt into cd.
				ru.setCd(User.encodePwd(account, pwd, lt));
				ru.setLt(lt);
				ru.setVc(validCode);
				ru.setVi(validId);
				ru.setVn(versionCode);
				// key is pwdMd5 of account and password joined by an underscore, e.g. account a1
				// with password p gives pwdMd5("a1_p"). It is never sent; it only serves below to
				// read the ticket returned in getCt(). changePassword hashes passwords in the same
				// form.
				String key = account + "_" + pwd;
				key = StringUtils.pwdMd5(key);
				r.setBd(ru);
				// 根据加密后的Password，从服务器取SessionKey等相关信息
				Response response = _post(r, handler, context);
				RpLogin mRpLogin = JSON.parseObject(response.getBd().toString(),RpLogin.class);
				response.setBd(mRpLogin);
				// The User is created before the outcome is known, but it is filled and posted
				// only on success.
				User mUser = new User();
				Message msg = new Message();
				
				// Failure is what=11 with the getRmsg text; a null parse result counts as failure
				// even if getRid() is non-negative.
				if (mRpLogin == null || response.getHd().getRid() < 0) {
					msg.what = 11;
					msg.obj = response.getHd().getRmsg();
					handler.sendMessage(msg);
				} else{
					mUser.setAccount(account);
					// The two session-key fields are replaced only when getCt() is non-empty;
					// otherwise the values JBAppApplication already held stay in place.
					if (!StringUtils.isEmpty(mRpLogin.getCt()))
					{
					 // Both values are derived from the same ticket and the local key, so they are
					 // always replaced together.
					 JBAppApplication.sessionKey = StringUtils.parseTicket(mRpLogin.getCt(),key);
					 JBAppApplication.sessionkeyString = StringUtils.parseTicketStr(mRpLogin.getCt(), key);
					}
				    // isEncrypt becomes false only when getEm() is exactly 0; any other value,
				    // negatives included, turns it on.
				    if (mRpLogin.getEm() == 0) {
				    	JBAppApplication.isEncrypt = false;
					}else{
						JBAppApplication.isEncrypt = true;
					}
					
					// The remaining reply fields go to the caller inside the User rather than into
					// JBAppApplication.
					mUser.setCt(mRpLogin.getCt());
					mUser.setSi(mRpLogin.getSi());
					mUser.setSt(mRpLogin.getSt());
					mUser.setUd(mRpLogin.getUd());
					mUser.setDid(mRpLogin.getDid());
					mUser.setUflag(mRpLogin.getUflag());
					mUser.setMktflag(mRpLogin.getMktflag());
					mUser.setUurl(mRpLogin.getUurl());
					// The reply's getHd() object is kept on the User, so the handler can read the
					// server's result code and text from it.
					mUser.setResult(response.getHd());
					// Success uses what=3, distinct from the failure code 11, so one handler can
					// tell the two apart.
					msg.what = 3;
					msg.obj = mUser;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 退出登录
	 * 
	 * @param handler
	 * @param context
	 */
	public void logout(final Handler handler, final Context context) {
		// Sends the current JBAppApplication.si, so it only makes sense after a login has stored
		// one.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<?> r = new Request<>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOGOUT);
				r.getHd().setSi(JBAppApplication.si);
				r.getHd().setSq(LOGOUT_SQ.getAndIncrement());
				Response<?> response = _post(r, handler, context);
				Message msg = new Message();
				// A null response fails with a fixed retry message; a present response with a
				// negative getRid() fails with its own getRmsg text. Both cases use what=100.
				if (null != response) {
					if (response.getHd().getRid() >= 0) {
						// Clears the session state: the key pair login sets, si, isLogin, sRpHeart
						// and userType, which loadFundBankStatus sets. Afterwards the market
						// queries send si "1", because isLogin is false.
						JBAppApplication.sessionKey = null;
						JBAppApplication.sessionkeyString = null;
						JBAppApplication.si = null;
						JBAppApplication.isLogin = false;
						JBAppApplication.sRpHeart = null;
						JBAppApplication.userType = 0;
						// Success is what=1 with no object; the shared fields are already cleared
						// before the handler runs.
						msg.what = 1;
						handler.sendMessage(msg);
					} else {
						msg.what = 100;
						msg.obj = response.getHd().getRmsg();
						handler.sendMessage(msg);
					}
				} else {
					msg.what = 100;
					msg.obj = "退出失败,请稍后重试！";
					handler.sendMessage(msg);
				}

			}
		});
	}
	
	
	/**
	 * 修改密码
	 * 
	 * @param handler
	 * @param context
	 * @param account
	 * @param oldPassword
	 * @param newPassword
	 * @param pwdty
	 */
	public void changePassword(final Handler handler, final Context context,final String account, final String oldPassword,final String newPassword,final int pwdty) {
		// Takes the account so both passwords can be hashed the same way login builds its local
		// key.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RpUpdatePwd> r = new Request<RpUpdatePwd>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.CHANGEPWD);
				r.getHd().setSq(CHANGEPWD_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				
				// Each password is hashed as pwdMd5("account_password"), so only the two hashes
				// and pwdty leave the device.
				String oldPwdMd5 = StringUtils.pwdMd5(account + "_" + oldPassword);
				String newPwdMd5 = StringUtils.pwdMd5(account + "_" + newPassword);
				
				RpUpdatePwd rpUpdatePwd = new RpUpdatePwd();
				rpUpdatePwd.setPwdty(pwdty);
				rpUpdatePwd.setOpwd(oldPwdMd5);
				rpUpdatePwd.setNpwd(newPwdMd5);
				r.setBd(rpUpdatePwd);
				Response<?> res = _post(r, handler, context);
				// Success sends what=13 and failure what=2; both carry the getRmsg text, so the
				// caller can show the server's wording either way.
				if (res.getHd().getRid() >=0) {
					Message msg = new Message();
					msg.what = 13;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				}

			}
		});
	}

	/**
	 * 查询产品信息
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadContractList(final Handler handler, final Context context) {
		// Loads the contract list and, when logged in, merges it with trade parameters before
		// replying; when logged out, only the first request is made.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqContract> r = new Request<RqContract>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.SIMPLE_CONTRACT_LIST);
				r.getHd().setSq(CONTRACT_LIST_SQ.getAndIncrement());
				// Logged in here means both isLogin and a non-null sessionKey; otherwise the
				// literal si "1" is sent. The same test recurs in loadKLineData, loadJBKLineData,
				// both tick loaders, loadDaysData, loadHandicapData and loadDetailData.
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				RqContract rq = new RqContract();
				rq.setDid(JBAppApplication.did);
				r.setBd(rq);
				Response<?> res = _post(r, handler, context);
				// On a negative getRid() nothing is posted to handler at all.
				if (res.getHd().getRid() >= 0) {
					RpContractOut out = JSON.parseObject(res.getBd().toString(),
							RpContractOut.class);
					// getCt() of the outer object is itself JSON text and is parsed a second time
					// into RpContract items.
					List<RpContract> contractList = JSON.parseArray(
							out.getCt(),
							RpContract.class);

					// Logged-in callers get a second round trip before any message is sent.
					if (JBAppApplication.isLogin
							&& JBAppApplication.sessionKey != null) {
						// 登录后需要获取 计算盈亏 中所需要的相关属性
						r.setHd(new RequestHead());
						r.getHd().setPi(ApiProtocolConstants.CT_TRADE_PARAM);
						r.getHd().setSq(CT_TRADE_PARAM.getAndIncrement());
						r.getHd().setSi(JBAppApplication.si);
						RqContract Ctrq = new RqContract();
						Ctrq.setDid(JBAppApplication.did);
						r.setBd(Ctrq);
						Response<?> Ctres = _post(r, handler, context);
						// If this second call fails no message is sent, even though the contract
						// list itself loaded.
						if (Ctres.getHd().getRid() >= 0) {
							// 获取后台返回结果，并将获取到的参数注入ContractCacheModel
							RpContractOut Ctout = JSON.parseObject(Ctres
									.getBd().toString(), RpContractOut.class);
							List<RpContractParam> RpContractParamList = JSON
									.parseArray(Ctout.getCt(),
											RpContractParam.class);
							// buildCacheList combines each contract with the parameter list into
							// ContractCacheModel entries.
							List<ContractCacheModel> ContractCaches = ContractCacheModel
									.buildCacheList(contractList,RpContractParamList);

							Message msg = new Message();
							// what=4 carries a List<ContractCacheModel> here but a
							// List<RpContract> in the logged-out branch, so the handler has to
							// tell the two apart by element type.
							msg.what = 4;
							msg.obj = ContractCaches;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 4;
						// Logged-out callers receive the plain contract list directly.
						msg.obj = contractList;
						handler.sendMessage(msg);
					}
				}
			}
		});
	}

	
	/**
	 * 查询今昨价格
	 * 
	 * @param handler
	 * @param context
	 */
	public void getYcpYrp(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqQuotation> r = new Request<RqQuotation>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.QUOTATION_REAL_TIME_GET);
				// Uses CONTRACT_LIST_SQ, not QUOTATION_SQ, for its number.
				r.getHd().setSq(CONTRACT_LIST_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqQuotation rq = new RqQuotation();
				r.setBd(rq);
				Response res = _post(r, handler, context);
				if (res.getHd().getRid() >= 0) {
					RpQuotationOut out = JSON.parseObject(res.getBd().toString(),
							RpQuotationOut.class);
					// getQn() is JSON text parsed into RpQuotation items.
					List<RpQuotation> list = JSON.parseArray(
							out.getQn(),
							RpQuotation.class);
					res.setBd(list);
					// Reaching this branch already means getRid() >= 0, so only a null list leads
					// to what=0 here.
					if (list != null && res.getHd().getRid() >= 0) {
						Message msg = new Message();
						msg.what = 5;
						msg.obj = list;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					// Both failure paths post what=0 with no object.
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	
	/**
	 * 获取最新的品种/合约行情
	 * @param handler
	 * @param context
	 */
	public void getLatestDeepQuotation(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqQuotation> r = new Request<RqQuotation>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PULL_QUOTATION_COMPRESSED_DEEP);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				// An empty RqQuotation is sent; the reply covers whatever contracts the server
				// returns.
				r.setBd(new RqQuotation());
				Response<?> res = _post(r, handler, context);
				if (res.getHd().getRid() >= 0) {

					// The reply is plain text rather than JSON: records are separated by ';' and
					// fields by '|'.
					String body = res.getBd().toString();
					String[] bodys = body.split(";");
					List<RpQuotation> list = new ArrayList<RpQuotation>(
							bodys.length);
					Map<Integer, RpQuotation> quotationMap = new HashMap<Integer, RpQuotation>(
							bodys.length);
					for (int i = 0; i < bodys.length; i++) {
						String[] infos = bodys[i].split("\\|");

						// Records with fewer than 33 fields are skipped silently. String.split
						// drops trailing empty strings, so a record ending "...|5||" loses its
						// last two fields and may fall under 33 and be skipped as well.
						if (infos.length >= 33) {
							RpQuotation a = new RpQuotation();
							// Integer.valueOf and Double.valueOf throw on non-numeric text such as
							// an empty field; fields 0-12 get no empty-string guard, and nothing
							// here catches the exception, so no message is sent for that call.
							a.setCtId(Integer.valueOf(infos[0]));
							a.setYrp(Double.valueOf(infos[1]));
							a.setYcp(Double.valueOf(infos[2]));
							a.setOprice(Double.valueOf(infos[3]));
							a.setHprice(Double.valueOf(infos[4]));
							a.setLprice(Double.valueOf(infos[5]));
							a.setCurPrice(Double.valueOf(infos[6]));
							// qTime keeps the raw text of field 7; it is not parsed.
							a.setqTime(infos[7]);
							a.setQty(Double.valueOf(infos[8]));
							a.setVolume(Double.valueOf(infos[9]));
							a.setTurnover(Double.valueOf(infos[10]));
							a.setHqty(Double.valueOf(infos[11]));
							a.setqType(Integer.valueOf(infos[12]));
							// Fields 13-22 fill five bprice/bqty pairs and fields 23-32 five
							// sprice/sqty pairs. An empty field is read as "0", so a missing level
							// yields 0.0 instead of throwing.
							a.setBprice1(Double.valueOf(infos[13].equals("") ? "0" : infos[13]));
							a.setBqty1(Double.valueOf(infos[14].equals("") ? "0" : infos[14]));
							a.setBprice2(Double.valueOf(infos[15].equals("") ? "0" : infos[15]));
							a.setBqty2(Double.valueOf(infos[16].equals("") ? "0" : infos[16]));
							a.setBprice3(Double.valueOf(infos[17].equals("") ? "0" : infos[17]));
							a.setBqty3(Double.valueOf(infos[18].equals("") ? "0" : infos[18]));
							a.setBprice4(Double.valueOf(infos[19].equals("") ? "0" : infos[19]));
							a.setBqty4(Double.valueOf(infos[20].equals("") ? "0" : infos[20]));
							a.setBprice5(Double.valueOf(infos[21].equals("") ? "0" : infos[21]));
							a.setBqty5(Double.valueOf(infos[22].equals("") ? "0" : infos[22]));
							a.setSprice1(Double.valueOf(infos[23].equals("") ? "0" : infos[23]));
							a.setSqty1(Double.valueOf(infos[24].equals("") ? "0" : infos[24]));
							a.setSprice2(Double.valueOf(infos[25].equals("") ? "0" : infos[25]));
							a.setSqty2(Double.valueOf(infos[26].equals("") ? "0" : infos[26]));
							a.setSprice3(Double.valueOf(infos[27].equals("") ? "0" : infos[27]));
							a.setSqty3(Double.valueOf(infos[28].equals("") ? "0" : infos[28]));
							a.setSprice4(Double.valueOf(infos[29].equals("") ? "0" : infos[29]));
							a.setSqty4(Double.valueOf(infos[30].equals("") ? "0" : infos[30]));
							a.setSprice5(Double.valueOf(infos[31].equals("") ? "0" : infos[31]));
							a.setSqty5(Double.valueOf(infos[32].equals("") ? "0" : infos[32]));
							list.add(a);
							// The map is keyed by getCtId(); if an id repeats, the map keeps the
							// later record while the list holds both.
							quotationMap.put(a.getCtId(), a);
						}
					}
					// Both shared fields are assigned new objects rather than updated in place, so
					// anyone still holding the previous list or map sees it unchanged.
					JBAppApplication.quotationMap = quotationMap;
					JBAppApplication.quotationList = list;
					Message msg = new Message();
					msg.what = 10;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Failure posts what=11 with the getRid() number itself as the object, not a
					// text.
					msg.what = 11;
					msg.obj = res.getHd().getRid();
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 获取有效通知
	 * 
	 * @param context
	 * @param handler
	 */
	public void getEffectiveNotice(final Handler handler, final Context context,final int pageNo) {

		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqNotice> r = new Request<RqNotice>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOAD_LATEST_EFFECTIVENOTICE);
				r.getHd().setSq(LOAD_NOTICEID_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqNotice op = new RqNotice();
				op.setDid(JBAppApplication.did);
				op.setPage(pageNo);
				// Pages are requested 20 at a time; pageNo is passed through unchanged.
				op.setPecount(20);
				r.setBd(op);
				Response<?> res = _post(r, handler, context);

				RpNoticeOut out = JSON.parseObject(res.getBd().toString(), RpNoticeOut.class);
				// A null parse result or a negative getRid() posts what=0 with no object.
				if (out != null && res.getHd().getRid() >= 0) {

					// isMoni is true only when the stored preference equals "0".
					boolean isMoni = MyPreference.getInstance(context).getActualOrVirtual().equals("0");
					
					List<JBSingleReportInfo> remoteArray_info = JSON.parseArray(out.getNs(), JBSingleReportInfo.class);

					// Each downloaded report is stamped as valid, with the current mode and
					// account, before being handed to the DAO.
					for (JBSingleReportInfo singleReport:remoteArray_info){
						singleReport.setIsValid(true);
						singleReport.setIsMoni(isMoni);
						singleReport.setAccountid(JBAppApplication.account);
					}

					//根据环境获取这一部分数据
					List<JBSingleReportInfo> inDBArray_Info = JBSingleReportInfoDaoOperate.getSavedReportsWithEnvirenment(context,isMoni, remoteArray_info, JBAppApplication.account);
					// getPg() is JSON text holding the paging data, parsed separately from the
					// reports.
					RpNoticePage pageInfo = JSON.parseObject(out.getPg(),RpNoticePage.class);
					
					RpNoticeResult rpr = new RpNoticeResult();
					// The handler receives the list the DAO returns for this mode and account, not
					// the raw downloaded list.
					rpr.setList(inDBArray_Info);
					rpr.setPageInfo(pageInfo);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = rpr;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	
	
	/**
	 * 获取无效通知
	 * 
	 * @param context
	 * @param handler
	 */
	public void getNotEffectiveNotice(final Handler handler, final Context context,final int pageNo) {

		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqNotice> r = new Request<RqNotice>();
				r.setHd(new RequestHead());
				// Same shape as getEffectiveNotice, but with a different protocol constant and a
				// date range added.
				r.getHd().setPi(ApiProtocolConstants.LOAD_LATEST_NOTEFFECTIVENOTICE);
				r.getHd().setSq(LOAD_NOTICEID_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqNotice op = new RqNotice();
				op.setDid(JBAppApplication.did);
				op.setPage(pageNo);
				op.setPecount(20);
				// The range runs from a fixed start date string to the current date given by
				// AppTools.getCurrentDateShortString.
				op.setBndate("2015-01-01");
				op.setEddate(AppTools.getCurrentDateShortString());
				r.setBd(op);
				Response<?> res = _post(r, handler, context);
				
				RpNoticeOut out = JSON.parseObject(res.getBd().toString(), RpNoticeOut.class);
				if (out != null && res.getHd().getRid() >= 0) {
					
					// Unlike the effective-notice call, the reports go straight to the caller,
					// with no stamping and no DAO step.
					List<JBSingleReportInfo> reportList = JSON.parseArray(out.getNs(), JBSingleReportInfo.class);
					
					RpNoticePage pageInfo = JSON.parseObject(out.getPg(),RpNoticePage.class);
					RpNoticeResult rpr = new RpNoticeResult();
					rpr.setList(reportList);
					rpr.setPageInfo(pageInfo);
					Message msg = new Message();
					// what=2 here versus 1 for effective notices, so one handler can serve both
					// calls.
					msg.what = 2;
					msg.obj = rpr;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}



	/**
	 * 心跳请求
	 * 
	 * @param context
	 * @param handler
	 */
	public void getHeartBeat(final Handler handler, final Context context) {

		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<?> r = new Request<>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.HEART_CONFIRM);
				r.getHd().setSq(HEART_BEAT_SQ.getAndIncrement());
				// Sends only the head with the current si; there is no payload.
				r.getHd().setSi(JBAppApplication.si);

				Response<?> res = _post(r, handler, context);

				RpHeart heart = JSON.parseObject(res.getBd().toString(), RpHeart.class);
				// Success posts what=1 with the RpHeart; otherwise what=2 carries the getRid()
				// number, so the caller can compare it with codes such as
				// JBConstants.SESSION_TIME_OUT.
				if (heart != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = heart;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = res.getHd().getRid();
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 获取最新通知ID
	 * 
	 * @param context
	 * @param handler
	 */
	public void hasLatestNotice(final Handler handler, final Context context) {

		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				// An RqFund carrying only did serves as the payload.
				Request<RqFund> r = new Request<RqFund>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOAD_LATEST_NOTICE_ID);
				r.getHd().setSq(LOAD_LATEST_NOTICEID_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqFund op = new RqFund();
				op.setDid(JBAppApplication.did);
				r.setBd(op);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					RpNoticeId rni = JSON.parseObject(res.getBd().toString(),
							RpNoticeId.class);
					if (rni != null) {
						// isMoni is false only when the preference equals "1"; any other value
						// counts as simulated. This differs from getEffectiveNotice, which tests
						// for "0".
						boolean isMoni = MyPreference.getInstance(context).getActualOrVirtual().equals("1") ? false
								: true;
						if (!isMoni) {
							// 实盘
							JBAppApplication.latestShiPanNoticeId = rni.getNsid();
							//直接获取到最新通知的ID之后进行本地最大值的判断
							int latestLocalID = JBSingleReportInfoDaoOperate.getSavedLatestReportId(context, false,
									JBAppApplication.account);
							int validReportNum = JBSingleReportInfoDaoOperate.getSavedValidReportSize(context, false,
									JBAppApplication.account);
							
							// Posts empty message 3 when the server has a newer id than the
							// largest stored locally, or when any valid report is stored;
							// otherwise 2. E.g. server 12 against local 10 gives 3; server 10
							// against local 10 with no valid reports gives 2.
							if(JBAppApplication.latestShiPanNoticeId>latestLocalID || validReportNum>0){
								handler.sendEmptyMessage(3);
							}else{
								handler.sendEmptyMessage(2);
							}
						} else {
							// 模拟
							JBAppApplication.latestMoniPanNoticeId = rni.getNsid();
							//直接获取到最新通知的ID之后进行本地最大值的判断
							int latestLocalID = JBSingleReportInfoDaoOperate.getSavedLatestReportId(context, true,
									JBAppApplication.account);
							int validReportNum = JBSingleReportInfoDaoOperate.getSavedValidReportSize(context, true,
									JBAppApplication.account);
							
							// Same rule for the simulated mode, using the simulated counterparts
							// read from the DAO.
							if(JBAppApplication.latestMoniPanNoticeId>latestLocalID || validReportNum>0){
								handler.sendEmptyMessage(3);
							}else{
								handler.sendEmptyMessage(2);
							}
						}
					}
				} else if (res.getHd().getRid() == JBConstants.SESSION_TIME_OUT) {
					Message msg = new Message();
					msg.what = JBConstants.SESSION_TIME_OUT;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 查询资金信息
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadFunInfo(final Handler handler, final Context context) {

		ThreadPoolService.getInstance().submit(new Runnable() {

			public void run() {
				Request<RqFund> r = new Request<RqFund>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.FUND);
				r.getHd().setSq(FUND_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqFund os = new RqFund();
				os.setDid(JBAppApplication.did);
				r.setBd(os);
				Response res = _post(r, handler, context);
				// getFs() is JSON text holding the fund rows.
				RpFundOut out = JSON.parseObject(res.getBd().toString(),RpFundOut.class);
				List<RpFund> list = JSON.parseArray(out.getFs(),RpFund.class);
				res.setBd(list);
				// Success posts what=13 with the list of RpFund rows.
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 13;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 6;
					// The failure text depends on NetUtils.getAPNType: -1 yields the no-network
					// message and any other value the server-busy one; both use what=6.
					int apntype = NetUtils.getAPNType(context);
					if (apntype == -1) {
						msg.obj = "无网络链接,请检查网络状态.";
					} else {
						msg.obj = "服务器繁忙,请稍后重试";
					}
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 持仓汇总查询
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadHoldOrder(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqHoldOrder> r = new Request<RqHoldOrder>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.HOLD_ORDER);
				r.getHd().setSq(HOLDORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqHoldOrder ru = new RqHoldOrder();
				ru.setDid(JBAppApplication.did);
				r.setBd(ru);
				Response res = _post(r, handler, context);
				RpOrderOut out = JSON.parseObject(res.getBd().toString(),RpOrderOut.class);
				// getHr() is JSON text holding the holding rows.
				List<RpHoldOrder> list = JSON.parseArray(out.getHr(),RpHoldOrder.class);
				res.setBd(list);
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					// The list is cached in JBAppApplication.rpHoldOrderList before the message is
					// posted, so the handler already sees the cache updated.
					JBAppApplication.rpHoldOrderList = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Failure is what=12 with a fixed text rather than the server's getRmsg.
					msg.what = 12;
					msg.obj = "请求信息失败!";
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 委托持仓查询
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadOpenOrder(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDid> r = new Request<RqDid>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOAD_OPEN_ORDER);
				r.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDid ru = new RqDid();
				ru.setDid(JBAppApplication.did);
				r.setBd(ru);
				Response res = _post(r, handler, context);
				RpOpenOrderOut out = JSON.parseObject(res.getBd().toString(),RpOpenOrderOut.class);
				// getOr() is JSON text holding the open orders.
				List<RpOpenOrder> orderList = JSON.parseArray(out.getOr(),RpOpenOrder.class);
				res.setBd(orderList);
				// Only success produces a message (what=1 with the list); a negative getRid() or a
				// null list leaves the handler uncalled.
				if (orderList != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = orderList;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 按日期查询历史资金
	 * @param handler
	 * @param context
	 * @param starDate
	 * @param endDate
	 */
	public void loadHistoryFund(final Handler handler, final Context context, final String starDate, final String endDate) {
		// starDate and endDate are copied unchanged into bndate and eddate; their format is
		// whatever the caller passes.
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDate> r = new Request<RqDate>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_Fund);
				// Numbered from LOAD_OPENORDER_SQ, shared with the open-order and history-open
				// queries.
				r.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDate order = new RqDate();
				order.setDid(JBAppApplication.did);
				order.setBndate(starDate);
				order.setEddate(endDate);
				r.setBd(order);
				Response res = _post(r, handler, context);
				
				RpFundListOutHistory out = JSON.parseObject(res.getBd().toString(),RpFundListOutHistory.class);
				// getFsh() is JSON text holding the history rows.
				List<RpFundListHistory> list = JSON.parseArray(out.getFsh(),RpFundListHistory.class);
				
				res.setBd(list);
				// Success posts what=1 with the list; failure posts what=2 with a fixed retry
				// text. loadHistoryDld and loadHistoryTqd reply the same way.
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "未获取到数据，请重试";
					handler.sendMessage(msg);
				}
			}
		});

	}
	
	/**
	 * 按日期查询历史开仓单
	 * 
	 * @param handler
	 * @param context
	 * @param starDate
	 * @param endDate
	 */
	public void loadHistoryDld(final Handler handler, final Context context, final String starDate, final String endDate) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDate> r = new Request<RqDate>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_DLD);
				// Also numbered from LOAD_OPENORDER_SQ.
				r.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDate order = new RqDate();
				order.setDid(JBAppApplication.did);
				order.setBndate(starDate);
				order.setEddate(endDate);
				r.setBd(order);
				Response res = _post(r, handler, context);
				
				RpOpenOrderOutHistory out = JSON.parseObject(res.getBd().toString(),RpOpenOrderOutHistory.class);
				
				// getOrh() is JSON text parsed into RpHistoryOpenOrder rows.
				List<RpHistoryOpenOrder> list = JSON.parseArray(out.getOrh(),RpHistoryOpenOrder.class);
				res.setBd(list);
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "未获取到数据，请重试";
					handler.sendMessage(msg);
				}
			}
		});
		
	}
	
	/**
	 * 按日期查询历史平仓单
	 * 
	 * @param handler
	 * @param context
	 * @param starDate
	 * @param endDate
	 */
	public void loadHistoryTqd(final Handler handler, final Context context, final String starDate, final String endDate) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDate> r = new Request<RqDate>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_TQD);
				// Shares LOAD_CLOSEORDER_SQ with loadCloseOrder.
				r.getHd().setSq(LOAD_CLOSEORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDate order = new RqDate();
				order.setDid(JBAppApplication.did);
				order.setBndate(starDate);
				order.setEddate(endDate);
				r.setBd(order);
				
				Response res = _post(r, handler, context);
				RpCloseOrderOutHistory out = JSON.parseObject(res.getBd().toString(),RpCloseOrderOutHistory.class);
				// getCrh() parses into RpCloseOrder, the same row type loadCloseOrder returns, so
				// both can feed one list display.
				List<RpCloseOrder> list = JSON.parseArray(out.getCrh(),RpCloseOrder.class);
				res.setBd(list);
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = "未获取到数据，请重试";
					handler.sendMessage(msg);
				}
				
			}
		});
		
	}

	/**
	 * 平仓查询
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadCloseOrder(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDid> r = new Request<RqDid>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LOAD_CLOSE_ORDER);
				r.getHd().setSq(LOAD_CLOSEORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDid ru = new RqDid();
				ru.setDid(JBAppApplication.did);
				r.setBd(ru);
				Response res = _post(r, handler, context);
				RpCloseOrderOut out = JSON.parseObject(res.getBd().toString(),RpCloseOrderOut.class);
				// getCr() is JSON text holding the close rows.
				List<RpCloseOrder> list = JSON.parseArray(out.getCr(),RpCloseOrder.class);
				res.setBd(list);
				// Only success is reported, with what=1; failure posts nothing.
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 委托查询
	 * 
	 * @param handler
	 * @param context
	 */
	public void loadLimitOrder(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqLimitOrder> r = new Request<RqLimitOrder>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.LIMIT_ORDER);
				r.getHd().setSq(LIMITORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqLimitOrder os = new RqLimitOrder();
				os.setDid(JBAppApplication.did);
				
				r.setBd(os);
				Response res = _post(r, handler, context);
				RpLimitOrderOut out = JSON.parseObject(res.getBd().toString(),RpLimitOrderOut.class);
				// getLr() is JSON text holding the pending order rows.
				List<RpLimitOrder> list = JSON.parseArray(out.getLr(),RpLimitOrder.class);
				List<RpLimitOrder> limits = new ArrayList<RpLimitOrder>();
				res.setBd(list);
				
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Failure is what=8 with an empty string as the object.
					msg.what = 8;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * 委托历史查询
	 * 
	 * @param handler
	 * @param context
	 * @param starDate
	 * @param endDate
	 */
	public void loadHistoryWeiTuoOrder(final Handler handler, final Context context, final String starDate, final String endDate) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqDate> r = new Request<RqDate>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.HISTORY_ORDER);
				// Shares LIMITORDER_SQ with loadLimitOrder.
				r.getHd().setSq(LIMITORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqDate os = new RqDate();
				os.setDid(JBAppApplication.did);
				os.setBndate(starDate);
				os.setEddate(endDate);
				r.setBd(os);
				Response res = _post(r, handler, context);
				RpHistoryWeiTuoOrderOut out = JSON.parseObject(res.getBd().toString(),RpHistoryWeiTuoOrderOut.class);
				// getLrh() holds the history rows; the replies use the same what codes as
				// loadLimitOrder.
				List<RpHistoryWeiTuoOrder> list = JSON.parseArray(out.getLrh(),RpHistoryWeiTuoOrder.class);
				
				res.setBd(list);
				if (list != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 8;
					msg.obj = "";
					handler.sendMessage(msg);
				}
			}
		});
		}

	/**
	 * 下单
	 * 
	 * @param handler
	 * @param context
	 * @param rqOrder
	 */
	public void submitOrder(final Handler handler, final Context context, final RqOrder rqOrder) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqOrder> r = new Request<RqOrder>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.SUBMIT_ORDER);
				r.getHd().setSq(SUBMITORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				// rqOrder is sent exactly as the caller built it; this method adds only the head.
				r.setBd(rqOrder);
				Response res = _post(r, handler, context);
				RpOrderOut bd = null;
				// The payload is parsed only on success, so bd stays null when getRid() is
				// negative, and the single test below covers both kinds of failure.
				if (res.getHd().getRid() >= 0) {
					bd = JSON.parseObject(res.getBd().toString(), RpOrderOut.class);
					res.setBd(bd);
				}
				if (bd == null || res.getHd().getRid() < 0) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Success is what=3 with no object; failure is what=2 with the getRmsg text.
					msg.what = 3;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 撤单
	 * 
	 * @param handler
	 * @param context
	 * @param rqOrder
	 */
	public void cancelOrder(final Handler handler, final Context context, final RqOrder rqOrder) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqOrder> r = new Request<RqOrder>();
				r.setHd(new RequestHead());
				// The head is built exactly as in submitOrder; only the reply type RpFundOut and
				// the success code differ here.
				r.getHd().setPi(ApiProtocolConstants.SUBMIT_ORDER);
				r.getHd().setSq(SUBMITORDER_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				r.setBd(rqOrder);
				Response res = _post(r, handler, context);
				RpFundOut cancel = null;
				if (res.getHd().getRid() >= 0) {
					cancel = JSON.parseObject(res.getBd().toString(),
							RpFundOut.class);
					res.setBd(cancel);
				}
				if (cancel == null || res.getHd().getRid() < 0) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Success is what=7, so one handler can tell a cancel result from a submit
					// result, which uses 3.
					msg.what = 7;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 持仓明细
	 * 
	 * @param handler
	 * @param context
	 */
	public void getCfInfo(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqCfInfo> r = new Request<RqCfInfo>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.CF_INFO);
				r.getHd().setSq(CF_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqCfInfo order = new RqCfInfo();
				// RqCfInfo's fid is filled from JBAppApplication.did.
				order.setFid(JBAppApplication.did);
				r.setBd(order);
				Response res = _post(r, handler, context);
				RpCfInfoOut out = JSON.parseObject(res.getBd().toString(),RpCfInfoOut.class);
				// getTl() is parsed only when out is not null, so a missing object never reaches
				// the second parse.
				List<RpCfInfo> list = out == null ? null : JSON.parseArray(out.getTl(),RpCfInfo.class);
				
				res.setBd(list);
				// The handler always gets what=1; the Boolean object says whether the query
				// worked, and the parsed list stays only on res.
				if (out != null && res.getHd().getRid() >= 0) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = true;
					handler.sendMessage(msg);
				} else {

					Message msg = new Message();
					msg.what = 1;
					msg.obj = false;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 查询K线的数据
	 * 
	 * @param handler
	 * @param context
	 * @param rq
	 */
	public void loadKLineData(final Handler handler, final Context context,
			final RqKLine rq) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_K_LINE);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				// One series is requested: the RqKLine is wrapped in a one-element list under the
				// key "kqn".
				List<RqKLine> list = new ArrayList<RqKLine>();
				list.add(rq);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("kqn", list);
				r.setBd(map);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					// The reply is text: candles are separated by ';' and fields by '|'.
					String[] bodys = body.split(";");
					List<KLineData> tempList = new ArrayList<KLineData>(
							bodys.length);
					try {

						for (int i = 0; i < bodys.length; i++) {
							String[] infos = bodys[i]
									.split("\\|");
							// A record with fewer than 8 fields makes the index access throw; the
							// catch below ends parsing there but keeps the candles already added.
							if (infos.length > 0) {
								KLineData a = new KLineData();
								a.setDate(infos[2]);
								a.setOpenPrice(infos[3]);
								a.setHighPrice(infos[4]);
								a.setLowPrice(infos[5]);
								a.setClosePrice(infos[6]);
								// The close field doubles as the current price.
								a.setCurrentPrice(infos[6]);
								a.setTradeCount(infos[7]);
								// endFlag is true only when an 11th field exists and equals
								// "true".
								a.setEndFlag(infos.length > 10 && infos[10].equals("true") ? true
										: false);
								if (a.getDate() != null
										&& a.getOpenPrice() != null
										&& a.getHighPrice() != null
										&& a.getLowPrice() != null
										&& a.getClosePrice() != null
										&& a.getTradeCount() != null) {
									tempList.add(a);
								}
							}
						}
					} catch (Exception e) {
						// 解析出错时保留已解析的数据
					}
					// what=1 is sent even after a parse error, with whatever candles were parsed
					// before it, possibly none.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = tempList;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 查询K线的数据
	 * 
	 * @param handler
	 * @param context
	 * @param rq
	 */
	public void loadJBKLineData(final Handler handler, final Context context,
			final RqKLine rq) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_K_LINE);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				List<RqKLine> list = new ArrayList<RqKLine>();
				list.add(rq);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("kqn", list);
				r.setBd(map);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					String[] bodys = body.split(";");
					List<KCandleObj> tempList = new ArrayList<KCandleObj>(
							bodys.length);
					try {
						// zuoJie tracks the previous candle; its starting close of 0 makes the
						// first candle's ZuoJie 0.0.
						KCandleObj zuoJie = new KCandleObj();
						zuoJie.setClose(Double.parseDouble("0"));

						for (int i = 0; i < bodys.length; i++) {
							KCandleObj a = new KCandleObj();
							// Each candle gets the previous candle's close, e.g. closes 10, 12, 11
							// yield ZuoJie values 0, 10 and 12.
							a.setZuoJie(zuoJie.getClose());
							String[] infos = bodys[i]
									.split("\\|");
							if (infos.length > 0) {
								// Field 2 is read as yyyyMMddHHmmss: timeLong keeps the full
								// instant in milliseconds, while time keeps only the yyyyMMdd
								// part.
								a.setTimeLong(DateUtil.getDate(infos[2], "yyyyMMddHHmmss").getTime());
								a.setTime(DateUtil.formatDate(infos[2], "yyyyMMddHHmmss", "yyyyMMdd"));
								a.setOpen(Double.parseDouble(infos[3]));
								a.setHigh(Double.parseDouble(infos[4]));
								a.setLow(Double.parseDouble(infos[5]));
								a.setClose(Double.parseDouble(infos[6]));
								a.setVol(Double.parseDouble(infos[7]));
								// Unlike loadKLineData, this also reads turnover from field 8, so
								// a candle needs at least 9 fields.
								a.setTurnover(Double.parseDouble(infos[8]));
								tempList.add(a);
								// zuoJie advances only after a candle is added; a record that
								// throws ends the loop, and the candles parsed so far are still
								// sent.
								zuoJie = a;
							}
						}
					} catch (Exception e) {
						// 解析出错时保留已解析的数据
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = tempList;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * 查询Tick的数据
	 * 
	 * @param handler
	 * @param context
	 * @param paramters
	 */
	public void loadTickData(final Handler handler, final Context context,
			final Map<String,Object> paramters) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_TICK);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				
				
				// paramters goes out as the payload unchanged.
				r.setBd(paramters);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					String[] bodys = body.split(";");

					List<TickData> tempList = new ArrayList<TickData>(
							bodys.length);

					for (int i = 0; i < bodys.length; i++) {
						String[] infos = bodys[i].split("\\|");
						if (infos.length > 0) {
							TickData a = new TickData();
							// Only records with more than 7 fields get time (field 2), price
							// (field 6) and count (field 7); shorter records leave them unset, and
							// the null check below decides whether they are kept.
							if (infos.length > 7) {
								a.setTime(infos[2]);
								a.setPrice(infos[6]);
								a.setCount(infos[7]);
							}
							if (a.getTime() != null && a.getPrice() != null
									&& a.getCount() != null) {
								tempList.add(a);
							}

						}
					}
					Map<String, Object> map = new HashMap<String, Object>();
					
					map.put("tick", tempList);
					// The raw body is returned under "response" beside the parsed list.
					map.put("response", body);
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = map;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	
	/**
	 * 查询Tick的数据
	 * 
	 * @param handler
	 * @param context
	 * @param paramters
	 */
	public void JBloadTickData(final Handler handler, final Context context,
				final Map<String,Object> paramters) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_TICK);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}

				r.setBd(paramters);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					// The body has '@'-separated sections; section 1 lists trading sessions
					// separated by ';', each with its start and end time in fields 1 and 2.
					String[] bodys = body.split("@");
					String tempBodys = bodys[1];
					String[] tempBody = tempBodys.split(";");
					String startTimeStr = "";
					String endTimeStr = "";
					String middleTimeStr = "";
					// One session gives only a start and an end. With two sessions, the start
					// comes from the first, the end from the second, and the middle joins the
					// first end and the second start: 09:00:00-11:30:00 and 13:30:00-15:00:00 give
					// 09:00, 15:00 and "11:30/13:30". Sessions beyond the second are ignored.
					if (tempBody.length == 1) {
						String[] firstSession = tempBody[0].split("\\|");
						startTimeStr = DateUtil.formatDate(firstSession[1],"HH:mm:ss", "HH:mm");
						endTimeStr = DateUtil.formatDate(firstSession[2],"HH:mm:ss", "HH:mm");
					} else {
						String[] firstSession = tempBody[0].split("\\|");
						startTimeStr = DateUtil.formatDate(firstSession[1],"HH:mm:ss", "HH:mm");
						String firstEndTimeStr = DateUtil.formatDate(firstSession[2],"HH:mm:ss", "HH:mm");

						String[] secondSession = tempBody[1].split("\\|");
						String secondStartTimeStr = DateUtil.formatDate(secondSession[1],"HH:mm:ss", "HH:mm");
						endTimeStr = DateUtil.formatDate(secondSession[2],"HH:mm:ss", "HH:mm");
						middleTimeStr = firstEndTimeStr + "/" + secondStartTimeStr;
					}

					// Records are taken by splitting the whole body on ';', not just one section,
					// so session lines also pass through the field-count filter below.
					String[] records = body.split(";");

					List<KCandleObj> tempList = new ArrayList<KCandleObj>(
							records.length);

					for (int i = 0; i < records.length; i++) {
						String[] infos = records[i].split("\\|");
						if (infos.length > 0) {
							KCandleObj a = null;
							if (infos.length > 7) {
								a = new KCandleObj();
								String time = null;
								// A time format failure is only printed; the candle still gets its
								// close and volume and is added without time values.
								try {
									time = DateUtil.formatDate(infos[2],"yyyyMMddHHmmss","HH:mm");
									a.setTimeLong(DateUtil.getDate(infos[2], "yyyyMMddHHmmss").getTime());
									a.setTime(time);
									
									// Every candle carries the same three session labels computed
									// above.
									a.setStartTime(startTimeStr);
									a.setMiddleTime(middleTimeStr);
									a.setEndTime(endTimeStr);

								} catch (Exception e) {
									e.printStackTrace();
								}
								a.setClose(Double.parseDouble(infos[6]));
								a.setVol(Double.parseDouble(infos[7]));
							}
							if (a != null) {
								tempList.add(a);
							}
						}
					}
					// The same labels are also returned at map level, beside the candle list under
					// "tick".
					Map<String, Object> map = new HashMap<String, Object>();

					map.put("tick", tempList);
					map.put("startTimeStr", startTimeStr);
					map.put("middleTimeStr", middleTimeStr);
					map.put("endTimeStr", endTimeStr);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = map;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * Requests PI_DAYS data with the caller's parameters and splits the text reply into three
	 * candle series selected by each record's first field.
	 */
	public void loadDaysData(final Handler handler, final Context context,
			final Map<String,Object> paramters) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_DAYS);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				r.setBd(paramters);
				Response<?> res = _post(r, handler, context);
				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					String[] bodys = body.split(";");

					List<KCandleObj> tempList1 = new ArrayList<KCandleObj>();
					List<KCandleObj> tempList2 = new ArrayList<KCandleObj>();
					List<KCandleObj> tempList3 = new ArrayList<KCandleObj>();
					// dates[i] ends as the time of the last kept record in group i; a group with
					// no records leaves null.
					String[] dates = new String[3];
					for (int i = 0; i < bodys.length; i++) {
						String[] infos = bodys[i].split("\\|");
						if (infos.length > 0) {
							KCandleObj a = new KCandleObj();
							if (infos.length > 7) {
								a.setTime(infos[2]);
								a.setClose(Double.parseDouble(infos[6]));
								a.setVol(Double.parseDouble(infos[7]));
							}
							// Records with no time, a non-positive close or a non-positive volume
							// are dropped, as are records whose first field is not "0", "1" or
							// "2".
							if (a.getTime() != null && a.getClose() > 0 && a.getVol() > 0) {
								if ("0".equals(infos[0])) {
									tempList1.add(a);
									dates[0] = a.getTime();
								} else if ("1".equals(infos[0])) {
									tempList2.add(a);
									dates[1] = a.getTime();
								} else if ("2".equals(infos[0])) {
									tempList3.add(a);
									dates[2] = a.getTime();
								}
							}
						}
					}
					// Groups are added in the order 0, 1, 2, so list index i always matches
					// dates[i].
					List<List<KCandleObj>> tempList = new ArrayList<List<KCandleObj>>();
					tempList.add(tempList1);
					tempList.add(tempList2);
					tempList.add(tempList3);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("tick", tempList);
					map.put("response", body);
					map.put("dates", dates);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = map;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Failure is what=2 with the getRmsg text.
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	public void loadHandicapData(final Handler handler, final Context context,
			final Map<String,Object> paramters) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_HANDICAP);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				r.setBd(paramters);
				Response<?> res = _post(r, handler, context);
				// The whole response is printed to standard output before the getRid() check.
				System.out.println("response: " + res.toString());
				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					String[] infos = body.split("\\|");
					
					ProductData productData = new ProductData();
					HandicapData handicapData = new HandicapData();
					// Ten slots: 0-4 take bid levels from fields 13-22, 5-9 take ask levels from
					// fields 23-32, each as a price followed by a count.
					TickData[] tickData = {new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData()};
					
					// A reply needs at least 33 fields; a shorter one still posts what=1 with the
					// three objects left as created.
					if (infos.length > 32) {
						// 昨日收市
						handicapData.setYesterdayClosePrice(infos[1]);
						// 收市
						handicapData.setClosePrice(infos[2]);
						// 今开
						handicapData.setOpenPrice(infos[3]);
						// 最高
						handicapData.setHighPrice(infos[4]);
						// High, low, current, buy and sell prices are copied into productData as
						// well; the remaining fields go only into handicapData.
						productData.setHighPrice(infos[4]);
						// 最低
						handicapData.setLowPrice(infos[5]);
						productData.setLowPrice(infos[5]);
						// 最新价
						handicapData.setCurrentPrice(infos[6]);
						productData.setCurrentPrice(infos[6]);
						// 总开仓
						handicapData.setOpenSumCount(infos[9]);
						// 总平仓
						handicapData.setCloseSumCount(infos[10]);
						// 总持仓
						handicapData.setHoldSumCount(infos[11]);
						
						// 买价
						handicapData.setBuyPrice(infos[13]);
						// Buy price and count reuse fields 13-14 and sell price and count fields
						// 23-24, so they match tickData[0] and tickData[5].
						productData.setBuyPrice(infos[13]);
						// 买量
						handicapData.setBuyCount(infos[14]);
						// 卖价
						handicapData.setSellPrice(infos[23]);
						productData.setSellPrice(infos[23]);
						// 卖量
						handicapData.setSellCount(infos[24]);
						
						// 买五档
						tickData[0].setPrice(infos[13]);
						tickData[0].setCount(infos[14]);
						tickData[1].setPrice(infos[15]);
						tickData[1].setCount(infos[16]);
						tickData[2].setPrice(infos[17]);
						tickData[2].setCount(infos[18]);
						tickData[3].setPrice(infos[19]);
						tickData[3].setCount(infos[20]);
						tickData[4].setPrice(infos[21]);
						tickData[4].setCount(infos[22]);
						// 卖五档
						tickData[5].setPrice(infos[23]);
						tickData[5].setCount(infos[24]);
						tickData[6].setPrice(infos[25]);
						tickData[6].setCount(infos[26]);
						tickData[7].setPrice(infos[27]);
						tickData[7].setCount(infos[28]);
						tickData[8].setPrice(infos[29]);
						tickData[8].setCount(infos[30]);
						tickData[9].setPrice(infos[31]);
						tickData[9].setCount(infos[32]);
					}
					// The result map holds the keys "handicap", "product" and "buysell".
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("handicap", handicapData);
					map.put("product", productData);
					map.put("buysell", tickData);
					
					Message msg = new Message();
					msg.what = 1;
					msg.obj = map;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	public void loadDetailData(final Handler handler, final Context context,
			final Map<String, Object> paramters) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<Map<String, Object>> r = new Request<Map<String, Object>>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.PI_DETAIL);
				r.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if (JBAppApplication.isLogin
						&& JBAppApplication.sessionKey != null) {
					r.getHd().setSi(JBAppApplication.si);
				} else {
					r.getHd().setSi("1");
				}
				r.setBd(paramters);
				Response<?> res = _post(r, handler, context);

				if (res.getHd().getRid() >= 0) {
					String body = res.getBd().toString();
					// An empty body is a valid result: what=1 with an empty list, returning early
					// before any splitting.
					if (body == null || body.equals("")) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = new ArrayList<TickData>();
						handler.sendMessage(msg);
						return;
					}
					String[] bodys = body.split(";");
					List<TickData> list = new ArrayList<TickData>();
					for (String str : bodys) {
						String[] infos = str.split("\\|");
						TickData tickData = new TickData();
						if (infos.length > 0) {
							// Fields 1, 2 and 3 are time, price and count.
							tickData.setTime(infos[1]);
							tickData.setPrice(infos[2]);
							tickData.setCount(infos[3]);
							// A record is kept only when its time is non-empty and its price and
							// count are present.
							if (tickData.getTime() != null && !tickData.getTime().equals("")
									&& tickData.getPrice() != null
									&& tickData.getCount() != null) {

								list.add(tickData);
							}

						}
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					// Failure is what=2 with the getRmsg text.
					msg.what = 2;
					msg.obj = res.getHd().getRmsg();
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 查询入金银行账号
	 * 
	 * @param context
	 * @param handler
	 */
	public void loadFundBankStatus(final Handler handler, final Context context) {
		ThreadPoolService.getInstance().submit(new Runnable() {
			public void run() {
				Request<RqContract> r = new Request<RqContract>();
				r.setHd(new RequestHead());
				r.getHd().setPi(ApiProtocolConstants.Fund_Bank_Info_Query);
				// Numbered from CF_SQ, shared with getCfInfo.
				r.getHd().setSq(CF_SQ.getAndIncrement());
				r.getHd().setSi(JBAppApplication.si);
				RqContract rq = new RqContract();
				rq.setDid(JBAppApplication.did);
				r.setBd(rq);
				Response<?> res = _post(r, handler, context);
				if (res.getHd().getRid() >= 0) {
					RpBankManagerOut out = JSON.parseObject(res.getBd().toString(),
							RpBankManagerOut.class);
					List<RpBankManager> list = JSON.parseArray(
							out.getBk(),
							RpBankManager.class);
					// Only the first bank entry decides userType: papers type 3 or 4 sets 0 and
					// anything else sets 1. An empty or null list leaves userType unchanged.
					if (list != null && list.size() > 0) {
						RpBankManager model = list.get(0);
						if (model.getPapers_type() == 3
								|| model.getPapers_type() == 4) {
							JBAppApplication.userType = 0;
						} else {
							JBAppApplication.userType = 1;
						}
					}
					Message msg = new Message();
					// what=15 carries the list, which may be null or empty.
					msg.what = 15;
					msg.obj = list;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 查询广告图片
	 * 
	 * @param ActivityHandler
	 */
	public void loadCarouser(final Handler ActivityHandler) {

		// Fetches a JSON array from JBConstants.CarouserList_Url through JBCommonGet rather than
		// _post, with no RequestHead and no counter.
		ThreadPoolService.getInstance().submit(new Runnable() {
	
			@Override
			public void run() {
		        // jsonString stays empty if reading the stream throws; the exception is only
		        // printed.
		        String jsonString="";    

					InputStream inputstream = JBCommonGet(JBConstants.CarouserList_Url, ActivityHandler);
					try {
						jsonString = StringUtils.InputStreamTOString(
								inputstream, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The anonymous TypeReference subclass keeps the generic List<CarouseModel>
					// type, which a plain class literal would lose to erasure.
					List<CarouseModel> mylist = JSON.parseObject(jsonString, new TypeReference<List<CarouseModel>>() {} );
					// Only a non-null, non-empty list counts as success and is posted as what=5;
					// anything else posts what=0.
					if (null!=mylist && mylist.size()>0) {
						Message msg = new Message();
						msg.what = 5;
						msg.obj = mylist;
						ActivityHandler.sendMessage(msg);
		          }else {
					Message msg = new Message();
					msg.what = 0;
					ActivityHandler.sendMessage(msg);
		            }
			}
		});
	}
	
	
	/**
	 * 查询推荐列表
	 * 
	 * @param ActivityHandler
	 */
	public void loadNewRecommendList(final Handler ActivityHandler) {

		// Same flow as loadCarouser, reading from NewRecommendList_Url.
		ThreadPoolService.getInstance().submit(new Runnable() {
	
			@Override
			public void run() {
		        String jsonString="";    

					InputStream inputstream = JBCommonGet(JBConstants.NewRecommendList_Url, ActivityHandler);
					try {
						jsonString = StringUtils.InputStreamTOString(
								inputstream, "UTF-8");
					} catch (Exception e) {
						e.printStackTrace();
					}
					List<NewRecommend> mylist = JSON.parseObject(jsonString, new TypeReference<List<NewRecommend>>() {} );
					if (null!=mylist && mylist.size()>0) {
						Message msg = new Message();
						// Success is what=6 here, so this call and loadCarouser can report to one
						// handler without clashing.
						msg.what = 6;
						msg.obj = mylist;
						ActivityHandler.sendMessage(msg);
		          }else {
					Message msg = new Message();
					msg.what = 0;
					ActivityHandler.sendMessage(msg);
		            }
			}
		});

	}
	
	/**
	 * 查询 新手必看
	 * 
	 * @param ActivityHandler
	 */
	public void loadnewcomersshouldsee(final Handler ActivityHandler,
			final Context context) {

		// Same flow as loadCarouser, reading from JBNewersShouldSee_HTTPS; success is what=1.
		ThreadPoolService.getInstance().submit(new Runnable() {
	
			@Override
			public void run() {
			        String jsonString="";    

						InputStream inputstream = JBCommonGet(JBConstants.JBNewersShouldSee_HTTPS, ActivityHandler);
						try {
							jsonString = StringUtils.InputStreamTOString(
									inputstream, "UTF-8");
						} catch (Exception e) {
							e.printStackTrace();
						}
						List<JBNewersShouldSeeModel> mylist = JSON.parseObject(jsonString, new TypeReference<List<JBNewersShouldSeeModel>>() {} );
						
						if (null!=mylist && mylist.size()>0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = mylist;
							ActivityHandler.sendMessage(msg);
			          }else {
						Message msg = new Message();
						msg.what = 0;
						ActivityHandler.sendMessage(msg);
			            }
				}
		});

	}


	/**
	 * 查询 大家学
	 * 
	 * @param ActivityHandler
	 */
	public void loadtradeschool(final Handler ActivityHandler,
			final Context context) {

		// Same flow again, reading from JBTradeSchool_HTTPS; success is what=2, which differs from
		// loadnewcomersshouldsee's 1.
		ThreadPoolService.getInstance().submit(new Runnable() {
			
			@Override
			public void run() {
				String jsonString="";    
				
				InputStream inputstream = JBCommonGet(JBConstants.JBTradeSchool_HTTPS, ActivityHandler);
				try {
					jsonString = StringUtils.InputStreamTOString(
							inputstream, "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				List<JBTradeSchoolModel> mylist = JSON.parseObject(jsonString, new TypeReference<List<JBTradeSchoolModel>>() {} );
				
				if (null!=mylist && mylist.size()>0) {
					Message msg = new Message();
					msg.what = 2;
					msg.obj = mylist;
					ActivityHandler.sendMessage(msg);
				}else {
					Message msg = new Message();
					msg.what = 0;
					ActivityHandler.sendMessage(msg);
				}
			}
		});
		
	}


}
