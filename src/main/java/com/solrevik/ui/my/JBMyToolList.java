/*
 * Shows a tool list whose one row opens a web page for adding user information. onCreate sets the
 * layout and binds the views before initView attaches the click listener, because the listener
 * needs the bound field. A tap builds a query from application-wide session values, the account
 * and the converted fund name. It appends that query to the configured base address and starts the
 * web view activity with the page title and type as extras.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.limc.common.utils.StringUtils;

import com.solrevik.R;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.index.JBWebViewActivity;
import com.solrevik.utils.AppTools;

public class JBMyToolList extends JBBaseActivity implements View.OnClickListener {


    @Bind(R.id.ly_infoAdd)
    LinearLayout lyInfoAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jb_my_tool);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        lyInfoAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ly_infoAdd) {
            Log.v("Tag", "Click ly_infoAdd");
            // JBAppApplication.rpFund must be set before the tap. Only its name passes through
            // StringUtils.getUnicode; the other values are appended as they are.
            String rawfname = JBAppApplication.rpFund.getName();
            rawfname = StringUtils.getUnicode(rawfname);

            String query = "?sid=" + JBAppApplication.si + "&sKey=" + JBAppApplication.sessionkeyString + "&fid=" + String.valueOf(JBAppApplication.did) + "&userVal=" + JBAppApplication.account + "&userName=" + rawfname;
            String url = JBConstants.getAddInfo_Web_Url() + query;
            Intent webIntent = new Intent(JBMyToolList.this, JBWebViewActivity.class);
            webIntent.putExtra("urlString",url);
            webIntent.putExtra("titleString","信息补录");
            webIntent.putExtra("WebType","3");

            AppTools.performStartActivity(JBMyToolList.this,webIntent);
        }
    }
}
