/*
 * Robolectric test of a publisher settling two orders on its goods sources. One number publishes
 * two sources through OrderSteps.publishAs, a second number takes both, and the publisher then
 * opens the consignor source-order list from the record screen. Pending and running orders sit on
 * page 0 of the pager, and a refused order is found in the history list of page 1.
 */
package com.hn.client.consignor.carpool;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.consignor.carpool.CarpoolSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.carowner.history.OrderSteps;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceOfGoodsOrdersFragment2Test {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void consignorRefusesOneOrderAndConfirmsTheOther() {
        OrderSteps.publishAs("13600000831", true, false);
        OrderSteps.publishAs("13600000831", true, false);
        Activity home = start();
        OrderSteps.takeSource(AppHarness.login(home, R.id.v_source_of_goods, "13600000832"));
        // Tapping the tile again on the same start screen, now logged in, opens the source list
        // for the second take without another login.
        tap(home, R.id.v_source_of_goods);
        OrderSteps.takeSource(AppHarness.openNext());
        tap(as("13600000831", R.id.v_record), R.id.li_consignor_source_of_goods_order);
        Activity orders = AppHarness.openNext();
        SourceOfGoodsOrdersFragment pager = (SourceOfGoodsOrdersFragment) AppHarness.fragment(orders);
        assertEquals(Arrays.asList("未确认", "未确认"), states(pager.getPageView(0)));
        assertEquals("13600000832", shown(orders, R.id.tv_pn));
        orders.findViewById(R.id.btn1).performClick();
        ok();
        // Each button is followed by ok() to confirm its dialog; between the two taps one order is
        // refused and the other is confirmed.
        orders.findViewById(R.id.btn2).performClick();
        ok();
        assertEquals(Arrays.asList("交易进行中"), states(pager.getPageView(0)));
        assertEquals(Arrays.asList("已拒绝"), states(history(orders, pager.getPageView(1))));
    }
}
