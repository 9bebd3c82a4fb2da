/*
 * Opens the fund management web page for the current account. The URL is JBConstants' base address
 * with the account appended; it and the title go into the launching intent before super.onCreate
 * runs.
 */
package com.solrevik.ui.my;

import android.os.Bundle;

import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.ui.index.JBWebViewActivity;

/**
 * 资金管理：在网页中打开银行账户管理页面
 */
public class FundBankManagerActivity extends JBWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URLSTRING, JBConstants.getFundBankManager_Url_act() + JBAppApplication.account);
        getIntent().putExtra(EXTRA_TitleSTRING, "资金管理");
        super.onCreate(savedInstanceState);
    }
}
