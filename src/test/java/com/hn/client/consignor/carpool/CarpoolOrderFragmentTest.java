/*
 * Runs a carpool order from demand to finish with CarpoolSteps and OrderSteps. Owner 0821
 * publishes a demand, consignor 0822 takes 1 t, the owner confirms, and then the consignor
 * finishes the order. The page views come from the pager's getPageView. history() reloads tab 2 by
 * tapping its empty view before its states are read. Each as() call logs out first, so switching
 * users needs no other step.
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
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarpoolOrderFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void confirmedOrderIsFinishedAndMovesToHistory() {
        demandBy("13600000821");
        OrderSteps.takeDemand(as("13600000822", R.id.v_lines));
        tap(as("13600000821", R.id.v_record), R.id.li_carowner_carpool_order);
        // btn2 on the owner's only order confirms it, which puts it in progress on the consignor's
        // side.
        AppHarness.openNext().findViewById(R.id.btn2).performClick();
        ok();
        tap(as("13600000822", R.id.v_record), R.id.li_consignor_carpool_order);
        Activity orders = AppHarness.openNext();
        OrdersPagerFragment pager = (OrdersPagerFragment) AppHarness.fragment(orders);
        assertEquals(Arrays.asList("交易进行中"), states(pager.getPageView(0)));
        // btn1 on the consignor's in-progress row finishes the order.
        orders.findViewById(R.id.btn1).performClick();
        ok();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), states(pager.getPageView(0)));
        // Page 1 was loaded while it was still empty, so history() must reload it before it can
        // show the finished order.
        assertEquals(Arrays.asList("交易成功"), states(history(orders, pager.getPageView(1))));
    }
}
