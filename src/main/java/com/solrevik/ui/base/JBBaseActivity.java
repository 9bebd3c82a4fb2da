/*
 * Base activity that registers each instance in the application's alive-activity list from
 * creation until destruction, offers a single loading dialog and toast helpers, and hides the soft
 * keyboard on back or on a touch outside the focused EditText. onStart and onStop tie the shared
 * WebSocketManager and the two background services to whether the app is in the foreground. When
 * an activity starts while the app is foreground, it enables reconnecting, connects if no
 * connection exists and starts missing services. When an activity stops and the app has left the
 * foreground, it undoes these steps. Subclasses must call super in these lifecycle overrides for
 * this to hold.
 */
package com.solrevik.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrevik.R;
import com.solrevik.api.WebSocketModule.WebSocketManager;
import com.solrevik.api.common.NetUtils;
import com.solrevik.app.JBAppApplication;
import com.solrevik.service.LoadCacheService;
import com.solrevik.service.LoadNewPriceService;
import com.solrevik.ui.view.LoadingDialog;
import com.solrevik.utils.AppTools;

import java.util.HashMap;

/**
 * 父类活动，所有活动都集成此类
 */
public abstract class JBBaseActivity extends AppCompatActivity {
    /**
     * 对话框
     */
    public Dialog loadingDialog;

    public Toast toast;

    public View toaskView;

    /**
     * 标题栏左侧（通常情况下）退库按钮控件
     */
    public ImageView ivBack;

    /**
     * 处理handler
     */
    public Handler handler;

    /**
     * API接口参数
     */
    public HashMap<String, Object> apiParams = new HashMap<String, Object>();


    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the removal in onDestroy, so an override that skips super
        // leaves the alive list out of step.
        super.onCreate(savedInstanceState);
        JBAppApplication.aliveActivitys.add(this);
    }

    /**
     * 设置api网络访问失败后返回的提示
     */
    public void showErrMsg() {
        if (NetUtils.getAPNType(this) == -1) {//-1是无网络 不是0 而是-1
            showToast("无网络链接,请检查网络状态.");
        } else {
            showToast(getResources().getString(R.string.httpRequest_error));
        }
        // The loading dialog is dismissed here, so callers reporting a failed request need not
        // hide it themselves.
        hideLoadingDialog();
    }

    /**
     * 显示提示信息
     *
     * @param hint 提示信息
     */
    public void showToast(String hint) {
        Toast.makeText(JBBaseActivity.this, hint, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String hint) {
        Toast.makeText(JBBaseActivity.this, hint, Toast.LENGTH_LONG).show();
    }

    /**
     * 选择器：普通状态显示normal，选中状态显示selected
     */
    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable selected) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, selected);
        // StateListDrawable uses the first state set that matches, and an empty set matches every
        // state, so the selected entry must be added before it or it would never show.
        bg.addState(new int[]{}, normal);
        return bg;
    }


    /**
     * 隐藏输入法键盘
     */
    public void closeInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Only one dialog exists at a time, and a repeated call while it is showing does nothing.
        // The isFinishing check keeps a dialog from opening on a closing window. hideLoadingDialog
        // resets the field, so the next call creates a new dialog.
        if (loadingDialog == null) {
            if (!isFinishing()) {
                loadingDialog = LoadingDialog.create(this).setMessage(getResources().getString(R.string.httpRequest_loading)).show();
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    public float getScreenDensity() {
        // This is the dp-to-pixel scale, e.g. 2.0 on a 320 dpi screen.
        return getResources().getDisplayMetrics().density;
    }

    public int getScreenWith() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    public float getScreenHeight() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This does nothing when no dialog is showing.
        hideLoadingDialog();
        JBAppApplication.aliveActivitys.remove(this);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so the default back handling in super is skipped for the
        // key press.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            closeInput();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回上一页面
     */
    public void back(View view) {
        closeInput();
        finish();
    }

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only on ACTION_DOWN, and the event is still passed on, so the
        // view that was tapped receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts, and a null or other view gives false. Example: an
        // EditText at (40,300) sized 200x50 gives right 240 and bottom 350. A touch at (100,320)
        // lies inside and returns false, while (100,400) returns true. Because the comparisons are
        // strict, a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onStop() {
        super.onStop();
        // This runs on every activity stop, but it acts only once no activity of the app is in the
        // foreground, so moving between activities keeps the connection open.
        if (!AppTools.isAppOnForeground(getApplicationContext())) {
            // app 进入后台
            WebSocketManager webSocketManager = WebSocketManager.instance();
            webSocketManager.setNeedReconectWebSocketConnection(false);
            // Reconnecting is turned off first, and the socket is closed only if checkConnection
            // reports it open.
            if (webSocketManager.checkConnection()) {
                webSocketManager.closeSocketConnnection();
            }

            //结束此服务
            if (AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadNewPriceService")) {
                getApplicationContext().stopService(new Intent(getApplicationContext(), LoadNewPriceService.class));
            }

            //结束此服务
            if (JBAppApplication.isLogin && JBAppApplication.si != null ) {
                if (AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadCacheService")) {
                    getApplicationContext().stopService(new Intent(getApplicationContext(), LoadCacheService.class));
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This mirrors onStop: each activity start in the foreground makes sure the connection and
        // services are running.
        if (AppTools.isAppOnForeground(getApplicationContext())) {
            // app 进入前台
            WebSocketManager webSocketManager = WebSocketManager.instance();
            webSocketManager.setNeedReconectWebSocketConnection(true);
            webSocketManager.setContext(getApplicationContext());
            webSocketManager.setApplication(getApplicationContext());
            // A logged-in user connects with si, and otherwise the fixed "1" is passed. In both
            // cases the checkConnection test avoids opening a second connection.
            if (JBAppApplication.si != null && JBAppApplication.isLogin) {
                if (!webSocketManager.checkConnection()) {
                    webSocketManager.startConnect(JBAppApplication.si);
                }
            } else {
                if (!webSocketManager.checkConnection()) {
                    webSocketManager.startConnect("1");
                }
            }


            // Services are looked up by fully qualified class-name strings, which must match the
            // service classes or a duplicate start or a missed stop would follow.
            if (!AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadNewPriceService")) {
                Intent i = new Intent();
                i.setClass(getApplicationContext(), LoadNewPriceService.class);
                startService(i);
            }

            if (JBAppApplication.isLogin && JBAppApplication.si != null ) {
                if (!AppTools.isServiceRunning(getApplicationContext(), "com.solrevik.service.LoadCacheService")) {
                    Intent i = new Intent();
                    i.setClass(getApplicationContext(), LoadCacheService.class);
                    startService(i);
                }
            }
        }
    }
}
