/*
 * Sends each trading-server call on a pooled background thread and reports the outcome to the
 * caller's Handler as a Message whose what code each method picks. Every call follows the same
 * path: build a Request with a fresh RequestHead (pi, a sq taken from one of the static counters,
 * and si), attach a body, hand it to the inherited _post, then read the response head's rid and
 * parse bd either with fastjson or by splitting text on ';' and '|'. State is shared through the
 * static AtomicInteger counters and through static AppApplication fields: did, si, isLogin and
 * sessionKey are read, while sessionKey, isEncrypt, quotationMap, quotationList, latestNoticeId
 * and rpHoldOrderList are written. Several calls pick their si from isLogin and sessionKey, which
 * login fills in, so results differ depending on whether a login has already succeeded.
 */
package com.solrevik.api.OkHttpRequestFrame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.limc.common.bean.HandicapData;
import cn.limc.common.bean.KLineData;
import cn.limc.common.bean.ProductData;
import cn.limc.common.bean.TickData;

import com.alibaba.fastjson.JSON;
import com.solrevik.api.ApiProtocolConstants;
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
import com.solrevik.api.bean.notice.RpNotice;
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
import com.solrevik.app.AppApplication;
import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.utils.ThreadPoolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// 请求的接口管理类
public class RequestApiClient extends RequestApiUtil {

	/**
	 * Sequence counters for the head's sq; getAndIncrement returns the current value and bumps it
	 * atomically, so pool threads drawing from one counter at the same time still get distinct
	 * numbers, starting at 0 for the first request of each counter. Some counters are shared by
	 * several methods, for example QUOTATION_SQ by the deep quotation, kline, tick, days, handicap
	 * and detail calls.
	 */
	public static final AtomicInteger YZM_SQ = new AtomicInteger();
	public static final AtomicInteger LOGIN_SQ = new AtomicInteger();
	public static final AtomicInteger CHANGEPWD_SQ = new AtomicInteger();
	public static final AtomicInteger FUND_SQ = new AtomicInteger();
	public static final AtomicInteger CONTRACT_LIST_SQ = new AtomicInteger();
	public static final AtomicInteger HOLDORDER_SQ = new AtomicInteger();
	public static final AtomicInteger LIMITORDER_SQ = new AtomicInteger();
	public static final AtomicInteger SUBMITORDER_SQ = new AtomicInteger();
	public static final AtomicInteger CANCELORDER_SQ = new AtomicInteger();
	public static final AtomicInteger QUOTATION_SQ = new AtomicInteger();
	public static final AtomicInteger CF_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_LATEST_NOTICEID_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_NOTICEID_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_OPENORDER_SQ = new AtomicInteger();
	public static final AtomicInteger LOAD_CLOSEORDER_SQ = new AtomicInteger();
	public static final AtomicInteger HEART_BEAT_SQ = new AtomicInteger();
	public static final AtomicInteger HOT_IMAGE_SQ = new AtomicInteger();
	public static final AtomicInteger HOT_COMMODITY_SQ = new AtomicInteger();
	/**
	 * Drawn only by the second, trade-parameter request inside loadContractList.
	 */
	public static final AtomicInteger CT_TRADE_PARAM = new AtomicInteger();

	/**
	 * Single shared client held for the life of the process once getInstance has created it.
	 */
	private static RequestApiClient manager;
	
	/**
	 * Creates the client on the first call and returns the same object afterwards; the inherited
	 * isHotCommodity flag is set to false only at that creation, so later calls do not reset it.
	 */
	public static RequestApiClient getInstance(){
		if(manager==null){
			manager = new RequestApiClient();
			manager.isHotCommodity = false;
		}
		return manager;
	}
	
	/**
	 * 加载验证码
	 * @param handler
	 * @param context
	 */
	public void getYzm(final Handler handler,final Context context){
		// Returns at once; the request, the parse and the message all happen later on a
		// ThreadPoolService thread, so the handler must be one whose Looper is still alive when
		// the reply arrives.
		ThreadPoolService.getInstance().submit(new Runnable(){

			@Override
			public void run() {
				// 加载验证码
				Request yzmRequest = new Request();
				// The request carries only a head; no body is attached, so the body serialized by
				// _post is whatever an empty Request holds.
				yzmRequest.setHd(new RequestHead());
				yzmRequest.getHd().setPi(ApiProtocolConstants.VCODE);
				yzmRequest.getHd().setSq(YZM_SQ.getAndIncrement());
				// _post runs synchronously on this pool thread and the next lines read its result
				// right away; handler and context are handed on to it as well.
				Response<?> response = _post(yzmRequest, handler, context);
				// 加载验证码响应bodo
				RpYzm rpYzm = JSON.parseObject(response.getBd().toString(), RpYzm.class);
				Message msg = new Message();
				// what 1 is sent without looking at the head's rid, so the receiver gets this
				// message even when the server rejected the request, with obj holding whatever the
				// parse produced.
				msg.what = 1;
				msg.obj = rpYzm;
				handler.sendMessage(msg);
				
				
				
			}
			
		});
	}
	/**
	 * 检查升级
	 * @param handler
	 * @param context
	 * @param versionName
	 */
	public void update(final Handler handler, final Context context, final String versionName){
		// Checks for a newer client build; success and failure both come back as messages, what 1
		// or what 2.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				// 检查升级
				Request<UpdateBean> updateRequest = new Request<UpdateBean>();
				updateRequest.setHd(new RequestHead());
				updateRequest.getHd().setPi(ApiProtocolConstants.UPDATE);
				// The sq here comes from LOGIN_SQ, so update and login draw numbers from one
				// counter.
				updateRequest.getHd().setSq(LOGIN_SQ.getAndIncrement());
				// si is the literal "1" because this call is made without relying on a session.
				updateRequest.getHd().setSi("1");
				UpdateBean updateBean = new UpdateBean();
				updateRequest.setBd(updateBean);
				// dcid 5 and ls 6 are fixed values sent on every check; only vn changes, taken
				// from the versionName argument.
				updateBean.setDcid(5);
				updateBean.setVn(versionName);
				updateBean.setLs(6);
				Response response = _post(updateRequest, handler, context);
				UpdateResponseBean updateResponseBean = JSON.parseObject(response.getBd().toString(), UpdateResponseBean.class);
				// Replacing bd with the parsed bean only affects this local Response; the handler
				// receives the bean itself through msg.obj.
				response.setBd(updateResponseBean);
				Message msg = new Message();
				// Success needs both a parsed bean and rid >= 0; otherwise what 2 carries the
				// head's rmsg, which is the server's text when rid is negative.
				if (updateResponseBean != null && response.getHd().getRid() >= 0) {
					msg.what = 1;
					msg.obj = updateResponseBean;
					handler.sendMessage(msg);
				}else{
					msg.what = 2;
					msg.obj = response.getHd().getRmsg();
					handler.sendMessage(msg);
				}
			}

		});
	}
	/**
	 * 登陆
	 * @param handler
	 * @param context
	 * @param account
	 * @param pwd
	 * @param versionCode
	 * @param validCode
	 * @param validId
	 */
	public void login(final Handler handler, final Context context, final String account, final String pwd,final String versionCode ,
			final String validCode,final String validId){
		// Performs the login and, on success, stores the session key and the encryption switch in
		// AppApplication before the handler sees what 3.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				// 登陆操作
				Request<RqLogin> loginRequest = new Request<RqLogin>();
				loginRequest.setHd(new RequestHead());
				loginRequest.getHd().setPi(ApiProtocolConstants.LOGIN);
				loginRequest.getHd().setSq(LOGIN_SQ.getAndIncrement());
				// One timestamp is captured and used for both the encoded credential and lt, so
				// the two values the server receives describe the same instant; taking the time
				// twice could give two different millisecond values.
				long loginTime = System.currentTimeMillis();
				RqLogin rqLogin = new RqLogin();
				loginRequest.setBd(rqLogin);
				rqLogin.setAn(account);
				rqLogin.setCd(User.encodePwd(account, pwd, loginTime));
				rqLogin.setLt(loginTime);
				rqLogin.setVc(validCode);
				rqLogin.setVi(validId);
				rqLogin.setVn(versionCode);
				// The key for parsing the ticket is built from account and password joined by "_",
				// e.g. account "a" and password "b" hash the string "a_b"; changePassword builds
				// its hashes the same way.
				String pwdMd5 = StringUtils.pwdMd5(account + "_"+ pwd);
				Response response = _post(loginRequest, handler, context);
				// 登陆响应bodo
				RpLogin rpLogin = JSON.parseObject(response.getBd().toString(), RpLogin.class);
				response.setBd(rpLogin);
				User user = new User();
				Message msg = new Message();
				// Login counts as successful only when RpLogin parsed and rid >= 0; any other
				// outcome sends what 11 with the head's rmsg.
				if (rpLogin != null && response.getHd().getRid() >= 0) {
					// 登录成功
					user.setAccount(account);
					// sessionKey is replaced only when ct is non-empty; an empty or missing ct
					// leaves the key from any earlier login in place, and the other calls treat a
					// non-null sessionKey as part of being logged in.
					if(!StringUtils.isEmpty(rpLogin.getCt())){
						AppApplication.sessionKey = StringUtils.parseTicket(rpLogin.getCt(), pwdMd5);
					}
					// em 0 turns encryption off; any other value, such as 1 or -1, turns it on.
					if(rpLogin.getEm()==0){
						AppApplication.isEncrypt = false;	
					}else{
						AppApplication.isEncrypt = true;
					}
					// The User copies the session fields from the reply, including si;
					// AppApplication.si and isLogin are not assigned in this method.
					user.setCt(rpLogin.getCt());
					user.setSi(rpLogin.getSi());
					user.setSt(rpLogin.getSt());
					user.setUd(rpLogin.getUd());
					user.setDid(rpLogin.getDid());
					user.setUflag(rpLogin.getUflag());
					user.setUurl(rpLogin.getUurl());
					// The whole response head is kept on the User so the receiver can read rid and
					// rmsg as well.
					user.setResult(response.getHd());
					msg.what = 3;
					msg.obj = user;
					handler.sendMessage(msg);
				}else{
					msg.what = 11;
					msg.obj = response.getHd().getRmsg();
					handler.sendMessage(msg);
				}
			}

		});
	}
	/**
	 * 修改密码
	 * @param handler
	 * @param context
	 * @param account
	 * @param oldPassword
	 * @param newPassword
	 */
	public void changePassword(final Handler handler, final Context context, final String account, final String oldPassword,final String newPassword){
		// Changes the password of the logged-in account; the result comes back as what 13 on
		// success or what 2 on failure, both carrying the server's rmsg.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RpUpdatePwd> pwdRequest = new Request<RpUpdatePwd>();
				pwdRequest.setHd(new RequestHead());
				pwdRequest.getHd().setPi(ApiProtocolConstants.CHANGEPWD);
				pwdRequest.getHd().setSq(CHANGEPWD_SQ.getAndIncrement());
				// Uses AppApplication.si directly, with no fallback to "1", so a session must
				// already be established for the server to accept it.
				pwdRequest.getHd().setSi(AppApplication.si);
				// Both passwords are hashed as account + "_" + password, the same scheme login
				// uses for its ticket key, so the server compares hashes rather than plain text.
				String oldpwdMd5 = StringUtils.pwdMd5(account + "_"+ oldPassword);
				String newpwdMd5 = StringUtils.pwdMd5(account + "_"+ newPassword);
				RpUpdatePwd rpUpdatePwd = new RpUpdatePwd();
				// pwdty is always 2 for this call.
				rpUpdatePwd.setPwdty(2);
				rpUpdatePwd.setOpwd(oldpwdMd5);
				rpUpdatePwd.setNpwd(newpwdMd5); 
				pwdRequest.setBd(rpUpdatePwd);
				Response response = _post(pwdRequest, handler, context);
				// 修改密码响应bodo
				if(response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 13;  // 修改密码
					m.obj = response.getHd().getRmsg();
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 2;
					m.obj = response.getHd().getRmsg();
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 合约列表
	 * @param handler
	 * @param context
	 **/
	public void loadContractList(final Handler handler,final Context context){
		// Loads the contract list and, for a logged-in user, a second list of trade parameters
		// that is merged into it; every success comes back as what 4.
		ThreadPoolService.getInstance().submit(new Runnable(){

			@Override
			public void run() {
				/*
				 * 合约列表:
				 * { "hd":{"pi":11029,"sq":102}, "bd":{"did":58} }
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.SIMPLE_CONTRACT_LIST);
				request.getHd().setSq(CONTRACT_LIST_SQ.getAndIncrement());
				// A session counts only when isLogin is true and sessionKey is non-null; otherwise
				// si falls back to "1". The same rule is repeated in the quotation, kline, tick,
				// days, handicap and detail calls.
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					request.getHd().setSi(AppApplication.si);
				}else{
					request.getHd().setSi("1");
				}
				RqContract rqContract = new RqContract();
				rqContract.setDid(AppApplication.did);
				request.setBd(rqContract);
				Response response = _post(request, handler, context);
				// When the first request fails nothing is sent to the handler at all, so the
				// caller gets no message for that case.
				if(response.getHd().getRid()>=0){
					RpContractOut result = JSON.parseObject(response.getBd().toString(), RpContractOut.class);
					// The reply nests the list as a JSON string in ct, so it is parsed a second
					// time into RpContract objects.
					List<RpContract> rpContractList = JSON.parseArray(result.getCt(), RpContract.class);
					// The login check is evaluated again rather than reused, so a login or logout
					// in between the two requests changes which branch runs.
					if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
						// 加载交易参数
						request.setHd(new RequestHead());
						request.getHd().setPi(ApiProtocolConstants.CT_TRADE_PARAM);
						request.getHd().setSq(CT_TRADE_PARAM.getAndIncrement());
						request.getHd().setSi(AppApplication.si);
						RqContract rqTradeParam = new RqContract();
						rqTradeParam.setDid(AppApplication.did);
						request.setBd(rqTradeParam);
						response = _post(request, handler, context);
						// A failed trade-parameter request also sends no message, even though the
						// contract list itself loaded.
						if(response.getHd().getRid()>=0){
							RpContractOut tradeParamResult = JSON.parseObject(response.getBd().toString(), RpContractOut.class);
							List<RpContractParam> rpContractParamList = JSON.parseArray(tradeParamResult.getCt(), RpContractParam.class);
							// The cache list is built from both lists;
							// ContractCacheModel.buildCacheList decides how contracts and
							// parameters are paired.
							List<ContractCacheModel> list = ContractCacheModel.buildCacheList(rpContractList, rpContractParamList);
							Message m = new Message();
							m.what = 4;
							m.obj = list;
							handler.sendMessage(m);
						}
					}else{
						// Without a session the handler receives the bare List<RpContract>, while
						// the logged-in branch sends List<ContractCacheModel>, so the receiver of
						// what 4 has to handle both element types.
						Message m = new Message();
						m.what = 4;
						m.obj = rpContractList;
						handler.sendMessage(m);
					}
				}
			}
			
		});
	}

	/**
	 * 获取昨持仓均价&排名比率可用资金
	 * @param handler
	 * @param context
	 **/
	public void getYcpYrp(final Handler handler,final Context context){
		// Fetches real-time quotation records as JSON and reports them as what 5; no message is
		// sent on failure.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/* 获取昨持仓均价&排名比率
				        [command:10110]
				        [head]
						[Param1:sessionKey]
						[/head]
						[body]
						[/body]
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.QUOTATION_REAL_TIME_GET);
				// This call draws its sq from CONTRACT_LIST_SQ, the same counter loadContractList
				// uses.
				request.getHd().setSq(CONTRACT_LIST_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				// The body is an RqQuotation with nothing set on it.
				RqQuotation rqQuotation = new RqQuotation();
				request.setBd(rqQuotation);
				Response response = _post(request, handler, context);
				RpQuotationOut result = JSON.parseObject(response.getBd().toString(), RpQuotationOut.class);
				// The qn field holds a JSON array as text, parsed here into RpQuotation objects.
				List<RpQuotation> rpQuotationList = JSON.parseArray(result.getQn(),RpQuotation.class);
				response.setBd(rpQuotationList);
				// Requires both a parsed list and rid >= 0; otherwise the method ends silently.
				if (rpQuotationList != null && response.getHd().getRid() >= 0) {
					Message m = new Message();
					m.what = 5;
					m.obj = rpQuotationList;
					handler.sendMessage(m);
				}
			}
		});
	}

	/**
	 *最新五档报价
	 * @param handler
	 * @param context
	 **/
	public void getLatestDeepQuotation(final Handler handler,final Context context){
		// Pulls the compressed deep-quotation text, parses it into RpQuotation objects, publishes
		// them through AppApplication, and reports what 10 with the list or what 11 with the rid.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					[command:10114]
					[head]
					[Param1:sessionKey]
					[/head]
					[body]
					[/body]
					[response]
					[ctId | yrp | ycp | open | high | low | lprice | qtime | qty | volume | turnover | hqty | qtype | bprice1 | bqty1 | bprice2 | bqty2 | bprice3 | bqty3 | bprice4 | bqty4 | bprice5 | bqty5 | sprice1 | sqty1 | sprice2 | sqty2 | sprice3 | sqty3 | sprice4 | sqty4 | sprice5 | sqty5;]
					[/response]
				 */

				Request quotationRequest = new Request();
				quotationRequest.setHd(new RequestHead());
				quotationRequest.getHd().setPi(ApiProtocolConstants.PULL_QUOTATION_COMPRESSED_DEEP);
				quotationRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					quotationRequest.getHd().setSi(AppApplication.si);
				}else{
					quotationRequest.getHd().setSi("1");
				}
				RqQuotation rqQuotation = new RqQuotation();
				quotationRequest.setBd(rqQuotation);
				Response response = _post(quotationRequest, handler, context);
				if(response.getHd().getRid()>=0){
					// Records are separated by ';'; String.split drops trailing empty strings, so
					// a final ';' does not produce an empty record.
					String[] quotations = response.getBd().toString().split(";");
					// Both collections are sized to the record count, an upper bound because short
					// records are skipped.
					List<RpQuotation> quotationList = new ArrayList<RpQuotation>(quotations.length);
					Map<Integer,RpQuotation> quotationMap = new HashMap<Integer,RpQuotation>(quotations.length) ;
					for (int i = 0; i < quotations.length; i++) {
						// The pipe is escaped because split takes a regular expression; an
						// unescaped "|" would split between every character.
						String[] quotationFileds = quotations[i].split("\\|");
						// Records with fewer than 33 fields are skipped silently; because split
						// also drops trailing empty fields, a record whose last depth fields are
						// all empty can end up shorter than 33 and be skipped as well.
						if(quotationFileds.length >= 33){
							RpQuotation qq = new RpQuotation();
							// Fields 0 to 12 are parsed without an empty check, so an empty or
							// non-numeric value there throws NumberFormatException and no message
							// is sent for the whole batch.
							qq.setCtId(Integer.valueOf(quotationFileds[0]));
							qq.setYrp(Double.valueOf(quotationFileds[1]));
							qq.setYcp(Double.valueOf(quotationFileds[2]));
							qq.setOprice(Double.valueOf(quotationFileds[3]));
							qq.setHprice(Double.valueOf(quotationFileds[4]));
							qq.setLprice(Double.valueOf(quotationFileds[5]));
							qq.setCurPrice(Double.valueOf(quotationFileds[6]));
							qq.setqTime(quotationFileds[7]);
							qq.setQty(Double.valueOf(quotationFileds[8]));
							qq.setVolume(Double.valueOf(quotationFileds[9]));
							qq.setTurnover(Double.valueOf(quotationFileds[10]));
							qq.setHqty(Double.valueOf(quotationFileds[11]));
							qq.setqType(Integer.valueOf(quotationFileds[12]));
							// From field 13 on, an empty field is read as "0", so a missing price
							// or quantity becomes 0.0; fields 13–22 alternate bprice and bqty for
							// levels 1 to 5, fields 23–32 do the same for sprice and sqty.
							qq.setBprice1(Double.valueOf(quotationFileds[13].equals("") ? "0":quotationFileds[13]));
							qq.setBqty1(Double.valueOf(quotationFileds[14].equals("") ? "0":quotationFileds[14]));
							qq.setBprice2(Double.valueOf(quotationFileds[15].equals("") ? "0":quotationFileds[15]));
							qq.setBqty2(Double.valueOf(quotationFileds[16].equals("") ? "0":quotationFileds[16]));
							qq.setBprice3(Double.valueOf(quotationFileds[17].equals("") ? "0":quotationFileds[17]));
							qq.setBqty3(Double.valueOf(quotationFileds[18].equals("") ? "0":quotationFileds[18]));
							qq.setBprice4(Double.valueOf(quotationFileds[19].equals("") ? "0":quotationFileds[19]));
							qq.setBqty4(Double.valueOf(quotationFileds[20].equals("") ? "0":quotationFileds[20]));
							qq.setBprice5(Double.valueOf(quotationFileds[21].equals("") ? "0":quotationFileds[21]));
							qq.setBqty5(Double.valueOf(quotationFileds[22].equals("") ? "0":quotationFileds[22]));
							qq.setSprice1(Double.valueOf(quotationFileds[23].equals("") ? "0":quotationFileds[23]));
							qq.setSqty1(Double.valueOf(quotationFileds[24].equals("") ? "0":quotationFileds[24]));
							qq.setSprice2(Double.valueOf(quotationFileds[25].equals("") ? "0":quotationFileds[25]));
							qq.setSqty2(Double.valueOf(quotationFileds[26].equals("") ? "0":quotationFileds[26]));
							qq.setSprice3(Double.valueOf(quotationFileds[27].equals("") ? "0":quotationFileds[27]));
							qq.setSqty3(Double.valueOf(quotationFileds[28].equals("") ? "0":quotationFileds[28]));
							qq.setSprice4(Double.valueOf(quotationFileds[29].equals("") ? "0":quotationFileds[29]));
							qq.setSqty4(Double.valueOf(quotationFileds[30].equals("") ? "0":quotationFileds[30]));
							qq.setSprice5(Double.valueOf(quotationFileds[31].equals("") ? "0":quotationFileds[31]));
							qq.setSqty5(Double.valueOf(quotationFileds[32].equals("") ? "0":quotationFileds[32]));
							quotationList.add(qq);
							// Keyed by ctId, so if two records share a ctId the later one wins in
							// the map while the list keeps both.
							quotationMap.put(qq.getCtId(), qq);
						}
					}
					
					// Both globals are replaced with new collections instead of being modified, so
					// code still holding the previous map or list keeps a consistent older
					// snapshot.
					AppApplication.quotationMap = quotationMap;
					AppApplication.quotationList = quotationList;

					Message m = new Message();
					m.what = 10;
					m.obj = quotationList;
					handler.sendMessage(m);
				}else{
					// Failure sends what 11 with obj set to the Integer rid rather than a message
					// text.
					Message m = new Message();
					m.what = 11;
					m.obj = response.getHd().getRid();
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 获取最新公告数据
	 * @param handler
	 * @param context
	 * @param pageIndex 页码
	 **/
	public void getLatestNotice(final Handler handler,final Context context,final int pageIndex){
		// Loads one page of notices and sends what 1 with a RpNoticeResult holding the list and
		// the paging data; nothing is sent on failure.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					获取公告数据接口
					[command:11025]
					[head]
					[Param1:sessionKey]
					[/head]
					[body]
					[
						did 分公司id
						page 页码
						pecount 每页记录数
					]
					[/body]
					[response]
					[
					 ns 公告列表
					 pg 分页数据
					]
					[/response]
				 */

				Request<RqNotice> noticeRequest = new Request<RqNotice>();
				noticeRequest.setHd(new RequestHead());
				noticeRequest.getHd().setPi(ApiProtocolConstants.LOAD_LATEST_EFFECTIVENOTICE);
				// This call draws from LOAD_NOTICEID_SQ; hasLatestNotice uses the separate
				// LOAD_LATEST_NOTICEID_SQ counter.
				noticeRequest.getHd().setSq(LOAD_NOTICEID_SQ.getAndIncrement());
				noticeRequest.getHd().setSi(AppApplication.si);
				RqNotice rqNotice = new RqNotice();
				rqNotice.setDid(AppApplication.did);
				rqNotice.setPage(pageIndex);
				// The page size is fixed at 20 records; only the page index comes from the caller.
				rqNotice.setPecount(20);
				noticeRequest.setBd(rqNotice);
				Response<?> response = _post(noticeRequest, handler, context);
				RpNoticeOut result = JSON.parseObject(response.getBd().toString(),RpNoticeOut.class);
				if(result!=null&&response.getHd().getRid()>=0){
					// ns and pg are JSON strings inside the reply, so each is parsed a second time
					// into its own type.
					List<JBSingleReportInfo> noticeList = JSON.parseArray(result.getNs(), JBSingleReportInfo.class);
					RpNoticePage pageInfo = JSON.parseObject(result.getPg(), RpNoticePage.class);
					RpNoticeResult noticeResult = new RpNoticeResult();
					noticeResult.setList(noticeList);
					noticeResult.setPageInfo(pageInfo);
					Message m = new Message();
					m.what = 1;
					m.obj = noticeResult;
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 获取心跳数据
	 * @param handler
	 * @param context
	 **/
	public void getHeartBeat(final Handler handler,final Context context){
		// Sends a heartbeat on the current session and reports what 1 with the parsed RpHeart or
		// what 2 with the Integer rid.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					code=3101 获取心跳数据接口
					[command:3101]
					[head]
					[Param1:sessionKey]
					[/head]
				 */

				Request heartRequest = new Request();
				heartRequest.setHd(new RequestHead());
				heartRequest.getHd().setPi(ApiProtocolConstants.HEART_CONFIRM);
				heartRequest.getHd().setSq(HEART_BEAT_SQ.getAndIncrement());
				// The heartbeat always uses AppApplication.si, with no fallback to "1".
				heartRequest.getHd().setSi(AppApplication.si);
				Response<?> response = _post(heartRequest, handler, context);
				RpHeart result = JSON.parseObject(response.getBd().toString(),RpHeart.class);
				// A reply that fails to parse is treated the same as a negative rid, so what 2 can
				// carry a non-negative rid.
				if(result!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = result;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 2;
					m.obj = response.getHd().getRid();
					handler.sendMessage(m);
				}
			}
			
		});
	}

	/**
	 * 是否有最新公告
	 * @param handler
	 * @param context
	 **/
	public void hasLatestNotice(final Handler handler,final Context context){
		// Asks for the newest notice id and signals the handler only when it is newer than the one
		// already recorded.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				// 获取最新公告ID, 比已知的更新时通知界面
				Request<RqFund> noticeIdRequest = new Request<RqFund>();
				noticeIdRequest.setHd(new RequestHead());
				noticeIdRequest.getHd().setPi(ApiProtocolConstants.LOAD_LATEST_NOTICE_ID);
				noticeIdRequest.getHd().setSq(LOAD_LATEST_NOTICEID_SQ.getAndIncrement());
				noticeIdRequest.getHd().setSi(AppApplication.si);
				RqFund rqFund = new RqFund();
				rqFund.setDid(AppApplication.did);
				noticeIdRequest.setBd(rqFund);
				Response<?> response = _post(noticeIdRequest, handler, context);
				RpNoticeId result = JSON.parseObject(response.getBd().toString(),RpNoticeId.class);
				// The id must be strictly greater than the stored one: with 40 stored, a reply of
				// 41 records 41 and sends what 3; a second reply of 41, or any lower value, sends
				// nothing.
				if(result!=null&&response.getHd().getRid()>=0&&result.getNsid()>AppApplication.latestNoticeId){
					AppApplication.latestNoticeId = result.getNsid();
					// An empty message is enough because the new id is already stored in
					// AppApplication.latestNoticeId for the receiver to read.
					handler.sendEmptyMessage(3);
				}
			}
		});
	}

	/**
	 * 加载资金信息
	 * @param handler
	 * @param context
	 **/
	public void loadFunInfo(final Handler handler,final Context context){
		// Loads the account's fund records and reports what 13 with the list, or what 6 with an
		// error text.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {

				Request<RqFund> fundRequest = new Request<RqFund>();
				fundRequest.setHd(new RequestHead());
				fundRequest.getHd().setPi(ApiProtocolConstants.FUND);
				fundRequest.getHd().setSq(FUND_SQ.getAndIncrement());
				fundRequest.getHd().setSi(AppApplication.si);
				RqFund rqFund = new RqFund();
				rqFund.setDid(AppApplication.did);
				fundRequest.setBd(rqFund);
				Response response = _post(fundRequest, handler, context);
				RpFundOut result = JSON.parseObject(response.getBd().toString(),
						RpFundOut.class);
				// The fs field is JSON text holding the fund array.
				List<RpFund> rpFundList = JSON.parseArray(result.getFs(),
						RpFund.class);
				response.setBd(rpFundList);
				// A null list or a negative rid both lead to the failure branch.
				if (rpFundList != null && response.getHd().getRid() >= 0) {
					Message m = new Message();
					m.what = 13;
					m.obj = rpFundList;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 6;
					String error = "服务器繁忙,请稍后重试";
					// The error text is chosen from the current network state: getAPNType
					// returning -1 selects the no-network text, any other value keeps the
					// server-busy text.
					int netType = NetUtils.getAPNType(context);
					if(netType==-1){
						error = "无网络链接,请检查网络状态.";
					}
					m.obj = error;
					handler.sendMessage(m);
				}
			}
			
		});
	}
	
	/**
	 * 加载持仓单
	 * @param handler
	 * @param context
	 **/
	public void loadHoldOrder(final Handler handler,final Context context){
		// Loads the open positions, caches them globally and reports what 1 with the list, or what
		// 12 with a fixed failure text.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqHoldOrder> holdOrderRequest = new Request<RqHoldOrder>();
				holdOrderRequest.setHd(new RequestHead());
				holdOrderRequest.getHd().setPi(ApiProtocolConstants.HOLD_ORDER);
				holdOrderRequest.getHd().setSq(HOLDORDER_SQ.getAndIncrement());
				holdOrderRequest.getHd().setSi(AppApplication.si);
				RqHoldOrder rqHoldOrder = new RqHoldOrder();
				rqHoldOrder.setDid(AppApplication.did);
				holdOrderRequest.setBd(rqHoldOrder);
				Response response = _post(holdOrderRequest, handler, context);
				RpOrderOut result = JSON.parseObject(response.getBd().toString(), RpOrderOut.class);
				// The hr field holds the position array as JSON text.
				List<RpHoldOrder> rpHoldOrderList = JSON.parseArray(result.getHr(),RpHoldOrder.class);
				response.setBd(rpHoldOrderList);
				if (rpHoldOrderList != null && response.getHd().getRid() >= 0) {
					Message m = new Message();
					m.what = 1;
					m.obj = rpHoldOrderList;
					// The global cache is updated before the message is sent, so a receiver that
					// reads AppApplication.rpHoldOrderList already sees the new list.
					AppApplication.rpHoldOrderList = rpHoldOrderList;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 12;
					m.obj = "请求信息失败!";
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 查询成交单
	 * @param handler
	 * @param context
	 **/
	public void loadOpenOrder(final Handler handler,final Context context){
		// Loads the current orders described in the block below and sends what 1 with the list;
		// nothing is sent on failure.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					接口编号 11005
					[command: 11005 ]
					[head]
					[Param1:sessionKey]
					[param2:指令 ]
					[/head]
					[body]
					[
						DID: 分公司ID
					]
					[/body]

					[response]
					[
					OR 挂单序列集合
					OName 合约名称
					OId 序号
					BS 买卖标志
					Price 挂单价
					TDId 委托序列
					OType 开仓类型
					NMatch 未成交数量
					EMatch 已成交数量
					Profit 盈亏
					PCentage 平仓盈利率
					Time 时间
					]
					[/response]
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.LOAD_OPEN_ORDER);
				request.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqDid did = new RqDid();
				did.setDid(AppApplication.did);
				// The body is an RqDid carrying only the branch id.
				request.setBd(did);
				Response response = _post(request, handler, context);
				RpOpenOrderOut result = JSON.parseObject(response.getBd().toString(),RpOpenOrderOut.class);
				// The or field holds the order array as JSON text.
				List<RpOpenOrder> rpOrderList = JSON.parseArray(result.getOr(), RpOpenOrder.class);
				response.setBd(rpOrderList);
				if(rpOrderList!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = rpOrderList;
					handler.sendMessage(m);
				}
			}
			
		});
	}

	/**
	 * 历史资金
	 * @param handler
	 * @param context
	 **/
	public void loadHistoryFund(final Handler handler,final Context context,final String startTime,final String endTime){
		// Loads fund history between the two caller-supplied times; what 1 carries the list and
		// what 2 a fixed retry text.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					接口编号 11015
					[command: 11015 ]
					[head]
					[Param1:sessionKey]
					[param2:指令 ]
					[/head]
					[body]
					[
						DID: 分公司ID
					]
					[/body]
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_Fund);
				// This call draws from LOAD_OPENORDER_SQ, shared with loadOpenOrder and
				// loadHistoryDld.
				request.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqDate rqDate = new RqDate();
				rqDate.setDid(AppApplication.did);
				// startTime and endTime are passed to the server as given, with no format or order
				// check here.
				rqDate.setBndate(startTime);
				rqDate.setEddate(endTime);
				request.setBd(rqDate);
				Response response = _post(request, handler, context);
				RpFundListOutHistory result = JSON.parseObject(response.getBd().toString(), RpFundListOutHistory.class);
				// The fsh field holds the history array as JSON text.
				List<RpFundListHistory> rpFundList = JSON.parseArray(result.getFsh(), RpFundListHistory.class);
				response.setBd(rpFundList);
				if(rpFundList!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = rpFundList;
					handler.sendMessage(m);
				}else {
					Message m = new Message();
					m.what = 2;
					m.obj = "未获取到数据，请重试";
					handler.sendMessage(m);
				}
			}

		});
	}

	/**
	 * 历史成交
	 * @param handler
	 * @param context
	 **/
	public void loadHistoryDld(final Handler handler,final Context context,final String startTime,final String endTime){
		// Loads traded-order history for the given period, with the same what 1 and what 2 replies
		// as loadHistoryFund.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					接口编号 11018
					[command: 11018 ]
					[head]
					[Param1:sessionKey]
					[param2:指令 ]
					[/head]
					[body]
					[
						DID: 分公司ID
					]
					[/body]
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_DLD);
				request.getHd().setSq(LOAD_OPENORDER_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqDate rqDate = new RqDate();
				rqDate.setDid(AppApplication.did);
				rqDate.setBndate(startTime);
				rqDate.setEddate(endTime);
				request.setBd(rqDate);
				Response response = _post(request, handler, context);
				RpOpenOrderOutHistory result = JSON.parseObject(response.getBd().toString(), RpOpenOrderOutHistory.class);
				// The orh field holds the history array as JSON text, parsed into
				// RpHistoryOpenOrder.
				List<RpHistoryOpenOrder> rpOrderList = JSON.parseArray(result.getOrh(), RpHistoryOpenOrder.class);
				response.setBd(rpOrderList);
				if(rpOrderList!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = rpOrderList;
					handler.sendMessage(m);
				}else {
					Message m = new Message();
					m.what = 2;
					m.obj = "未获取到数据，请重试";
					handler.sendMessage(m);
				}
			}

		});
	}

	/**
	 * 历史提取单
	 * @param handler
	 * @param context
	 **/
	public void loadHistoryTqd(final Handler handler,final Context context,final String startTime,final String endTime){
		// Loads withdrawal history for the given period; records are parsed into RpCloseOrder, the
		// type loadCloseOrder also uses.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					接口编号 11016
					[command: 11016 ]
					[head]
					[Param1:sessionKey]
					[param2:指令 ]
					[/head]
					[body]
					[
						DID: 分公司ID
					]
					[/body]
				 */
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.TRADE_FIND_HISTORY_TQD);
				// Shares LOAD_CLOSEORDER_SQ with loadCloseOrder.
				request.getHd().setSq(LOAD_CLOSEORDER_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqDate rqDate = new RqDate();
				rqDate.setDid(AppApplication.did);
				rqDate.setBndate(startTime);
				rqDate.setEddate(endTime);
				request.setBd(rqDate);
				Response response = _post(request, handler, context);
				RpCloseOrderOutHistory result = JSON.parseObject(response.getBd().toString(), RpCloseOrderOutHistory.class);
				// The crh field holds the history array as JSON text.
				List<RpCloseOrder> rpOrderList = JSON.parseArray(result.getCrh(), RpCloseOrder.class);
				response.setBd(rpOrderList);
				if(rpOrderList!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = rpOrderList;
					handler.sendMessage(m);
				}else {
					Message m = new Message();
					m.what = 2;
					m.obj = "未获取到数据，请重试";
					handler.sendMessage(m);
				}
			}

		});
	}

	/**
	 * 提取单
	 * @param handler
	 * @param context
	 **/
	public void loadCloseOrder(final Handler handler,final Context context){
		// Loads the current withdrawal records and sends what 1 with the list; nothing is sent on
		// failure.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request request = new Request();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.LOAD_CLOSE_ORDER);
				request.getHd().setSq(LOAD_CLOSEORDER_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqDid did = new RqDid();
				did.setDid(AppApplication.did);
				request.setBd(did);
				Response response = _post(request, handler, context);
				RpCloseOrderOut result = JSON.parseObject(response.getBd().toString(), RpCloseOrderOut.class);
				// The cr field holds the array as JSON text.
				List<RpCloseOrder> rpOrderList = JSON.parseArray(result.getCr(), RpCloseOrder.class);
				response.setBd(rpOrderList);
				if(rpOrderList!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 1;
					m.obj = rpOrderList;
					handler.sendMessage(m);
				}
			}
			
		});
	}
	
	/**
	 * 加载限价单
	 * @param handler
	 * @param context
	 **/
	public void loadLimitOrder(final Handler handler,final Context context){
		// Loads the limit orders and reports what 1 with the list, or what 8 with an empty string.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqLimitOrder> limitOrderRequest = new Request<RqLimitOrder>();
				limitOrderRequest.setHd(new RequestHead());
				limitOrderRequest.getHd().setPi(ApiProtocolConstants.LIMIT_ORDER);
				limitOrderRequest.getHd().setSq(LIMITORDER_SQ.getAndIncrement());
				limitOrderRequest.getHd().setSi(AppApplication.si);
				RqLimitOrder rqLimitOrder = new RqLimitOrder();
				rqLimitOrder.setDid(AppApplication.did);
				limitOrderRequest.setBd(rqLimitOrder);
				Response response = _post(limitOrderRequest, handler, context);
				RpLimitOrderOut result = JSON.parseObject(response.getBd().toString(), RpLimitOrderOut.class);
				// The lr field holds the limit-order array as JSON text.
				List<RpLimitOrder> rpLimitOrderList = JSON.parseArray(result.getLr(), RpLimitOrder.class);
				List<Map<String,Object>> limitOrderList = new ArrayList<Map<String,Object>>();
				response.setBd(rpLimitOrderList);
				if (rpLimitOrderList != null && response.getHd().getRid() >= 0) {
					Message m = new Message();
					m.what = 1;
					m.obj = rpLimitOrderList;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 8;
					m.obj = "";
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 下单
	 * @param handler
	 * @param context
	 * @param rqOrder
	 **/
	public void submitOrder(final Handler handler,final Context context,final RqOrder rqOrder){
		// Sends the caller's order and reports what 3 without obj on success, or what 2 with the
		// server's rmsg.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqOrder> orderRequest = new Request<RqOrder>();
				orderRequest.setHd(new RequestHead());
				orderRequest.getHd().setPi(ApiProtocolConstants.SUBMIT_ORDER);
				orderRequest.getHd().setSq(SUBMITORDER_SQ.getAndIncrement());
				orderRequest.getHd().setSi(AppApplication.si);
				// The caller-built RqOrder becomes the body unchanged; this method adds only the
				// head.
				orderRequest.setBd(rqOrder);
				Response response = _post(orderRequest, handler, context);
				// The body is parsed only when rid >= 0, so a rejected order never reaches
				// fastjson and rpOrder stays null.
				RpOrderOut rpOrder = null;
				if(response.getHd().getRid()>=0){
					rpOrder = JSON.parseObject(response.getBd().toString(), RpOrderOut.class);
					response.setBd(rpOrder);
				}
				// The parsed RpOrderOut is not passed on; success is signalled by what 3 alone.
				if(rpOrder!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 3;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 2;
					m.obj = response.getHd().getRmsg();
					handler.sendMessage(m);
				}
			}
		});
	}
	/**
	 * 撤单
	 * @param handler
	 * @param context
	 * @param rqOrder
	 **/
	public void cancelOrder(final Handler handler,final Context context,final RqOrder rqOrder){
		// Sends the caller's RqOrder and reports what 3 on success or what 2 with rmsg, the same
		// way submitOrder does.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request<RqOrder> orderRequest = new Request<RqOrder>();
				orderRequest.setHd(new RequestHead());
				orderRequest.getHd().setPi(ApiProtocolConstants.SUBMIT_ORDER);
				orderRequest.getHd().setSq(SUBMITORDER_SQ.getAndIncrement());
				orderRequest.getHd().setSi(AppApplication.si);
				orderRequest.setBd(rqOrder);
				Response response = _post(orderRequest, handler, context);
				// The reply is parsed into RpFundOut; only whether parsing produced an object
				// matters, since the result is not passed to the handler.
				RpFundOut rpOrder = null;
				if(response.getHd().getRid()>=0){
					rpOrder = JSON.parseObject(response.getBd().toString(), RpFundOut.class);
					response.setBd(rpOrder);
				}
				if(rpOrder!=null&&response.getHd().getRid()>=0){
					Message m = new Message();
					m.what = 3;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 2;
					m.obj = response.getHd().getRmsg();
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 品质重量/品质升贴水
	 * @param handler
	 * @param context
	 **/
	public void getCfInfo(final Handler handler,final Context context){
		// Loads the quality weight and premium table and always answers what 1, with obj true on
		// success and false otherwise.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				/*
					品质重量/品质升贴水接口编号 11007
					[command: 11007 ]
					[head]
					[Param1:sessionKey]
					[param2:登陆成功后返回的si ]
					[/head]
				 */
				Request<RqCfInfo> request = new Request<RqCfInfo>();
				request.setHd(new RequestHead());
				request.getHd().setPi(ApiProtocolConstants.CF_INFO);
				request.getHd().setSq(CF_SQ.getAndIncrement());
				request.getHd().setSi(AppApplication.si);
				RqCfInfo rqCfInfo = new RqCfInfo();
				// The branch id goes into the fid field for this call.
				rqCfInfo.setFid(AppApplication.did);
				request.setBd(rqCfInfo);
				Response response = _post(request, handler, context);
				// 转码
				RpCfInfoOut result = JSON.parseObject(response.getBd().toString(), RpCfInfoOut.class);
				// The tl field holds the table as JSON text; the parsed list stays on the local
				// response and is not passed to the handler.
				List<RpCfInfo> cfInfoList = JSON.parseArray(result.getTl(), RpCfInfo.class);
				response.setBd(cfInfoList);
				if (result != null && response.getHd().getRid() >= 0) {
					Message m = new Message();
					m.what = 1;
					m.obj = true;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 1;
					m.obj = false;
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 加载kline
	 * @param handler
	 * @param context
	 * @param rqKLine
	 **/
	public void loadKLineData(final Handler handler,final Context context,final RqKLine rqKLine){
		// Loads candlestick data for one RqKLine query and sends what 1 with a list of KLineData,
		// or what 0 with no obj when rid is negative.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void run() {
				/*
					[command:10118]
					[head]
					[Param1:sessionKey]
					[/head]
					响应按;分隔记录, 每条记录按|分隔字段
				 */
				Request kLineRequest = new Request();
				kLineRequest.setHd(new RequestHead());
				kLineRequest.getHd().setPi(ApiProtocolConstants.PI_K_LINE);
				kLineRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					kLineRequest.getHd().setSi(AppApplication.si);
				}else{
					kLineRequest.getHd().setSi("1");
				}
				// The body is a map with the single key "kqn" whose value is a one-element list
				// holding the caller's query.
				List<RqKLine> kqns = new ArrayList<RqKLine>();
				kqns.add(rqKLine);
				Map<String,List<RqKLine>> kqn = new HashMap<String,List<RqKLine>>();
				kqn.put("kqn", kqns);
				kLineRequest.setBd(kqn);
				Response<?> response = _post(kLineRequest, handler, context);
				if(response.getHd().getRid()>=0){
					String[] kLines = response.getBd().toString().split(";");
					List kLineDatas = new ArrayList(kLines.length);
					KLineData kLineData = null;
					// Each ';'-separated record is split on '|'.
					for (int i = 0; i < kLines.length; i++) {
						String[] fileds = kLines[i].split("\\|");
						// A record needs at least 8 fields; fields 0 and 1 are not read. For
						// example "x|y|t|10|12|9|11|500" gives date t, open 10, high 12, low 9,
						// close and current both 11, count 500 and endFlag false.
						if(fileds.length>7){
							kLineData = new KLineData();
							kLineData.setDate(fileds[2]);
							kLineData.setOpenPrice(fileds[3]);
							kLineData.setHighPrice(fileds[4]);
							kLineData.setLowPrice(fileds[5]);
							kLineData.setClosePrice(fileds[6]);
							kLineData.setCurrentPrice(fileds[6]);
							kLineData.setTradeCount(fileds[7]);
							// endFlag is true only when the record has at least 11 fields and
							// field 10 is exactly "true"; "TRUE" or a shorter record gives false.
							kLineData.setEndFlag(fileds.length>10&&fileds[10].equals("true"));
							// A record is kept only when every getter it depends on returns
							// non-null.
							if(kLineData.getDate()!=null &&
									kLineData.getOpenPrice()!=null &&
									kLineData.getHighPrice()!=null &&
									kLineData.getLowPrice()!=null &&
									kLineData.getClosePrice()!=null &&
									kLineData.getTradeCount()!=null
									){
								kLineDatas.add(kLineData);
							}
						}
					}
					Message m = new Message();
					m.what = 1;
					m.obj = kLineDatas;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				}
			}
			
		});
	}

	/**
	 * 加载成交数据
	 * @param handler
	 * @param context
	 * @param paramters
	 **/
	public void loadTickData(final Handler handler,final Context context,final Map<String,Object> paramters){
		// Loads tick data with the caller's map as the body and sends what 1 with a map holding
		// the parsed list and the raw reply text, or what 0 when rid is negative.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@SuppressWarnings("rawtypes")
			@Override
			public void run() {
				/*
					获取最近1日的成交数据
					[command:10121]
					[head]
					[Param1:sessionKey]
					[/head]
					响应按;分隔记录, 每条记录按|分隔字段
				 */
				Request tickRequest = new Request();
				tickRequest.setHd(new RequestHead());
				tickRequest.getHd().setPi(ApiProtocolConstants.PI_TICK);
				tickRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					tickRequest.getHd().setSi(AppApplication.si);
				}else{
					tickRequest.getHd().setSi("1");
				}
				// The caller's map is sent as the body exactly as given, so its keys must match
				// what the server expects.
				tickRequest.setBd(paramters);
				Response<?> response = _post(tickRequest, handler, context);
				if(response.getHd().getRid()>=0){
					String strResponse = response.getBd().toString();
					String[] ticks = strResponse.split(";");
					List tickDatas = new ArrayList(ticks.length);
					TickData tickData;
					for (int i = 0; i < ticks.length; i++) {
						String[] fileds = ticks[i].split("\\|");
						// A record made only of '|' characters splits into an empty array, because
						// every field is empty and trailing empties are dropped, so this test
						// skips it.
						if(fileds.length>0){
							tickData = new TickData();
							// Time, price and count come from fields 2, 6 and 7; with 7 or fewer
							// fields nothing is set and the record is kept only if the getters
							// already return non-null values.
							if(fileds.length>7){
								tickData.setTime(fileds[2]);
								tickData.setPrice(fileds[6]);
								tickData.setCount(fileds[7]);
							}
							if(tickData.getTime()!=null &&
									tickData.getPrice()!=null &&
									tickData.getCount()!=null
									){
								tickDatas.add(tickData);
							}
						}
					}
					// The raw text is passed along under "response" next to the parsed list under
					// "tick", so the receiver can reparse or store it.
					Map tickMap = new HashMap();
					tickMap.put("tick", tickDatas);
					tickMap.put("response", strResponse);
					Message m = new Message();
					m.what = 1;
					m.obj = tickMap;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				}
			}
			
		});
	} 

	/**
	 * 获取最近3个交易日的成交数据
	 * @param handler
	 * @param context
	 * @param paramters
	 **/
	public void loadDaysData(final Handler handler,final Context context,final Map<String,Object> paramters){
		// Loads ticks for several trading days and groups them by the day index in field 0,
		// sending what 1 with a map of the groups, the raw text and per-day times, or what 0 when
		// rid is negative.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void run() {
				/*
					获取最近3个交易日的成交数据
					[command:10123]
					[head]
					[Param1:sessionKey]
					[/head]
					响应按;分隔记录, 首字段0代表今天，1代表前一天，2代表前两天

					按天分组, 返回list<list<TickData>>
				 */
				Request daysRequest = new Request();
				daysRequest.setHd(new RequestHead());
				daysRequest.getHd().setPi(ApiProtocolConstants.PI_DAYS);
				daysRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					daysRequest.getHd().setSi(AppApplication.si);
				}else{
					daysRequest.getHd().setSi("1");
				}
				daysRequest.setBd(paramters);
				Response<?> response = _post(daysRequest, handler, context);
				if(response.getHd().getRid()>=0){
					String strResponse = response.getBd().toString();
					String[] ticks = strResponse.split(";");
					List<TickData> tick0DayDatas = new ArrayList<TickData>();
					List<TickData> tick1DayDatas = new ArrayList<TickData>();
					List<TickData> tick2DayDatas = new ArrayList<TickData>();
					TickData tickData;
					String stTickData;
					// dates[k] is overwritten by every kept record of day k, so it ends as the
					// time of the last such record in reply order, and stays null if day k has no
					// record.
					String[] dates = new String[3];
					for (int i = 0; i < ticks.length; i++) {
						stTickData = ticks[i];
						String[] fileds = stTickData.split("\\|");
						if(fileds.length>0){
							tickData = new TickData();
							if(fileds.length>7){
								tickData.setTime(fileds[2]);
								tickData.setPrice(fileds[6]);
								tickData.setCount(fileds[7]);
							}
							if(tickData.getTime()!=null &&
									tickData.getPrice()!=null &&
									tickData.getCount()!=null
									){
								// Field 0 picks the bucket: "0", "1" or "2"; any other value, e.g.
								// "3", drops the record even when it parsed.
								if("0".equals(fileds[0])){
									tick0DayDatas.add(tickData);
									dates[0] = tickData.getTime();
								}else if("1".equals(fileds[0])){
									tick1DayDatas.add(tickData);
									dates[1] = tickData.getTime();
								}else if("2".equals(fileds[0])){
									tick2DayDatas.add(tickData);
									dates[2] = tickData.getTime();
								}
							}
						}
					}
					// The outer list always has three entries in index order 0, 1, 2, and a day
					// with no records is an empty list rather than a missing one.
					List<List<TickData>> datas = new ArrayList<List<TickData>>();
					datas.add(tick0DayDatas); 
					datas.add(tick1DayDatas); 
					datas.add(tick2DayDatas); 
					Map tickMap = new HashMap();
					tickMap.put("tick", datas);
					tickMap.put("response", strResponse);
					tickMap.put("dates", dates);
					Message m = new Message();
					m.what = 1;
					m.obj = tickMap;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				}
			}
			
		});
	}
	/**
	 * 加载handicap
	 * @param handler
	 * @param context
	 **/
	public void loadHandicapData(final Handler handler,final Context context,final Map<String,Object> paramters){
		// Loads the handicap snapshot for the caller's parameters and sends what 1 with a map of
		// HandicapData, ProductData and ten depth levels, or what 0 when rid is negative.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@Override
			public void run() {
				Request handicapRequest = new Request();
				handicapRequest.setHd(new RequestHead());
				handicapRequest.getHd().setPi(ApiProtocolConstants.PI_HANDICAP);
				handicapRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					handicapRequest.getHd().setSi(AppApplication.si);
				}else{
					handicapRequest.getHd().setSi("1");
				}
				handicapRequest.setBd(paramters);
				Response response = _post(handicapRequest, handler, context);
				System.out.println("response: " + response.toString());
				if(response.getHd().getRid()>=0){
					// The body is a single record, split on '|' without a ';' split.
					String[] fileds = response.getBd().toString().split("\\|");
					ProductData productData = new ProductData();
					HandicapData handicapData = new HandicapData();
					// Ten levels are created up front so the array never holds nulls even when the
					// record is too short to fill them.
					TickData[] buySellData = new TickData[]{new TickData(),new TickData(),new TickData(),new TickData(),
							new TickData(),new TickData(),new TickData(),new TickData(),new TickData(),new TickData()};
					// At least 33 fields are needed; a shorter record still sends what 1, with the
					// three objects left as they were created.
					if(fileds.length>32){
						handicapData.setYesterdayClosePrice(fileds[1]);
						handicapData.setClosePrice(fileds[2]);
						handicapData.setOpenPrice(fileds[3]);
						handicapData.setHighPrice(fileds[4]);
						productData.setHighPrice(fileds[4]);
						handicapData.setLowPrice(fileds[5]); 
						productData.setLowPrice(fileds[5]);
						handicapData.setCurrentPrice(fileds[6]);
						productData.setCurrentPrice(fileds[6]); 
						handicapData.setOpenSumCount(fileds[9]); 
						handicapData.setCloseSumCount(fileds[10]);
						handicapData.setHoldSumCount(fileds[11]);
						// Field 13 feeds the buy price on both objects and level 0, and field 23
						// feeds the sell price and level 5, so the top prices appear in three
						// places.
						handicapData.setBuyPrice(fileds[13]);
						productData.setBuyPrice(fileds[13]);
						handicapData.setBuyCount(fileds[14]); 
						handicapData.setSellPrice(fileds[23]);
						productData.setSellPrice(fileds[23]);
						handicapData.setSellCount(fileds[24]);
						// Levels 0–4 take price and count pairs from fields 13–22 and levels 5–9
						// from fields 23–32, e.g. level 2 reads fields 17 and 18.
						buySellData[0].setPrice(fileds[13]);
						buySellData[0].setCount(fileds[14]);
						buySellData[1].setPrice(fileds[15]);
						buySellData[1].setCount(fileds[16]);
						buySellData[2].setPrice(fileds[17]);
						buySellData[2].setCount(fileds[18]);
						buySellData[3].setPrice(fileds[19]);
						buySellData[3].setCount(fileds[20]);
						buySellData[4].setPrice(fileds[21]);
						buySellData[4].setCount(fileds[22]);
						buySellData[5].setPrice(fileds[23]);
						buySellData[5].setCount(fileds[24]);
						buySellData[6].setPrice(fileds[25]);
						buySellData[6].setCount(fileds[26]);
						buySellData[7].setPrice(fileds[27]);
						buySellData[7].setCount(fileds[28]);
						buySellData[8].setPrice(fileds[29]);
						buySellData[8].setCount(fileds[30]);
						buySellData[9].setPrice(fileds[31]);
						buySellData[9].setCount(fileds[32]);
					}
					// The receiver looks the parts up by the keys "handicap", "product" and
					// "buysell".
					Map<String,Object> handicapMap = new HashMap<String,Object>();
					handicapMap.put("handicap", handicapData);
					handicapMap.put("product", productData);
					handicapMap.put("buysell",buySellData);
					Message m = new Message();
					m.what = 1;
					m.obj = handicapMap;
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				}
			}
		});
	}

	/**
	 * 获取成交明细
	 * @param handler
	 * @param context
	 **/
	public void loadDetailData(final Handler handler,final Context context,final Map<String,Object> paramters){
		// Loads trade details for the caller's parameters and sends what 1 with a list of
		// TickData, or what 0 when rid is negative.
		ThreadPoolService.getInstance().submit(new Runnable() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void run() {
				/*
					[command:10119]
					[head]
					[Param1:sessionKey]
					[/head]
					响应按;分隔记录, 每条记录按|分隔字段
				 */
				Request detailRequest = new Request();
				detailRequest.setHd(new RequestHead());
				detailRequest.getHd().setPi(ApiProtocolConstants.PI_DETAIL);
				detailRequest.getHd().setSq(QUOTATION_SQ.getAndIncrement());
				if(AppApplication.isLogin&&AppApplication.sessionKey!=null){
					detailRequest.getHd().setSi(AppApplication.si);
				}else{
					detailRequest.getHd().setSi("1");
				}
				detailRequest.setBd(paramters);
				Response<?> response = _post(detailRequest, handler, context);
				if(response.getHd().getRid()>=0){
					String strResponse = response.getBd().toString();
					// An empty reply is answered at once with what 1 and an empty list, and the
					// method returns before splitting.
					if(strResponse==null||strResponse.equals("")){
						Message m = new Message();
						m.what = 1;
						m.obj = new ArrayList<>();
						handler.sendMessage(m);
						return;
					}
					String[] strTickData = strResponse.split(";");
					String[] fileds;
					TickData tickData;
					List tickDatas = new ArrayList();
					for (int i = 0, len = strTickData.length; i < len; i++) {
						fileds = strTickData[i].split("\\|");
						tickData = new TickData();
						if(fileds.length>0){
							// Unlike the tick and days calls, time, price and count come from
							// fields 1, 2 and 3.
							tickData.setTime(fileds[1]);
							tickData.setPrice(fileds[2]);
							tickData.setCount(fileds[3]);
							// The time must also be non-empty, so a record whose field 1 is "" is
							// dropped.
							if(tickData.getTime()!=null &&!tickData.getTime().equals("")&&
									tickData.getPrice()!=null &&
									tickData.getCount()!=null
									){
								tickDatas.add(tickData);
							}
						}
					}
					Message m = new Message();
					m.what = 1;
					m.obj = tickDatas;  
					handler.sendMessage(m);
				}else{
					Message m = new Message();
					m.what = 0;
					handler.sendMessage(m);
				}
			}
			
		});
	}
}
