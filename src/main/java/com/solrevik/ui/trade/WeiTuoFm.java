/*
 * Shows the pending order list with pull-to-refresh and lets the user cancel an order by tapping
 * it. Every network request replies to the shared handler, which fills the list, shows errors or
 * toasts, and reloads the list after a successful cancel. A single loading dialog is opened before
 * each request and closed when a reply arrives. TradeFm also triggers reloads through onRefresh
 * when this page is selected or a related broadcast arrives.
 */
package com.solrevik.ui.trade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.adapter.TradeWeiTuoListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpLimitOrder;
import com.solrevik.api.bean.order.RqOrder;
import com.solrevik.app.JBAppApplication;
import com.solrevik.ui.base.JBMainTabActivity;
import com.solrevik.ui.view.CustomDialog;
import com.solrevik.ui.view.LoadingDialog;
import com.solrevik.ui.view.XListView2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeiTuoFm  extends Fragment implements View.OnClickListener,XListView2.IXListViewListener{
    @Bind(R.id.lv)
    XListView2 mListView;
    TradeWeiTuoListAdapter adapter;
    List<RpLimitOrder> limitOrderList;
    public Dialog loadingDialog;
    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across recreations, so it is detached from its old parent before
        // being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView=inflater.inflate(R.layout.jb_trade_weituo, null);
            initView(rootView);
        }
        // onDestroyView unbinds and sets mListView to null, so the kept root view is bound again
        // on every onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }
    void initView(View view){
        ButterKnife.bind(this, rootView);
       mListView.setPullRefreshEnable(true);
       mListView.setPullLoadEnable(false);
      mListView.setXListViewListener(this);
       // Enables pull-to-refresh only, not load-more, and stamps the header with the current time.
       mListView.setRefreshTime(getTime());
  }

    @Override
    public void onResume() {
        // The order list is fetched on each resume, but only when logged in with a session key.
        if (JBAppApplication.isLogin&&JBAppApplication.sessionKey!=null){
            showLoadingDialog();
            ApiClient.getInstance().loadLimitOrder(handler, getActivity());
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg); // 获取委托单
            JBMainTabActivity tabActivity= (JBMainTabActivity) getActivity();
            // Replies that arrive after the fragment has left its activity are dropped.
            if (tabActivity==null){
                return ;
            }
            switch (msg.what){
                // Message 0 signals a request error and is shown through the activity.
                case 0:
                    tabActivity.showErrMsg();
                    break;
                case 1:
                    // If the view was unbound in the meantime, the list reply is dropped and only
                    // the loading dialog is closed.
                    if (mListView==null){
                        hideLoadingDialog();
                        return ;
                    }
                    onLoad();
                    hideLoadingDialog();
                    // The reply list replaces the old one and gets a new adapter and click
                    // listener each time.
                    limitOrderList = (List<RpLimitOrder>) msg.obj;
                    adapter=new TradeWeiTuoListAdapter(tabActivity,limitOrderList );
                    mListView.setAdapter(adapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list position is one higher than the index in
                                // limitOrderList, so position - 1 picks the tapped order.
                                showAlertDialog(limitOrderList.get(position-1));
                        }
                    });
                    break;
                // Message 2 carries a text reply in obj, which is shown as a toast.
                case 2:
                    hideLoadingDialog();
                    tabActivity.showToast(msg.obj.toString());
                    break;
                // After a successful cancel the list is reloaded so the cancelled order
                // disappears.
                case 7:
                    hideLoadingDialog();
                    tabActivity.showToast("撤单成功!");
                    showLoadingDialog();
                    ApiClient.getInstance().loadLimitOrder(handler, tabActivity);
                    break;

                // mListView is null after onDestroyView, so the refresh header is reset only while
                // the view is bound.
                case 8:
                    if (mListView!=null){
                        onLoad();
                    }
                    hideLoadingDialog();
                    break;
                // Message 9 asks for a fresh order list.
                case 9:
                    showLoadingDialog();
                    ApiClient.getInstance().loadLimitOrder(handler, tabActivity);
                    break;

            }
        }
    };
    public  void  showAlertDialog(final RpLimitOrder rpLimitOrder){
        // Only orders with status 1 or 4 can be cancelled; for any other status a tap does
        // nothing.
        if (rpLimitOrder.getOrstatus()==1||rpLimitOrder.getOrstatus()==4){
           CustomDialog.Builder builder=new CustomDialog.Builder(getActivity());
            String content="";
            // ocflag 1 selects the "订立" wording and anything else the "调期" wording; bsflag 1 gives
            // the buy wording and any other value the sell wording.
            if (rpLimitOrder.getOcflag()==1){//开仓
                if (rpLimitOrder.getBsflag()==1){
                    content="操    作：订立买撤单";
                } else {
                    content="操    作：订立卖撤单";
                }
            }else {
                if (rpLimitOrder.getBsflag()==1){
                    content="操    作：调期买撤单";
                } else {
                    content="操    作：调期卖撤单";
                }
            }
             builder.setMessage(content,"商品名称："+rpLimitOrder.getCtorname(),
                     "数    量："+rpLimitOrder.getOrqty(),
                     "价    格："+rpLimitOrder.getOrprice());
            builder.setTitle("委托撤单确认");
            builder.setPositiveButton("确认撤销", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoadingDialog();
                    // The cancel request copies contract, quantity, flags and price from the
                    // order, uses order type 3, and points rnno at the order's number so the
                    // server knows which order to cancel.
                    RqOrder rqOrder=new RqOrder();
                    rqOrder.setDid(JBAppApplication.did);
                    rqOrder.setCtid(rpLimitOrder.getCtid());
                    rqOrder.setOrqty(rpLimitOrder.getOrqty()); //数量
                    rqOrder.setOcflag(rpLimitOrder.getOcflag());//开仓平仓
                    rqOrder.setBsflag(rpLimitOrder.getBsflag());
                    rqOrder.setOrprice(rpLimitOrder.getOrprice());//价格
                    rqOrder.setOrtype(3);
                    rqOrder.setRnno(rpLimitOrder.getOrno());
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = formatter.format(new Date());
                    rqOrder.setRttime(time);
                    ApiClient.getInstance().cancelOrder(handler,getActivity(),rqOrder);
                }
            });
           builder.setNegativeButton("取消",
                   new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                           dialog.dismiss();
                       }
                   });
            builder.create().show();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    @Override
    public void onRefresh() {
        showLoadingDialog();
        ApiClient.getInstance().loadLimitOrder(handler, getActivity());
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends the refresh animation and updates the "last refreshed" time, in month-day hour:minute
     * format.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }

    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }
    /**
     * At most one loading dialog exists at a time, and none is created once the fragment has no
     * activity.
     */
    public   void showLoadingDialog( ) {
        if (loadingDialog == null&&getActivity()!=null) {
            loadingDialog = LoadingDialog.create(getActivity()).setMessage("").show();
        }
    }

    /**
     * Clearing the field lets the next showLoadingDialog create a new dialog.
     */
    public   void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
