/*
 * Checks the trade school screen. The tab chosen by an extra shows the matching cms.json list,
 * each row's title matches its article, and the last row opens its article in JBWebViewActivity.
 * The second tab is opened first through the SEGMRNTINDEX extra. Tapping the radio group's first
 * child then fills the same RecyclerView with the other list.
 */
package com.solrevik.ui.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.R;
import com.solrevik.TestApp;
import com.solrevik.app.JBConstants;
import com.solrevik.phone.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JBTradeSchoolActivityTest {

    /** Waits for the tab's list to be the server's, then taps its last row: the article it opens. */
    private Intent showsListAndOpensLast(RecyclerView list, JSONArray articles) {
        // Both conditions must hold: the count matches the expected list and row 0 is laid out, so
        // holders can be read by position.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == articles.size()
                && list.findViewHolderForAdapterPosition(0) != null, 10000);
        TestApp.idle(100);
        View row = null;
        // After the loop, row is the last one, so the list passed in must not be empty.
        for (int i = 0; i < articles.size(); i++) {
            row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(articles.getJSONObject(i).getString("title"),
                    ((TextView) row.findViewById(R.id.jb_tradeschool_textview)).getText().toString());
        }
        row.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JBWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL is the HTTPS base, this suffix and the last article's nid. Both tabs use the
        // same suffix.
        assertEquals(JBConstants.getHuatong_HTTPS() + JBConstants.kJBNewersShouldSeeContentUrlSuffix
                + articles.getJSONObject(articles.size() - 1).getString("nid"), web.getStringExtra("urlString"));
        // Returned so that the caller can check the page title extra of each tab.
        return web;
    }

    @Test
    public void eachTabShowsItsListAndOpensTheArticle() throws Exception {
        JSONObject cms = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/data/cms.json").toPath()), "UTF-8"));
        // as a banner without a link opens it: on the second tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JBTradeSchoolActivity.class)
                .putExtra(JBTradeSchoolActivity.SEGMRNTINDEX, 1);
        JBTradeSchoolActivity school = Robolectric.buildActivity(JBTradeSchoolActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) school.findViewById(R.id.list);
        // The second tab shows the "school" list and passes its own page title.
        assertEquals("资讯报道", showsListAndOpensLast(list, cms.getJSONArray("school")).getStringExtra("titleString"));

        ((android.view.ViewGroup) school.findViewById(R.id.jb_tradeschool_radiogroup)).getChildAt(0).performClick();
        assertEquals("新手必看", showsListAndOpensLast(list, cms.getJSONArray("basic")).getStringExtra("titleString"));
    }
}
