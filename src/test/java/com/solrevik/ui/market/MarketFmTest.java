package com.solrevik.ui.market;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.R;
import com.solrevik.kchart.marketDetail.activity.ProductDetailAct;
import com.solrevik.phone.AppTestRunner;
import com.solrevik.ui.base.JBMainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.limc.common.bean.ProductData;

import static com.solrevik.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MarketFmTest {

    /** The main screen on its 行情 tab, once the list shows the server's four contracts. */
    public static ActivityController<JBMainTabActivity> openMarket() {
        ActivityController<JBMainTabActivity> c = Robolectric.buildActivity(JBMainTabActivity.class).setup();
        ((FragmentTabHost) c.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        waitUntil(() -> list(c) != null && list(c).getChildCount() == 4, 15000);
        return c;
    }

    static ListView list(ActivityController<JBMainTabActivity> c) {
        return (ListView) c.get().findViewById(R.id.lv);
    }

    static List<String> column(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(((TextView) lv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps a row of the market list: the intent it starts the product screen with. */
    public static Intent tapRow(ActivityController<JBMainTabActivity> c, int row) {
        ListView lv = list(c);
        lv.performItemClick(lv.getChildAt(row), row, row);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailAct.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsServerContractsFollowsPushesAndOpensProduct() {
        ActivityController<JBMainTabActivity> c = openMarket();
        ListView lv = list(c);
        assertEquals(Arrays.asList("现货白银", "现货铜", "现货镍", "现货原油"), column(lv, R.id.tv_name));
        // the server moves every price each second; the WebSocket push must reach a visible row
        List<String> prices = column(lv, R.id.tv_latest);
        waitUntil(() -> !column(lv, R.id.tv_latest).equals(prices), 10000);

        Intent product = tapRow(c, 2);
        assertEquals(3, ((ProductData) product.getSerializableExtra("PRODUCT_DATA")).getProducID());
        assertEquals("现货镍", ((ProductData) product.getSerializableExtra("PRODUCT_DATA")).getProductName());
    }
}
