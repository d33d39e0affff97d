/*
 * Robolectric test of the publish history screen. After one number publishes a demand and a
 * source, the pager lists the demands on page 0 and the sources on page 1, and each item can be
 * unshelved there.
 */
package com.hn.client.goods;

import static com.hn.client.PublishSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublishHistoryFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    @Test
    public void historyShowsMyDemandsThenMySourcesAndUnshelvesThere() {
        Activity publish = loginToPublish("13600000801");
        // Each publish opens a list screen, and finishing it leaves the publish screen on top for
        // the next step.
        publishDemand(publish, "13600000801").finish();
        publishSource(publish, "13600000801").finish();
        publish.findViewById(R.id.main_btn_right).performClick();
        Activity history = AppHarness.openNext();
        PublishHistoryFragment f = (PublishHistoryFragment) AppHarness.fragment(history);
        assertEquals(Arrays.asList("已上架"), states(f.getPageView(0)));
        assertEquals(Arrays.asList("已上架"), states(f.getPageView(1)));
        assertEquals(0, ((ViewPager) history.findViewById(R.id.viewpager)).getCurrentItem());
        // btn_text2 switches the pager to the second page.
        history.findViewById(R.id.btn_text2).performClick();
        assertEquals(1, ((ViewPager) history.findViewById(R.id.viewpager)).getCurrentItem());
        for (int page = 0; page < 2; page++) {
            // getPageView limits the lookup to one page, so each pass taps that page's own button.
            f.getPageView(page).findViewById(R.id.btn_state).performClick();
            ok();
            assertEquals(Arrays.asList("已下架"), states(f.getPageView(page)));
        }
    }
}
