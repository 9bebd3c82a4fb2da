/*
 * Loads one page in a WebView; onCreate reads the URL, title, navigation-bar flag and page type
 * from string intent extras. A loading dialog is shown for most page types and hidden when the
 * page reports its title or reaches 100% progress. At that point doparameter passes a JSON
 * argument object, once, to the page's setWinArg script for types "0" and "1". File inputs on the
 * page go through takePhoto, which opens a gallery-or-camera chooser, and onActivityResult hands
 * the chosen or captured image URI back to whichever WebView callback is pending. The page can
 * close the activity through the object registered as "demo".
 */
package com.solrevik.ui.index;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.solrevik.R;
import com.solrevik.app.JBAppApplication;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 网页浏览页面
 */
public class JBWebViewActivity extends JBBaseActivity {
    /**
     * Extra keys. All four are read with getStringExtra, so each value must be put as a String,
     * and each is null when absent.
     */
    public static final String EXTRA_URLSTRING = "urlString";
    public static final String EXTRA_TitleSTRING = "titleString";
    public static final String EXTRA_NeedNaviBarTRING = "shownavigationbar";
    public static final String EXTRA_WebType = "WebType";//2 表示不显示现实转圈，0.购彩API 1.版本信息

    WebView webView;
    @Bind(R.id.layout_navigationbar)
    LinearLayout layoutNavigationBar;

    /**
     * Guards doparameter so the script arguments are injected only the first time progress reaches
     * 100.
     */
    private boolean isLoadView = false;// 是否已经初始化加载参数
    private String urlString = null;//地址
    private String titleStr = null;//标题
    private String showNavigationBar = null;//显示导航栏
    private String webType = null;//网页类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbwebview);
        ButterKnife.bind(this);
        urlString = getIntent().getStringExtra(EXTRA_URLSTRING);
        titleStr = getIntent().getStringExtra(EXTRA_TitleSTRING);
        showNavigationBar = getIntent().getStringExtra(EXTRA_NeedNaviBarTRING);
        webType = getIntent().getStringExtra(EXTRA_WebType);
        initView();
    }

    @Bind(R.id.common_first_title_tv)
    TextView tvTitle;

    private void initView() {
        //避免重复显示转圈
        if (webType == null || !webType.equals("2") && !webType.equals("0")) {
            // Reached when webType is null or is neither "2" nor "0". For example, "1" or a
            // missing extra shows the dialog, while "0" and "2" skip it.
            showLoadingDialog();//显示载入框
        }
        //判断是否显示导航条
        if (showNavigationBar != null && showNavigationBar.equals("0")) {
            // Only the exact string "0" hides the bar; null or any other value keeps it visible.
            layoutNavigationBar.setVisibility(View.GONE);
        }
        //初始化导航条
        tvTitle.setText(titleStr);
        // The WebView is looked up by hand rather than bound, so webView stays null until this
        // line runs.
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: calls in doparameter and for the "demo"
        // interface below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        webView.loadUrl(urlString);
        webView.setWebViewClient(new CustomViewClient());
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach DemoJavaScriptInterface as window.demo.clickOnAndroid(...).
        webView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            @SuppressWarnings("unused")
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can reach 100 more than once. The isLoadView flag keeps the injection
                // to one run, while the dialog is hidden every time.
                if (newProgress == 100) {
                    doparameter();
                    hideLoadingDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Any title, even one from an error page, dismisses the loading dialog.
                hideLoadingDialog();
                if (!TextUtils.isEmpty(title) && !title.toLowerCase().contains("error")
                        && !title.toLowerCase().contains("404")) {
                    // 标题正常时不做处理
                }
            }

            //版本4以下 使用避免older than 2.3.问题
            private void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The other openFileChooser overloads end here: the single-file callback is stored
                // for chooseBelow and the chooser is opened.
                Log.e("UploadTrace", "运行方法 openFileChooser-1");
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            //版本4.1-4.4 使用避免4.1崩溃 , 4.3上传成功
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.e("UploadTrace", "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                openFileChooser(uploadMsg);
            }

            //版本4.1-4.4 使用避免4.1崩溃 , 4.3上传成功
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e("UploadTrace", "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                openFileChooser(uploadMsg);
            }

            //版本 >= 5.0
            @SuppressWarnings("null")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.e("UploadTrace", "运行方法 onShowFileChooser");
                // Returning true claims the request, which obliges the activity to call
                // valueCallback later; chooseAbove or clearUploadMessage does so.
                mUploadCallbackAboveL = valueCallback;
                takePhoto();
                return true;
            }
        });
    }

    // 上传图片-----------------------Start
    public static final int REQUEST_CODE_ASK_CAMERA = 123;
    /**
     * Where the camera is told to write its photo. It is also the result sent back when the
     * returned Intent carries no data URI.
     */
    private Uri imageUri;
    /**
     * Only one of these two is set per request: this one on the openFileChooser path and
     * mUploadCallbackAboveL on the onShowFileChooser path. Each is nulled once answered.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that ties onActivityResult to the chooser started in takePhoto.
     */
    private int REQUEST_CODE = 1234; // 可以自定义

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        /*
        我们用到了ContextCompat.checkSelfPermission()和
        ActivityCompat.requestPermissions()这两个方法。
        这两个方法一个是检查是否已经允许了权限，另一个是
        请求权限，他们都是support v4中的方法，用以保持
        兼容。
         */
//        检查是否拥有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without camera permission on API 23 and above, the permission is requested and this
            // attempt ends with a null result, which releases the page's pending file input. No
            // chooser opens, so the user has to start the upload again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
//                申请权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_CAMERA);
                clearUploadMessage();
                return;
            }
        }
        //执行照相
//        Android 6.0 相机适配
        String TPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        // The name comes from the current time in the yyyyMMdd_hhmmss pattern, and the file sits
        // in the public Pictures directory on external storage.
        String fName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        imageUri = Uri.fromFile(new File(TPath + fName));
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri);
        Intent intentGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser is built around the gallery pick, and the camera intent is added as an extra
        // initial option, so the user is offered both.
        Intent intentChooser = Intent.createChooser(intentGallery, "Image Chooser");
        intentChooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,new Parcelable[]{intentCamera});
        startActivityForResult(intentChooser, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback from the openFileChooser path is checked first. If neither callback is
        // pending, only an error toast is shown.
        if (requestCode == REQUEST_CODE) {
            if (this.mUploadCallbackBelow != null) {
                chooseBelow(resultCode,data);
            } else if (this.mUploadCallbackAboveL != null) {
                chooseAbove(resultCode,data);
            } else {
                Toast.makeText(JBWebViewActivity.this,"发生错误",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * <p>Android 5.0以下版本的回调。</p>
     * @param resultCode 返回结果（RESULT_OK 或者 RESULT_CANCELED）
     * @param data 返回数据
     */
    private void chooseBelow(int resultCode, Intent data) {
        Log.e("UploadTrace","返回调用方法--chooseBelow");
        // On RESULT_OK a gallery pick returns its URI in data, while a camera shot usually returns
        // no data or no URI, so imageUri is sent instead. Any other result code sends null, which
        // the WebView treats as a cancel.
        if (RESULT_OK == resultCode) {
            //更新相册
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选择的方式
                Uri uriFromFile = data.getData();
                if (uriFromFile != null) {
                    Log.e("UploadTrace","系统返回URI：" + uriFromFile.toString());
                    this.mUploadCallbackBelow.onReceiveValue(uriFromFile);
                } else {
                    // 拍照时相机可能返回不带URI的data，照片在imageUri
                    this.mUploadCallbackBelow.onReceiveValue(this.imageUri);
                }
            } else {
                Log.e("UploadTrace","自定义结果：" + imageUri.toString());
                // 这里是针对拍照的方式，只要是取出了拍摄的图片就可直接使用
                this.mUploadCallbackBelow.onReceiveValue(this.imageUri);
            }
        } else {
            this.mUploadCallbackBelow.onReceiveValue(null);
        }
        // Cleared so onActivityResult routes the next result to whichever callback is set at that
        // time.
        this.mUploadCallbackBelow = null;
    }

    /**
     * <p>Android 5.0及以上版本的回调。</p>
     * @param resultCode 返回结果（RESULT_OK 或者 RESULT_CANCELED）
     * @param data 返回数据
     */
    private void chooseAbove(int resultCode, Intent data) {
        Log.e("UploadTrace","返回调用方法--chooseAbove");
        // Same decision as chooseBelow, but the URI is wrapped in a one-element array: a picked
        // image gives [uri], a camera shot gives [imageUri], and a cancel gives null.
        if (RESULT_OK == resultCode) {
            //更新相册
            updatePhotos();
            if (data != null) {
                Uri uriFromFile = data.getData();
                if (uriFromFile != null) {
                    Uri[] results = new Uri[]{uriFromFile};
                    for(Uri u:results){
                        Log.e("UploadTrace","系统返回URI：" + u.toString());
                    }
                    this.mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    // 拍照时相机可能返回不带URI的data，照片在imageUri
                    this.mUploadCallbackAboveL.onReceiveValue(new Uri[]{this.imageUri});
                }
            } else {
                Log.e("UploadTrace","自定义结果：" + imageUri.toString());
                this.mUploadCallbackAboveL.onReceiveValue(new Uri[]{this.imageUri});
            }
        } else {
            this.mUploadCallbackAboveL.onReceiveValue(null);
        }
        this.mUploadCallbackAboveL = null;
    }

    /**
     * <p>刷新相册。将所拍的照片显示到相册中。</p>
     */
    private void updatePhotos() {
        // Asks the media scanner to index imageUri so a new photo shows up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(this.imageUri);
        sendBroadcast(intent);
    }

    /**
     * <p>清空回调内容。</p>
     */
    private void clearUploadMessage() {
        // Answers any pending callback with null, as a cancel, and drops it so a later chooser
        // starts clean.
        if (this.mUploadCallbackBelow != null) {
            this.mUploadCallbackBelow.onReceiveValue(null);
            this.mUploadCallbackBelow = null;
        }
        if (this.mUploadCallbackAboveL != null) {
            this.mUploadCallbackAboveL.onReceiveValue(null);
            this.mUploadCallbackAboveL = null;
        }
    }
    // 上传图片-----------------------End


    /**
     * 初始化参数
     */
    private void doparameter() {
        // Runs at most once per activity instance. A webType other than "0" or "1", including
        // null, injects nothing.
        if (isLoadView) {
            // 如果已加载过则不在初始化页面
            return;
        }
        isLoadView = true;
        // Type "0" sends userVal, fid, sid and sKey taken from JBAppApplication, with fid
        // converted by String.valueOf. The map is serialized to JSON and passed as a single-quoted
        // string literal to the page's setWinArg function.
        if (webType != null && webType.equals("0")) {//购彩API
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("userVal", JBAppApplication.account);
            paramsMap.put("fid", String.valueOf(JBAppApplication.did));
            paramsMap.put("sid", JBAppApplication.si);
            paramsMap.put("sKey", JBAppApplication.sessionkeyString);
            String paramsString = JSON.toJSONString(paramsMap);
            webView.loadUrl("javascript:setWinArg('" + paramsString + "')");
        } else if (webType != null && webType.equals("1")) {//版本信息
            Map<String, String> paramsMap = new HashMap<String, String>();
            // For a version name X the page receives {"version":"VX"}.
            paramsMap.put("version", "V" + AppTools.getVersionName(this));
            String paramsString = JSON.toJSONString(paramsMap);
            webView.loadUrl("javascript:setWinArg('" + paramsString + "')");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching both clients stops later page callbacks from reaching the dialog and
        // doparameter. JavaScript is then turned off and AppTools clears cached web data.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        AppTools.cleanWebPageCache(this);
    }

    /**
     * Keeps navigation inside this WebView: tel: links go to the system handler through
     * ACTION_VIEW, any other URL is loaded here, and true is returned in both cases.
     */
    private class CustomViewClient extends WebViewClient {

        // 防止加载网页时调起系统浏览器
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the request on any certificate error, so such pages do not load.
            handler.cancel();
        }


    }

    // declare the object and register it
    final class DemoJavaScriptInterface {
        /**
         * Closes the page only for type "back" with empty data; any other pair is ignored.
         */
        @JavascriptInterface
        public void clickOnAndroid(String type, String data) {
            if (type.equals("back") && data.isEmpty()) {
                finish();
            }
        }

        @JavascriptInterface
        public void clickOnAndroid(String data) {
            finish();
        }

    }
}
