/*
 * Shows one notice passed in under the extra "bean": its title, then the sender name and date
 * string joined by four spaces, then its body text.
 */
package com.solrevik.ui.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrevik.R;
import com.solrevik.api.bean.notice.RpNotice;
import com.solrevik.ui.base.JBBaseActivity;

/**
 * 系统通知详细界面
 */
public class JBSystemNoticeDetailActivity extends JBBaseActivity {

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_time)
	TextView tvTime;
	@Bind(R.id.tv_content)
	TextView tvContent;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_my_notice_detail);
		// Binding must follow setContentView and come before initView, because initView writes to
		// the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		RpNotice rpNotice = (RpNotice) getIntent().getSerializableExtra("bean");

		tvTitle.setText(rpNotice.getNstitle());
		tvTime.setText(rpNotice.getSname() + "    " + rpNotice.getCedate());
		tvContent.setText(rpNotice.getNscontent());

	}
}
