/*
 * Tests the car owner's browse list of published sources with two users per test: one publishes
 * through OrderSteps.publishAs, and the other logs in through the source tile. One test filters by
 * loading city and takes the source. One filters by both cities until the list is empty. One takes
 * a source twice and sees the second try refused while the detail screen stays open. Each filter
 * choice is followed by settle, so the reloaded list is in place before it is read.
 */
package com.hn.client.carowner.history;

import static com.hn.client.PublishSteps.*;
import static com.hn.client.carowner.history.OrderSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SourceOfGoodsFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void sourceFilteredByItsCityIsTakenAndListedUnconfirmed() {
        publishAs("13600000901", true, false);
        Activity list = AppHarness.login(start(), R.id.v_source_of_goods, "13600000902");
        // the publish form's loading city: first province, first city
        district(list, R.id.btn_loading_city, 1);
        AppHarness.settle();
        Activity orders = takeSource(list);
        assertTrue(AppHarness.fragment(orders) instanceof OrdersPagerFragment);
        assertEquals(Arrays.asList("未确认"), states(orders, 0));
        // The taker sees the new order as 未确认, with no action buttons.
        assertEquals(View.GONE, row(orders, 0, 0).findViewById(R.id.btns).getVisibility());
    }

    @Test
    public void sourcesToOtherCitiesAreFilteredOut() {
        publishAs("13600000903", true, false);
        Activity list = AppHarness.login(start(), R.id.v_source_of_goods, "13600000904");
        // The source is listed before any filter, so the later empty view comes from the filters.
        assertTrue(list.findViewById(R.id.iv_state).isShown());
        district(list, R.id.btn_loading_city, 1);
        AppHarness.settle();
        // The source's unloading city is not this first choice, as the empty view shows.
        district(list, R.id.btn_unloaded_city, 1);
        AppHarness.settle();
        assertTrue(list.findViewById(R.id.layout_empty).isShown());
    }

    @Test
    public void aTakenSourceCannotBeTakenAgain() {
        publishAs("13600000905", true, false);
        Activity list = AppHarness.login(start(), R.id.v_source_of_goods, "13600000906");
        takeSource(list);
        // The taken source still offers its take icon, so the refusal only comes at confirm, as a
        // dialog.
        list.findViewById(R.id.iv_state).performClick();
        Activity detail = AppHarness.openNext();
        confirm(detail);
        assertEquals("该货源已被抢或已下架",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
        assertTrue(AppHarness.fragment(detail) instanceof SourceOfGoodsDetailFragment);
    }
}
