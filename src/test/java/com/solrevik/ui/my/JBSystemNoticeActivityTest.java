/*
 * Checks the notice list after a real login. The server's notices must be listed and stored, each
 * row's unread dot must match its valid flag, and opening one notice must lower the stored unread
 * count by one. unreadStored asks the DAO for the saved valid reports of that account. After the
 * detail screen starts, the test pauses and resumes the list screen. It then waits for a new list
 * whose first notice is no longer marked unread.
 */
package com.solrevik.ui.my;

import android.content.Intent;
import android.view.View;

import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.adapter.NoticeListAdapter;
import com.solrevik.api.bean.notice.RpNotice;
import com.solrevik.bean.JBSingleReportInfo;
import com.solrevik.db.JBSingleReportInfoDaoOperate;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.view.XListView2;
import com.solrevik.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class JBSystemNoticeActivityTest {

    @Before
    public void loggedOut() {
        AppTools.logoutProcess(RuntimeEnvironment.getApplication());
    }

    private static int unreadStored() {
        // This count is compared with the number of visible dots, so it is expected to count the
        // account's unread notices.
        return JBSingleReportInfoDaoOperate.getSavedValidReportSize(RuntimeEnvironment.getApplication(), false, "880001");
    }

    @Test
    public void listsAndStoresNoticesAndAnOpenedOneIsNoLongerUnread() {
        TestApp.login(true, "880001", "123456");
        ActivityController<JBSystemNoticeActivity> c = Robolectric.buildActivity(JBSystemNoticeActivity.class).setup();
        XListView2 list = (XListView2) c.get().findViewById(R.id.list_view);
        // The adapter field is read directly, so the checks see the same list the screen draws
        // from.
        NoticeListAdapter adapter = c.get().adapter;
        // stubs/data/notices.json: four notices for the real accounts, the current ones first
        TestApp.waitUntil(() -> adapter.getCount() == 4, 10000);
        List<JBSingleReportInfo> rows = adapter.getList();
        int unread = 0;
        for (int i = 0; i < rows.size(); i++) {
            // getView with no convertView builds a fresh row for each position, so every dot is
            // checked without the list laying rows out.
            boolean dot = adapter.getView(i, null, list).findViewById(R.id.v_notice_unread).getVisibility() == View.VISIBLE;
            assertEquals(rows.get(i).getIsValid(), dot);
            unread += dot ? 1 : 0;
        }
        assertTrue(unread > 0);
        assertEquals(unread, unreadStored());

        JBSingleReportInfo first = rows.get(0);
        assertTrue(first.getIsValid());
        list.performItemClick(null, 1, 1); // row 0 sits under the list's header
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(first.getNstitle(), ((RpNotice) detail.getSerializableExtra("bean")).getNstitle());
        assertEquals(unread - 1, unreadStored());

        c.pause().resume(); // back from the detail: the list is loaded again
        // rows still holds the old list object, so the reference check waits for the adapter to
        // get a new list instead of passing on the first poll.
        TestApp.waitUntil(() -> adapter.getList() != rows && adapter.getCount() == 4, 10000);
        assertEquals(first.getNsid(), adapter.getList().get(0).getNsid());
        assertFalse(adapter.getList().get(0).getIsValid());
    }
}
