/*
 * Robolectric tests of taking a carpool demand as a consignor and of filtering the demand list by
 * city. Each test publishes a demand as one phone number through the shared step helpers and then
 * works on it as a second number, so the publisher and the taker are different users. The
 * UserSession singleton outlives a test, so the @After logout keeps one test's login from leaking
 * into the next.
 */
package com.hn.client.consignor.carpool;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.consignor.carpool.CarpoolSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsDemandFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void consignorQuotesAndTakesAnotherUsersDemand() {
        demandBy("13600000801");
        Activity take = openDemand("13600000802");
        assertEquals("10吨    (30方内)", shown(take, R.id.tv_remainder));
        // Quoting 2 tonnes with a limit of 5 prices the take at 400元 in all, and the 40元 withheld
        // is a tenth of that.
        quote(take, "2", "5");
        assertEquals("400元", shown(take, R.id.tv_total_freight));
        assertEquals("40元 ", shown(take, R.id.tv_withholding));
        tap(take, R.id.btn);
        // ok() confirms the dialog that the submit button raises.
        ok();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        Activity orders = AppHarness.openNext();
        assertTrue(AppHarness.fragment(orders) instanceof OrdersPagerFragment);
        assertEquals(Arrays.asList("未确认"), states(orders.getWindow().getDecorView()));
        // The remainder drops by the quote: 10 − 2 = 8 tonnes and 30 − 5 = 25 cubic metres.
        assertEquals("剩余空缺: 8吨  25方  ", shown(orders, R.id.tv_remainder));
        // The order row carries the publisher's number, not the taker's.
        assertEquals("13600000801", shown(orders, R.id.tv_pn));
    }

    @Test
    public void cityFiltersNarrowTheListAndAllWidensIt() {
        demandBy("13600000803");
        Activity list = as("13600000804", R.id.v_lines);
        district(list, R.id.btn_loading_city, 2);
        AppHarness.settle();
        assertEquals("湖南省 长沙市 ", shown(list, R.id.tv_loading_city));
        // The rows view is looked up once and read again after the filters change.
        View rows = list.findViewById(android.R.id.list);
        assertEquals("湖北省-武汉市-江汉区", shown(rows, R.id.tv_unloaded_city));
        district(list, R.id.btn_unloaded_city, 2);
        AppHarness.settle();
        // The unloading filter at picker position 2 matches none of the rows, so the empty layout
        // shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_empty).getVisibility());
        list.findViewById(R.id.btn_unloaded_city).performClick();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_districts);
        // Grid position 0 is the nationwide choice, which drops the unloading filter and brings
        // the demand back.
        grid.performItemClick(null, 0, 0);
        AppHarness.settle();
        assertEquals("全国", shown(list, R.id.tv_unloaded_city));
        assertEquals("湖北省-武汉市-江汉区", shown(rows, R.id.tv_unloaded_city));
    }
}
