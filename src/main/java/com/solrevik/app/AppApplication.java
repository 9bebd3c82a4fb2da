/*
 * Holds process-wide state in static fields: quotation and contract caches, the login session, the
 * https switch and a list of live activities, which classes such as RequestApiUtil read and write
 * directly. onCreate records the application instance and sets up the crash handler and the image
 * loader. The activity list is treated as a stack whose last element is the top.
 */
package com.solrevik.app;

import android.app.Activity;
import android.app.Application;

import com.solrevik.api.bean.RpBankManager;
import com.solrevik.api.bean.fund.RpFund;
import com.solrevik.api.bean.login.RpHeart;
import com.solrevik.api.bean.order.RpHoldOrder;
import com.solrevik.api.bean.quotation.ContractCacheModel;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.utils.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：APP全局的数据管理
 */
public class AppApplication extends Application {

	public static List<String> emoticonList = new ArrayList<String>();
	public static Map<String, Integer> emoticonsIdMap = new HashMap<String, Integer>();// 表情对应Id
	public static List<String> emoticonKeyList = new ArrayList<>();// 表情数据

	public static List<RpQuotation> rpQuotationList = new ArrayList<RpQuotation>(); // 所有的商品列表
	public static List<RpQuotation> marketList = new ArrayList<RpQuotation>(); // 按市场分类的行情列表
	/**
	 * Keyed by integer id.
	 */
	public static Map<Integer, RpQuotation> quotationMap = new HashMap<Integer, RpQuotation>();// 商品信息map
	public static List<RpQuotation> quotationList = new ArrayList<RpQuotation>();//包含用户订阅的商品列表
	public static Map<Integer, ContractCacheModel> contractMap = new HashMap<Integer, ContractCacheModel>();// 商品合约信息map
	public static List<RpContract> rpContractList = new ArrayList<RpContract>(); // 所有的商品合约列表
	public static List<RpHoldOrder> rpHoldOrderList = new ArrayList<>(); //所有的订单列表

	public static RpHeart sRpHeart = null; // 用户心跳数据

	/**
	 * Passed to ZipUtils.unzipRespBd by RequestApiUtil when decoding market-data replies while
	 * logged in.
	 */
	public static boolean isEncrypt = false;        //是否需要加密
	public static String sessionkeyString = null;    //未加密的 sessionkey
	/**
	 * Key bytes for encrypting requests and decrypting replies; it is only used when isLogin is
	 * also true, and null falls back to the default key.
	 */
	public static byte[] sessionKey = null;			//加密的sessionkey
	public static String si = null; //sessionID
	public static int did = 0;
	public static String account = null;
	/**
	 * RequestApiUtil treats a session as usable only when this is true and sessionKey is non-null.
	 */
	public static boolean isLogin = false; // 用户是否是登录状态
	public static int latestNoticeId = 0; // 最新的公告id
	public static RpFund rpFund = null; //用户账户资金情况
	public static List<RpBankManager> rpBankManagerList = null; //银行账户信息
	public static int touchLastNoticeId = 0; // 最后审核过的公告id
	public static String sessionTimeoutTitle = null; //会话超时提示信息
	/**
	 * RequestApiUtil reads this per request, so changing it switches scheme and port for the next
	 * call.
	 */
	public static boolean needHttpsRequest = false; //是否需要使用https请求
	public static boolean isNeedHttpsRequest() {
		return needHttpsRequest;
	}

	public static void setNeedHttpsRequest(boolean isNeedHttpsRequest) {
		AppApplication.needHttpsRequest = isNeedHttpsRequest;
	}

	/**
	 * Stays null until onCreate runs, so getInstance returns null before that.
	 */
	private static AppApplication _context;

	/**
	 * 方法描述： 根据合约id获取行情信息
	 *
	 * @param contractId 合约id
	 * @return 行情信息
	 */
	public static RpQuotation getQutationByContractId(int contractId) {
		// Scans quotationList, not quotationMap, in order and returns the first entry whose ctId
		// matches, or null when none does or the list is empty.
		RpQuotation rpQuotation = null;
		for (int i = 0; i < quotationList.size(); i++) {
			RpQuotation rpQ = quotationList.get(i);
			if (contractId == rpQ.getCtId()) {
				rpQuotation = rpQ;
				break;
			}
		}
		return rpQuotation;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the other initialisers so that getInstance is already valid while they run.
		_context = this;
		initCrash();
		initImageLoader();
	}
	private void initCrash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	public void initImageLoader() {

		// memoryCacheSize is 10 * 1024 * 1024 = 10485760 bytes. Decoded bitmaps are cached at up
		// to 480x800, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800) // maxwidth, max height，即保存的每个缓存文件的最大长宽
				.threadPriority(Thread.MIN_PRIORITY + 3) // 线程优先级
				.tasksProcessingOrder(QueueProcessingType.FIFO) // 任务排序
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(10 * 1024 * 1024) // 内存缓存大小
				.memoryCacheSizePercentage(13) // 内存缓存占用总内存的占比
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
				.imageDownloader(new BaseImageDownloader(this))// 系统默认
				.imageDecoder(DefaultConfigurationFactory.createImageDecoder(true)) // 系统默认的图片解码器
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // 系统默认的展示图片选项
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}


	public static List<Activity> aliveActivitys = new ArrayList<Activity>();//存储活着的Activity

	/**
	 * 关闭所有存活的Activity
	 */
	public static void finishAllActivity() {
		// Each non-null entry is finished, but all entries stay in the list.
		Activity temp = null;
		for (int i = 0; i < aliveActivitys.size(); i++) {
			temp = aliveActivitys.get(i);
			if (temp != null) {
				temp.finish();
			}
		}
	}

	public static Activity getTopActivity(){
		// Needs at least one entry; an empty list makes get throw IndexOutOfBoundsException.
		return aliveActivitys.get(aliveActivitys.size() - 1);
	}

	public static Activity getTopReduceActivity(){
		// Returns the activity below the top and needs at least two entries; e.g. with three
		// activities it returns index 1.
		return aliveActivitys.get(aliveActivitys.size() - 2);
	}

	public static AppApplication getInstance() {
		return _context;
	}

}
