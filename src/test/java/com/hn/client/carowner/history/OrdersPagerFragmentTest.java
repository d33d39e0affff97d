/*
 * Runs a source-of-goods order to the end with two users and the OrderSteps helpers. 0911
 * publishes a source, 0912 takes it, 0911 confirms it from the consignor order list, and 0912
 * finishes it from the car-owner order list. Page 0 of that pager lists orders in progress and
 * page 1 lists history. Each user switch is an explicit logout, and @After logs out again so a
 * failed run leaves no session.
 */
package com.hn.client.carowner.history;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.carowner.history.OrderSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersPagerFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void confirmedOrderIsFinishedAndListedInHistory() {
        publishAs("13600000911", true, false);
        takeSource(AppHarness.login(start(), R.id.v_source_of_goods, "13600000912"));
        UserSession.getInstance().logout();
        Activity hub = AppHarness.login(start(), R.id.v_record, "13600000911");
        hub.findViewById(R.id.li_consignor_source_of_goods_order).performClick();
        // row() gets the view from the adapter, so its button can be clicked whether or not the
        // list was laid out.
        row(AppHarness.openNext(), 0, 0).findViewById(R.id.btn2).performClick();
        ok();
        UserSession.getInstance().logout();
        hub = AppHarness.login(start(), R.id.v_record, "13600000912");
        hub.findViewById(R.id.li_carowner_source_of_goods_order).performClick();
        Activity orders = AppHarness.openNext();
        assertEquals(Arrays.asList("交易进行中"), states(orders, 0));
        row(orders, 0, 0).findViewById(R.id.btn1).performClick();
        ok();
        // The finished order leaves page 0. The list is then reopened so a new pager loads it into
        // page 1.
        assertEquals(Collections.emptyList(), states(orders, 0));
        hub.findViewById(R.id.li_carowner_source_of_goods_order).performClick();
        assertEquals(Arrays.asList("交易成功"), states(AppHarness.openNext(), 1));
    }
}
