/*
 * Robolectric test of the order record hub, whose four rows each open an order list and carry a
 * count badge. One number publishes a source and a demand, and a second number takes both. The hub
 * is then checked for each of the two users. ROWS and BADGES pair up by index, and assertCounts
 * reads its counts in that order.
 */
package com.hn.client.goods;

import static com.hn.client.PublishSteps.start;
import static com.hn.client.carowner.history.OrderSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarownerOrderRecordFragmentTest {
    private static final int[] ROWS = {R.id.li_carowner_carpool_order, R.id.li_carowner_source_of_goods_order,
            R.id.li_consignor_carpool_order, R.id.li_consignor_source_of_goods_order};
    private static final int[] BADGES = {R.id.tv_carowner_carpool_order_count,
            R.id.tv_carowner_source_of_goods_order_count, R.id.tv_consignor_carpool_order_count,
            R.id.tv_consignor_source_of_goods_order_count};

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    /** Each badge shows the number of orders in the list its row opens, hidden at 0. */
    private static void assertCounts(Activity hub, int... counts) {
        for (int i = 0; i < ROWS.length; i++) {
            TextView badge = (TextView) hub.findViewById(BADGES[i]);
            assertEquals(counts[i] > 0 ? View.VISIBLE : View.GONE, badge.getVisibility());
            assertEquals(counts[i] > 0 ? String.valueOf(counts[i]) : "", badge.getText().toString());
            // The hub stays open under each list it opens, so the loop can go on to the next row;
            // counts needs one entry per row or the index runs out.
            hub.findViewById(ROWS[i]).performClick();
            assertEquals(counts[i], states(AppHarness.openNext(), 0).size());
        }
    }

    @Test
    public void badgesCountTheOrdersOfTheListsTheirRowsOpen() {
        publishAs("13600000931", true, true);
        Activity home = start();
        takeSource(AppHarness.login(home, R.id.v_source_of_goods, "13600000932"));
        home.findViewById(R.id.v_lines).performClick();
        takeDemand(AppHarness.openNext());
        home.findViewById(R.id.v_record).performClick();
        // The taker has one carowner order on a source and one consignor order on a carpool
        // demand.
        assertCounts(AppHarness.openNext(), 0, 1, 1, 0);
        UserSession.getInstance().logout();
        // The publisher sees the same two orders from the other side: one carowner carpool order
        // and one consignor source order.
        assertCounts(AppHarness.login(start(), R.id.v_record, "13600000931"), 1, 0, 0, 1);
    }
}
