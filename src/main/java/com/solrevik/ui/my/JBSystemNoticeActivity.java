/*
 * Lists the user's system notices with pull-to-refresh and load-more, and opens a tapped notice in
 * a detail screen. A refresh first asks ApiClient for effective notices. The handler gets them as
 * code 1, replaces the shared rpNotices list with them and then requests non-effective notices.
 * Code 2 appends those and hands the list to the adapter. A load-more skips the first step and
 * only appends the next non-effective page.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.solrevik.R;
import com.solrevik.adapter.NoticeListAdapter;
import com.solrevik.api.ApiClient;
import com.solrevik.api.bean.notice.RpNotice;
import com.solrevik.api.bean.notice.RpNoticeResult;
import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.ui.base.JBBaseActivity;
import com.solrevik.ui.view.XListView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统消息
 */
public class JBSystemNoticeActivity extends JBBaseActivity implements
		XListView2.IXListViewListener {

	XListView2 mListView;
	NoticeListAdapter adapter;

	/**
	 * Reset to 0 on refresh and raised by one on each load-more, so after a refresh and two
	 * load-mores it is 2.
	 */
	int indexPage = 0;
	List<JBSingleReportInfo> rpNotices = new ArrayList<JBSingleReportInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_activity_systemnotice);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initialRefresh();
	}

	private void initView() {
		mListView = (XListView2) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());

		adapter = new NoticeListAdapter(this, rpNotices);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Intent intent = new Intent(JBSystemNoticeActivity.this,
						JBSystemNoticeDetailActivity.class);
				// The tapped position is one ahead of the adapter list, so position 1 maps to
				// element 0.
				JBSingleReportInfo rpNotice = adapter.getList().get(
						index - 1);
				// 消息变成已读状态
				if (rpNotice.getIsValid() == true) {

					JBSingleReportInfoDaoOperate.updateInvalidReport(JBSystemNoticeActivity.this, rpNotice);
				}

				
				//构造RpNotice
				
				RpNotice rpNoticetemp = new RpNotice();
				// Five fields are copied into an RpNotice, which the detail screen reads back with
				// getSerializableExtra under the same key "bean".
				rpNoticetemp.setSname(rpNotice.getSname());
				rpNoticetemp.setNstitle(rpNotice.getNstitle());
				rpNoticetemp.setCedate(rpNotice.getCedate());
				rpNoticetemp.setNscontent(rpNotice.getNscontent());
				rpNoticetemp.setVddate(rpNotice.getVddate());
				
				intent.putExtra("bean",rpNoticetemp);
				startActivity(intent);
			}
		});
	}

	private void initialRefresh() {
		showLoadingDialog();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		indexPage = 0;
		showLoadingDialog();
		ApiClient.getInstance().getEffectiveNotice(handler, this, indexPage);		// 更新有效通知
	}

	@Override
	public void onLoadMore() {
		indexPage++;
		showLoadingDialog();
		ApiClient.getInstance().getNotEffectiveNotice(handler, this, indexPage);	// 更新无效通知
	}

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

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				onLoad();
				showErrMsg();
				break;
			case 1: {
				RpNoticeResult rpNoticeResult = (RpNoticeResult) msg.obj;
				// Replacing the list, rather than appending, is what drops earlier pages when a
				// refresh starts again from page 0.
				rpNotices = rpNoticeResult.getList();
				ApiClient.getInstance().getNotEffectiveNotice(handler, JBSystemNoticeActivity.this, indexPage);
				} 
				break;
			case 2: {											// 无效通知更新完成
				onLoad();
				hideLoadingDialog();
				RpNoticeResult rpNoticeResult = (RpNoticeResult) msg.obj;
				// Appends to whatever the list holds: the fresh effective notices after a refresh,
				// or every page loaded so far after a load-more.
				rpNotices.addAll(rpNoticeResult.getList());
				// The list field may be a new object since step 1, so it is handed to the adapter
				// again before the redraw.
				adapter.setList(rpNotices);
				adapter.notifyDataSetChanged();
			  }
				break;
			}
		}
	};
}
