/*
 * Password menu screen with two rows that both open JBRevisePasswordDetailAct. Under
 * jbReviseTypekey it passes 1 from the login-password row and 2 from the fund-password row.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.app.JBConstants;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.utils.AppTools;

public class JBRevisePassword extends JBBaseActivity implements View.OnClickListener{
    @Bind(R.id.ly_reviseloginpassword)LinearLayout lyReviseloginpassword;
    @Bind(R.id.ly_revisefundpassword)LinearLayout lyRevisefundpassword;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_revisepassword);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
		initView();
	}
	
	private void initView(){
		// Both rows share this activity as listener; onClick tells them apart by view id.
		lyReviseloginpassword.setOnClickListener(this);
		lyRevisefundpassword.setOnClickListener(this);
	}
	@Override
	public void onClick(View view){
		switch(view.getId()){
	case R.id.ly_reviseloginpassword:
	    Intent reviseloginIntent = new Intent(this,JBRevisePasswordDetailAct.class);
	    reviseloginIntent.putExtra(JBConstants.jbReviseTypekey,1);
	    AppTools.performStartActivity(this,reviseloginIntent);
		    break;
	case R.id.ly_revisefundpassword:
	    Intent reviseFundIntent = new Intent(this,JBRevisePasswordDetailAct.class);
	    // The detail screen treats any value other than 1 as a fund-password change.
	    reviseFundIntent.putExtra(JBConstants.jbReviseTypekey,2);
        AppTools.performStartActivity(this,reviseFundIntent);
		break;
		}
	}
}
