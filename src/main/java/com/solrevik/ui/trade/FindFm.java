/*
 * Shows today's opened and closed orders in two lists and opens the history and fund screens from
 * its entry rows. Loading starts when the page becomes visible to the user, or when it resumes
 * while visible. It sends two requests at once, and each is answered through its own Handler: what
 * 0 means failure, and what 1 carries the list in obj. pendingLoads counts the outstanding replies
 * so that the shared loading dialog is hidden only after both have arrived. Every entry row first
 * checks the login state and opens the login screen instead when the user is logged out.
 */
package com.solrevik.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solrevik.R;
import com.solrevik.adapter.TradeFindDangRiDingLiAdapter;
import com.solrevik.adapter.TradeFindDangRiTiaoQiAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.order.RpCloseOrder;
import com.solrevik.api.bean.order.RpOpenOrder;
import com.solrevik.app.JBAppApplication;
import com.solrevik.ui.base.BaseFragment;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.my.JBShiPanLoginActivity;

import java.util.List;

/**
 * 查询页面：当日订立、当日调期列表，以及资金信息、历史订立、历史调期、历史委托、历史资金的入口
 */
public class FindFm extends BaseFragment implements View.OnClickListener {
    /**
     * Kept across onCreateView calls, so the inflated view and its lists are reused when the
     * fragment is shown again.
     */
    View rootView;
    ListView lvDangriDingli;//当日订立
    ListView lvDangriTiaoqi;//当日调期
    TradeFindDangRiDingLiAdapter dingLiAdapter;
    TradeFindDangRiTiaoQiAdapter tiaoQiAdapter;
    /**
     * Replies still awaited from loadOpenOrder and loadCloseOrder; the loading dialog is hidden
     * when it reaches 0.
     */
    private int pendingLoads = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A reused view may still be attached to its old container, and adding a view that
            // already has a parent throws, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_find, null);
            initView(rootView);
        }
        return rootView;
    }

    private void initView(View view) {
        lvDangriDingli = (ListView) view.findViewById(R.id.lv_dangridingli);
        lvDangriTiaoqi = (ListView) view.findViewById(R.id.lv_dangritiaoqi);
        view.findViewById(R.id.ly_find_account).setOnClickListener(this);
        view.findViewById(R.id.ly_find_historydingli).setOnClickListener(this);
        view.findViewById(R.id.ly_find_historytiaoqi).setOnClickListener(this);
        view.findViewById(R.id.ly_find_historyweituo).setOnClickListener(this);
        view.findViewById(R.id.ly_find_historyfund).setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // TradeFm does not refresh page 6 itself, so the page loads when it is shown.
        if (isVisibleToUser && rootView != null) {
            loadTodayOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a query screen or the login screen while this page is shown.
        if (getUserVisibleHint()) {
            loadTodayOrders();
        }
    }

    private void loadTodayOrders() {
        if (getActivity() == null) {
            return;
        }
        // Without a login and a session key, nothing is requested and no dialog appears, so the
        // lists keep their last contents.
        if (JBAppApplication.isLogin && JBAppApplication.sessionKey != null) {
            // Set before either request starts. Each success lowers it, so two successes take it
            // 2, 1, 0, and the dialog closes on the second.
            pendingLoads = 2;
            ((JBBaseActivity) getActivity()).showLoadingDialog();
            ApiClient.getInstance().loadOpenOrder(openHandler, getActivity());
            ApiClient.getInstance().loadCloseOrder(closeHandler, getActivity());
        }
    }

    /**
     * Returns true after starting the login screen, which tells the caller to stop.
     */
    private boolean turnLoginPage() {
        if (!JBAppApplication.isLogin) {
            Intent intent = new Intent(getActivity(), JBShiPanLoginActivity.class);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (turnLoginPage()) {
            return;
        }
        // Stays null for any other id, so nothing is started.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.ly_find_account://资金信息
                target = FindAccountInfoAct.class;
                break;
            case R.id.ly_find_historydingli://历史订立
                target = FindHistoryDingLiAct.class;
                break;
            case R.id.ly_find_historytiaoqi://历史调期
                target = FindHistoryTiaoQiAct.class;
                break;
            case R.id.ly_find_historyweituo://历史委托
                target = FindHistoryWeiTuo.class;
                break;
            case R.id.ly_find_historyfund://历史资金
                target = FindHistoryFundListActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    /**
     * One reply is done: the dialog goes when neither list is awaited any more. A failure (0)
     * ends all loading.
     */
    private void loadDone(boolean failed) {
        // A failure forces the count to 0 and shows the error instead of just hiding the dialog.
        // The floor at 0 covers a reply that arrives after a failure: 0 - 1 becomes 0, and that
        // later success then hides the dialog.
        pendingLoads = failed ? 0 : Math.max(0, pendingLoads - 1);
        JBBaseActivity activity = (JBBaseActivity) getActivity();
        // The counter is updated even after the fragment has left its activity.
        if (activity == null) {
            return;
        }
        if (failed) {
            activity.showErrMsg();
        } else if (pendingLoads == 0) {
            activity.hideLoadingDialog();
        }
    }

    //当日订立
    Handler openHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://失败
                    loadDone(true);
                    break;
                case 1:
                    // Counted before the view checks, so a reply that can no longer be shown still
                    // finishes the load.
                    loadDone(false);
                    if (getActivity() == null || lvDangriDingli == null) return;
                    // A new adapter for each reply replaces the whole list.
                    dingLiAdapter = new TradeFindDangRiDingLiAdapter(getActivity(), (List<RpOpenOrder>) msg.obj);
                    lvDangriDingli.setAdapter(dingLiAdapter);
                    break;
            }
        }
    };

    //当日调期
    Handler closeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://失败
                    loadDone(true);
                    break;
                case 1:
                    loadDone(false);
                    if (getActivity() == null || lvDangriTiaoqi == null) return;
                    tiaoQiAdapter = new TradeFindDangRiTiaoQiAdapter(getActivity(), (List<RpCloseOrder>) msg.obj);
                    lvDangriTiaoqi.setAdapter(tiaoQiAdapter);
                    break;
            }
        }
    };
}
