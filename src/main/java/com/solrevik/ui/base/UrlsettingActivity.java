/*
 * Lets the user view and change the host, port and request type stored under
 * JBConstants.ZDSP_Http_APP. onCreate sets the layout, binds the widgets, routes every button to
 * onClick and calls showText to fill the fields from URLs. Preset buttons only overwrite the host
 * field and switching the tab rewrites the port. Nothing is stored until Save, which records the
 * type, sets the application-wide HTTPS flag and opens JBMainTabActivity.
 */
package com.solrevik.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.limc.common.thirdpart.customradiogroup.FlatTabGroup;

import com.solrevik.R;
import com.solrevik.api.bean.URLs;
import com.solrevik.app.JBAppApplication;
import com.solrevik.app.JBConstants;

/**
 * url设置
 */
public class UrlsettingActivity extends JBBaseActivity implements View.OnClickListener {
	@Bind(R.id.button_save)
	Button buttonSave;
	@Bind(R.id.editText_http_host)
	EditText editTexthttpHost;
	@Bind(R.id.editText_http_port)
	EditText editTexthttpPort;
	@Bind(R.id.button_youfutest_mobile)
	Button buttonYoufuMobile;
	@Bind(R.id.button_youfutest_telecom)
	Button buttonYoufuTelecom;
	@Bind(R.id.button_youfutest_unicom)
	Button buttonYoufuUnicom;
	@Bind(R.id.button_kezetest_telecom)
	Button buttonKezeTelecom;
	@Bind(R.id.button_outsidetest)
	Button buttonOutsideTest;
	@Bind(R.id.button_innertest)
	Button buttonInnerTest;
	@Bind(R.id.button_vtrade)
	Button buttonVtrade;
	@Bind(R.id.radio_group)
	FlatTabGroup flatTabgroup ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urlsetting);
		// Must follow setContentView because the binder looks the views up in the layout just set,
		// and every listener call below needs the fields non-null.
		ButterKnife.bind(this);
		buttonSave.setOnClickListener(this);
		buttonYoufuMobile.setOnClickListener(this);
		buttonYoufuTelecom.setOnClickListener(this);
		buttonYoufuUnicom.setOnClickListener(this);
		buttonKezeTelecom.setOnClickListener(this);
		buttonOutsideTest.setOnClickListener(this);
		buttonInnerTest.setOnClickListener(this);
		buttonVtrade.setOnClickListener(this);
		showText();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a key-down event with the back key closes this screen and calls finishAllActivity;
		// the event is still passed to super.onKeyDown afterwards, whatever the key.
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN: {
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					finish();
					JBAppApplication.finishAllActivity();
				}
				break;
			}
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示已保存的host、port和请求类型
	 */
	private void showText(){
		editTexthttpHost.setText(URLs.getHost(JBConstants.ZDSP_Http_APP));
		editTexthttpPort.setText(URLs.getPort(JBConstants.ZDSP_Http_APP));
		// The saved type is compared with the label of the first tab: a match selects tab 0 and
		// any other value selects tab 1. For example, a type saved while tab 0 was checked is that
		// tab's own label, so reopening the screen restores tab 0.
		if(URLs.getRequestType(JBConstants.ZDSP_Http_APP).equals(((RadioButton)flatTabgroup.getChildAt(0)).getText().toString())){
			flatTabgroup.setSelection(0);
		}else{
			flatTabgroup.setSelection(1);
		}

		// Registered after the saved tab is applied; from then on each tab change replaces the
		// typed port, with 80 for index 0 and 443 for any other index.
		flatTabgroup.setOnTabCheckedListener(new FlatTabGroup.OnTabCheckedListener() {
			@Override
			public void onChecked(FlatTabGroup radioGroup, int checkedIndex) {
				if(checkedIndex == 0){
					editTexthttpPort.setText("80");
				}else{
					editTexthttpPort.setText("443");
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_save: {
				String host = editTexthttpHost.getText().toString().trim();
				String port = editTexthttpPort.getText().toString().trim();
				RadioButton radioButtonHttp = (RadioButton) flatTabgroup.getChildAt(0);
				RadioButton radioButtonHttps = (RadioButton) flatTabgroup.getChildAt(1);
				String type;
				int checkedRadioButtonId = flatTabgroup.getCheckedRadioButtonId();
				// Any checked id other than the first tab's counts as HTTPS, so the flag and the
				// saved type always take one of the two tab labels.
				if(checkedRadioButtonId == radioButtonHttp.getId()){
					JBAppApplication.setNeedHttpsRequest(false);
					type = radioButtonHttp.getText().toString();
				}else{
					JBAppApplication.setNeedHttpsRequest(true);
					type = radioButtonHttps.getText().toString();
				}

				// Host and port are saved as trimmed text; an empty field is not stored (saveUrl
				// only shows a toast).
				URLs.saveUrl(JBConstants.ZDSP_Http_APP,host,port,type);
				// This activity does not finish itself before opening the main screen.
				Intent intent = new Intent(this, JBMainTabActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.button_youfutest_mobile: {
				// The preset buttons only overwrite the host text; the port and tab stay as they
				// are, and nothing is saved until Save is pressed.
				editTexthttpHost.setText("203.0.113.1");
				break;
			}
			case R.id.button_youfutest_telecom: {
				editTexthttpHost.setText("203.0.113.2");
				break;
			}
			case R.id.button_youfutest_unicom: {
				editTexthttpHost.setText("203.0.113.3");
				break;
			}
			case R.id.button_kezetest_telecom: {
				editTexthttpHost.setText("203.0.113.4");
				break;
			}
			case R.id.button_outsidetest: {
				editTexthttpHost.setText("203.0.113.5");
				break;
			}
			case R.id.button_innertest: {
				editTexthttpHost.setText("192.168.30.2");
				break;
			}
			case R.id.button_vtrade: {
				editTexthttpHost.setText("server.example");
				break;
			}
			default:
				break;
		}

	}
}
