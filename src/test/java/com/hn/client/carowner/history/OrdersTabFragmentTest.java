/*
 * Publishes one demand as 0921 and has 0922 take 1 t of it twice. Then 0921 confirms the first
 * order and refuses the second from the carpool order list. Page 0 keeps only the confirmed order,
 * and page 1 of a reopened list shows the refused one. The remaining capacity shows that the
 * refusal returned its weight.
 */
package com.hn.client.carowner.history;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.carowner.history.OrderSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersTabFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void oneOrderIsConfirmedAndTheOtherRefusedIntoHistory() {
        publishAs("13600000921", false, true);
        Activity lines = AppHarness.login(start(), R.id.v_lines, "13600000922");
        takeDemand(lines);
        takeDemand(lines);
        UserSession.getInstance().logout();
        Activity hub = AppHarness.login(start(), R.id.v_record, "13600000921");
        hub.findViewById(R.id.li_carowner_carpool_order).performClick();
        Activity orders = AppHarness.openNext();
        assertEquals(Arrays.asList("未确认", "未确认"), states(orders, 0));
        // Here btn2 confirms and btn1 refuses: the first row stays in progress, and the second
        // ends up in history as refused.
        row(orders, 0, 0).findViewById(R.id.btn2).performClick();
        ok();
        row(orders, 0, 1).findViewById(R.id.btn1).performClick();
        ok();
        // The demand is 10 t within 30 m³, and each order took 1 t with a limit of 1. With one
        // order refused, the remainder below works out to 10 − 1 = 9 t and 30 − 1 = 29 m³.
        assertEquals(Arrays.asList("交易进行中"), states(orders, 0));
        // the refused ton is free again
        assertEquals("剩余空缺: 9吨(29方内)",
                ((TextView) row(orders, 0, 0).findViewById(R.id.tv_remainder)).getText().toString());
        // A fresh pager is opened so its page 1 loads the refused order.
        hub.findViewById(R.id.li_carowner_carpool_order).performClick();
        assertEquals(Arrays.asList("已拒绝"), states(AppHarness.openNext(), 1));
    }
}
