/*
 * Shows one product's quote in landscape and fills the price, change, bid/ask, high/low and
 * update-time views from productObj. A row of tabs swaps in the order-book, detail, minute,
 * two-day or period-chart fragment, and initViews clicks the tab named by the "cycle" extra. Live
 * prices come two ways. One is a WebSocket quotation stream that onResume subscribes to and
 * onPause disposes. The other is a timed refresh chain: each handler tick renders the last HTTP
 * result, then starts a worker that fetches again and schedules the next tick. Both paths render
 * through initTVvalue on the main thread, and the handler also shows the toasts for order success
 * or failure.
 */
package com.solrevik.kchart.marketDetail.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.R;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.bean.quotation.RpContract;
import com.solrevik.api.bean.quotation.RpQuotation;
import com.solrevik.app.AppSetting;
import com.solrevik.app.JBAppApplication;
import com.solrevik.kchart.api.ApiConfig;
import com.solrevik.kchart.common.util.ConvertUtil;
import com.solrevik.kchart.common.util.DateUtil;
import com.solrevik.kchart.common.util.NumberUtil;
import com.solrevik.kchart.common.util.StringUtil;
import com.solrevik.kchart.http.HttpClientHelper;
import com.solrevik.kchart.marketDetail.model.entity.Product;
import com.solrevik.kchart.marketDetail.model.response.CommonResponse;
import com.solrevik.utils.JBIcon;
import com.mikepenz.iconics.IconicsDrawable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.LinkedHashMap;
import java.util.Map;

public class LandProductDetailAct extends KlineBaseActivity implements View.OnClickListener  {

	
  public static final String TAG="LandProductDetailAct";
  public static final int MSG_REFRESH = 0;//实时数据刷新消息
  public static final int MSG_REFRESH_REPEAT = 1;//后台定时刷新

  /**
   * 下单失败
   */
  public static final int MSG_WeiTuoFailed = 2;
  /**
   * 下单成功
   */
  public static final int MSG_WeiTuoSuccess = 3;

  /**
   * Precision of the matching contract, set by setTheScale. The quote views are formatted with the
   * product's own scale instead.
   */
  private int scale;
  
  TextView tv_title;
	TextView  tv_price;
	TextView tv_change ;
	TextView tv_bid;
	TextView tv_ask;
	TextView tv_high;
	TextView tv_low ;
	TextView tv_time;
	View tv_1m ;
	
	View tvPankou ;
	View tvKdetail ;
	View tv_5d ;
	View tv_day ;
	View tv_week ;
	View tv_month ;
	View tv_1minute ;
	View tv_5minute ;
	View tv_15minute ;
	View tv_30minute ;
	View tv_60minute ;
	View tv_120minute ;
	View tv_240minute ;
	/**
	 * The tab that is highlighted now. onClick deselects it before switching, so it must be
	 * non-null once initViews has run.
	 */
	View selectView=null;
	
	/**
	 * Filled by setTheScale from the matching contract; for example, scale 2 and scalemul 5 give
	 * 0.1^2 × 5 = 0.05. Until a contract matches, these keep the defaults shown.
	 */
	private double pujingdanwei = 0;
	private int xiadanpujing = 1;
	private double minqty = 0d;
	private double maxqty = 0d;
	
  public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.land_act_productdetail);
     initName();
     
  }

	
	public void initViews() {
	   
	
			
			View titleView= findViewById(R.id.titleView);
			// The extra holds a color resource id, not a color value, so it is resolved through
			// getResources before use.
			int colorRes=getIntent().getIntExtra("color",R.color.fm_red_color);
			if(titleView!=null)
				titleView.setBackgroundColor(this.getResources().getColor(colorRes));
		 
	    //switch to portrait
	    ImageView iv_switchToPortrait=(ImageView) findViewById(R.id.iv_switchtoportrait);
	    iv_switchToPortrait.setImageDrawable(new IconicsDrawable(this).icon(JBIcon.Icon.con_switchtoportrait).color(getResources().getColor(R.color.jb_white)).sizePx(48));
	    
	   
		 tv_title = (TextView) findViewById(R.id.tv_title);		
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_change = (TextView) findViewById(R.id.tv_change );
		tv_bid = (TextView) findViewById(R.id.tv_buy_price);
		tv_ask = (TextView) findViewById(R.id.tv_sell_price);
		tv_high = (TextView) findViewById(R.id.tv_high_price);
		tv_low = (TextView) findViewById(R.id.tv_low_price);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_1m = findViewById(R.id.tv_1m);
		selectView=tv_1m;
		tvPankou = findViewById(R.id.tv_land_pankou);
		tvKdetail = findViewById(R.id.tv_land_kdetail);
		tv_5d = findViewById(R.id.tv_2d);
		tv_day = findViewById(R.id.tv_day);
		tv_week = findViewById(R.id.tv_week);
		tv_month = findViewById(R.id.tv_month);
		tv_1minute = findViewById(R.id.tv_1minute);
		tv_5minute = findViewById(R.id.tv_5minute);
		tv_15minute = findViewById(R.id.tv_15minute);
		tv_30minute = findViewById(R.id.tv_30minute);
		tv_60minute = findViewById(R.id.tv_60minute);
		tv_120minute= findViewById(R.id.tv_120minute);
		tv_240minute= findViewById(R.id.tv_240minute);
		
		if(tvPankou!=null)
		tvPankou.setOnClickListener(this);
		if(tvKdetail!=null)
		tvKdetail.setOnClickListener(this);
		tv_1m.setOnClickListener(this);
		tv_5d.setOnClickListener(this);
		tv_day.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		tv_1minute.setOnClickListener(this);
		tv_5minute.setOnClickListener(this);
		tv_15minute.setOnClickListener(this);
		tv_30minute.setOnClickListener(this);
		tv_60minute.setOnClickListener(this);
		tv_120minute.setOnClickListener(this);
		tv_240minute.setOnClickListener(this);
		
		String cycle=getIntent().getStringExtra("cycle");
		if(cycle!=null)
		{
			// Unrecognised cycle strings leave the tv_1m default set above in place.
			if(cycle.equals("BUYSELL"))
				selectView=tvPankou;
			else if(cycle.equals("DETAIL"))
				selectView=tvKdetail;
			else if(cycle.equals("TWODAY"))
				selectView=tv_5d;
			else if(cycle.equals("DAY"))
				selectView=tv_day;
			else if(cycle.equals("WEEK"))
				selectView=tv_week;
			else if(cycle.equals("MONTH"))
				selectView=tv_month;
			else if(cycle.equals("1"))
				selectView=tv_1minute;
			else if(cycle.equals("5"))
				selectView=tv_5minute;
			else if(cycle.equals("15"))
				selectView=tv_15minute;
			else if(cycle.equals("30"))
				selectView=tv_30minute;
			else if(cycle.equals("60"))
				selectView=tv_60minute;
			else if(cycle.equals("120"))
				selectView=tv_120minute;
			else if(cycle.equals("240"))
				selectView=tv_240minute;
		}
		
		// performClick runs onClick, which loads the matching fragment; a cycle whose optional tab
		// the layout lacks keeps the one-minute tab tv_1m.
		if(selectView==null)
			selectView=tv_1m;
		// onClick first deselects selectView, and here that is this same view, so it ends up
		// selected again and its fragment is loaded.
		selectView.setSelected(true);
		selectView.performClick();
	}
	@Override
	public void onClick(View v) {
				int id=v.getId();
				if(id==R.id.tv_land_pankou)
				{
					// Only the two non-chart tabs write klineCycle here. Chart tabs leave it as it
					// was and pass their cycle string to getFragment instead.
					klineCycle="BUYSELL";
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true);
					replaceFragment(getBuySellFragment(), false);
				}
				else if(id==R.id.tv_land_kdetail)
				{
					
					klineCycle="DETAIL";
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true);
					replaceFragment(getDetailFragment(), false);
				}else
				 if(id==R.id.tv_1m)
				{
					
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true);
						replaceFragment(getMinuteFragment(), false);
				}else if(id==R.id.tv_2d)
				{
					
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true);
					replaceFragment(getTwoDaysFragment(), false);
				}else if(id==R.id.tv_day)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("DAY"), false);
				}else if(id==R.id.tv_week)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("WEEK"), false);
				}else if(id==R.id.tv_month)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("MONTH"), false);
				}else if(id==R.id.tv_1minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("1"), false);
				}else if(id==R.id.tv_5minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("5"), false);
				}else if(id==R.id.tv_15minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("15"), false);
				}else if(id==R.id.tv_30minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("30"), false) ;
				}else if(id==R.id.tv_60minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("60"), false) ;
				} else if(id==R.id.tv_120minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("120"), false) ;
				}else if(id==R.id.tv_240minute)
				{
					selectView.setSelected(false);
					selectView=v;
					selectView.setSelected(true); 
					replaceFragment(getFragment("240"), false) ;
				} 
		
	}

	@Override
	public void initListener() {
	
	}

	/**
	 * tv_title is assigned only in initViews, so initViews must have run before this. productObj
	 * must also be non-null here, because getName is called before initTVvalue's null check.
	 */
	@Override
	 void initName() {

		tv_title.setText(productObj.getName());
	   
	    initTVvalue(productObj);

	}
   /**
    * Renders one Product into the quote views, and is called for WebSocket updates, timed
    * refreshes and at start. A null product is ignored.
    */
   void  initTVvalue(Product p)
   {
	   if(p==null)
		   return;
	   setAppCommonTitle(p.getName());
	   // On the WebSocket path p is productObj itself, so these are self-assignments. On the
	   // refresh path they copy the fetched type and close price into productObj.
	   productObj.setType(p.getType());
	   productObj.setClosePrice(p.getClosePrice());
	   if(tv_price!=null)
	   tv_price.setText(p.getPrice()==null||p.getPrice().length()==0 ?"-": p.getPrice());
	   if(tv_time!=null)
	   tv_time.setText("最后更新："+DateUtil.formatDate(ConvertUtil.NVL(p.getDateTime(),""),"yyyyMMddHHmmss","HH:mm:ss"));
	   
	   // Missing prices count as "0", while a non-numeric string makes parseDouble throw. Example:
	   // price "105.5" and close "100" give val 5.5 and per 0.055, so per×100 = 5.5 is shown with
	   // 2 places and a "+".
	   double val=Double.parseDouble(ConvertUtil.NVL(p.getPrice(),"0"))-Double.parseDouble(ConvertUtil.NVL(p.getClosePrice(),"0"));
	   // A missing or zero close price makes this a double division by 0, which yields Infinity or
	   // NaN rather than an exception.
	   double per=val/Double.parseDouble(ConvertUtil.NVL(p.getClosePrice(),"0"));
	   String perStr="";
	   // Zero gets no sign, and negative values carry their own minus from the number itself.
	   if(per>0)
		   perStr="+"+NumberUtil.beautifulDouble(per*100, 2)+"%";
	   else
		   perStr=NumberUtil.beautifulDouble(per*100, 2)+"%";
	   if(tv_change!=null)
	   {
		   if(val>0 )
		   tv_change.setText("+"+NumberUtil.beautifulDouble(val,p.getScale())+"("+perStr+")");
		   else
			   tv_change.setText(NumberUtil.beautifulDouble(val,p.getScale())+"("+perStr+")");
	   }
	   // Unlike price, time and change, these four views are not null-checked, so the layout must
	   // contain them.
	   tv_high.setText("高:"+p.getHighPrice());
	   tv_low.setText("低:"+p.getLowPrice());
	   tv_ask.setText("卖:"+p.getSellPrice());
	   tv_bid.setText("买:"+p.getBuyPrice());
	    
   }
  
	private void setTheScale() {
	   
		 // Finds the contract whose id equals the current product id. The first match wins, and
		 // with no match all five fields keep their earlier values.
		 for (int i = 0; i < JBAppApplication.rpContractList.size(); i++) {
             RpContract contract = JBAppApplication.rpContractList.get(i);
             if (contract.getId() == mProductData.getProducID()) {
                 scale = contract.getScale();
                 pujingdanwei = (Math.pow(0.1, scale)) * (1d *contract.getScalemul());
                 // The spunit value is truncated toward zero, so 2.9 becomes 2.
                 xiadanpujing = (new Double(contract.getSpunit())).intValue();
                 minqty = contract.getMinqty();
                 maxqty = contract.getMaxqty();
                 break;
             }
         }
	}

	
	/**
	 * Live only between onResume and onPause. It is disposed before resubscribing, so a second
	 * onResume never leaves two subscriptions running.
	 */
	private Disposable quotationSubscription;
	
	@Override
	protected void onResume() {
		super.onResume();
		 
		// Starts a fresh refresh chain. The chain number it bumps also invalidates any worker
		// still running from before the pause.
		sendHandler(true);
		 setTheScale();
		 if(quotationSubscription!=null)
		 {
			 quotationSubscription.dispose();
			 quotationSubscription =null;
		 }
		 // Keeps only quotes for this product by comparing ctId with productObj's id. The id must
		 // parse as an int.
		 quotationSubscription = WebSocketManager.instance().getQuotationSubject().filter(new Predicate<RpQuotation>() {
				@Override
				public boolean test(RpQuotation rpQuotation) throws Exception {
					return productObj!=null&&rpQuotation.getCtId()==Integer.parseInt(productObj.getId());
				}
			}).subscribe(new Consumer<RpQuotation>() {
				@Override
				public void accept(RpQuotation rpQuotation) throws Exception {
					Log.i("收到新的行情",rpQuotation.getCtractName()+" 最新价格："+rpQuotation.getCurPrice());
					// productObj is updated in place, so later renders and refreshes start from
					// these prices. Each price is formatted with the product's own scale.
					final Product product=productObj;
					product.setPrice(NumberUtil.beautifulDouble(rpQuotation.getCurPrice(),product.getScale()));
					product.setHighPrice(NumberUtil.beautifulDouble(rpQuotation.getHprice(),product.getScale()));
					product.setLowPrice(NumberUtil.beautifulDouble(rpQuotation.getLprice(),product.getScale()));
					product.setOpenPrice(NumberUtil.beautifulDouble(rpQuotation.getOprice(),product.getScale()));
					product.setClosePrice(NumberUtil.beautifulDouble(rpQuotation.getYrp(),product.getScale()));
					product.setBuyPrice(NumberUtil.beautifulDouble(rpQuotation.getBprice1(),product.getScale()));
					product.setSellPrice(NumberUtil.beautifulDouble(rpQuotation.getSprice1(),product.getScale()));
					product.setDateTime(rpQuotation.getqTime());
					// accept runs on whatever thread the subject emits on, so rendering is posted
					// to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							initTVvalue(product);
						}
					});

				}
			});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sendHandler(false);
		if(quotationSubscription!=null)
		{
			quotationSubscription.dispose();
			quotationSubscription =null;
		}
	}
	/**
	 * Built without an explicit Looper during activity construction, so it is bound to the main
	 * thread's looper and handleMessage may touch views.
	 */
	Handler handler = new Handler() {
	        public void handleMessage(Message msg) {
	            // 处理消息
	            super.handleMessage(msg);
	            switch (msg.what) {
	            // A no-op. startThread's immediate MSG_REFRESH only reaches this case.
	            case MSG_REFRESH:
					break;
	            case MSG_REFRESH_REPEAT://定时刷新
	            	// A tick of an earlier chain (queued by a worker after sendHandler) is dropped.
	            	if(msg.arg1!=refreshChain)
	            		break;
	            	// Trace: tick 1 renders nothing because refreshObject is still null, then
	            	// starts a fetch. That worker stores the result and queues tick 2, which
	            	// renders it and starts the next fetch, and so on.
	            	setNewData();
	                startThread(MSG_REFRESH_REPEAT);
	                break;
					case MSG_WeiTuoFailed://下单失败
						hideLoadingDialog();
						// Senders must put the error text in obj, since toString is called on it
						// without a check.
						Toast.makeText(LandProductDetailAct.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						break;

					case MSG_WeiTuoSuccess://下单成功
						hideLoadingDialog();
						Toast.makeText(LandProductDetailAct.this, "委托成功!", Toast.LENGTH_SHORT).show();
						break;
	            }
	 
	        }
	    };

	    /** Counts the refresh chains; sendHandler starts a new one, so older workers queue no tick. */
	    int refreshChain=0;
	    void sendHandler(boolean isBegin)
	    {
	    	// Removing the pending tick and bumping the chain together end the old chain. A worker
	    	// already in flight will queue its tick under the old number, and that tick is then
	    	// dropped.
	    	handler.removeMessages(MSG_REFRESH_REPEAT);
	    	refreshChain++;
	    	//判断时段，判断是否刷新
			if(!isBegin)
				return;
	    	AppSetting appSetting= AppSetting.getInstance(LandProductDetailAct.this);
	    	if(!appSetting.isInRefreshTime())
	    		return;
	    	if(appSetting.getAppRefreshTime()==-1)
	    		return;
	    	// The first delay uses the Wi-Fi setting in seconds, so 5 becomes 5000 ms. Later ticks
	    	// use getAppRefreshTime in startThread instead.
	    	handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH_REPEAT, refreshChain, 0), appSetting.getRefreshTimeWifi()*1000);
	    } 
	   
	    /**
	     * Runs on the main thread for each tick. It shows the result of the previous fetch, and
	     * does nothing until a fetch has succeeded or once the activity is finishing.
	     */
	    void setNewData()
	    { 
	    	if(isFinishing())
	    		return;
	    	if(refreshObject==null)
	    		return;
	    	initTVvalue(refreshObject);
  	 
	    }
	    /**
	     * Written by the worker thread and read on the main thread. It keeps the last successful
	     * result and is never cleared.
	     */
	    Product refreshObject=null;
	    /**
	     * A blocking POST that runs on startThread's worker. It sends the product code plus
	     * whatever ApiConfig.initParam adds, and a product without a code is not fetched.
	     */
	    void getRefreshData() {
	    	try {
	    		String symbol = productObj.getCode();
	      		if(StringUtil.isEmpty(symbol))
	      			return;
	    		        String url = "https://api.quotes.example/stockinfo.php";
	    		        Map<String, String> params = new LinkedHashMap<>();            
	    		        params.put("code", symbol);   
	    				params = ApiConfig.initParam(this,params);
	    				String res = HttpClientHelper.getStringFromPost(this,url, params);
	    		        if(res != null){
	    		            CommonResponse<Product> resp = CommonResponse.fromJson(res,Product.class);
	    		            if (resp.isSuccess()) {
	    		                if(resp.getData()!=null)
	    		                {
	    		                	 refreshObject=resp.getData();
	    		                }
	    		                
	    		                    // This also runs on success with null data, so productNewData
	    		                    // then receives the previous result.
	    		                    productNewData = refreshObject; 
	    		            }
	    		        }
	    		    } catch (Exception e) {
	    		        // Network and parsing errors are only printed, so the chain goes on and
	    		        // keeps showing the last good result.
	    		        e.printStackTrace();
	    		    }
	    }
	    /**
	     * Fetches on a new thread, then posts the next message. When the activity is finishing or
	     * refresh is set to -1, it posts nothing and the chain ends.
	     */
	    protected  void startThread(final int msgWhat) {   
	        // Captured before the thread starts, so the tick it queues carries the chain that was
	        // current when the fetch began.
	        final int chain=refreshChain;
	        new Thread(){
	            public void run() {
	                Log.v(TAG, "startThread run");
	                //处理刷新
	               getRefreshData();
	                // 处理刷新结束
 
	                if(isFinishing())
			    		return;
	                // The refresh-time window is checked only in sendHandler, not here, so a
	                // running chain continues past it.
	                if( (AppSetting.getInstance(LandProductDetailAct.this).getAppRefreshTime()==-1))
	                	return ;
	                 	
	                	if(msgWhat==MSG_REFRESH){
	                		handler.sendEmptyMessage(msgWhat);
	                	}

	                    if(msgWhat == MSG_REFRESH_REPEAT){
	                    	handler.sendMessageDelayed(handler.obtainMessage(msgWhat, chain, 0),
			    	 	    			AppSetting.getInstance(LandProductDetailAct.this).getAppRefreshTime()*1000);
	                    }
	              
	            }
	        }.start();
	    }
	  

    public boolean isActivityFitsSystemWindows() {
        return false;
    }

  
}
