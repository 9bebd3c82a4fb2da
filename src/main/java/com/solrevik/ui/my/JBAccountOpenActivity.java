/*
 * Opens the account-opening web page by putting its URL from JBConstants and a title into the
 * launching intent before super.onCreate runs.
 */
package com.solrevik.ui.my;

import android.os.Bundle;

import com.solrevik.app.JBConstants;
import com.solrevik.ui.index.JBWebViewActivity;

/**
 * 开户：在网页中打开开户页面
 */
public class JBAccountOpenActivity extends JBWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URLSTRING, JBConstants.getPerSon_Register_Web_Url());
        getIntent().putExtra(EXTRA_TitleSTRING, "开户");
        super.onCreate(savedInstanceState);
    }
}
