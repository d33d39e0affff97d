/*
 * Exercises the car owner's demand form and the list it leads to, using the PublishSteps helpers.
 * The tests edit a district price through stacked dialogs and publish. They publish two demands
 * and unshelve the top one. They also check that loading times before now or past the third day
 * are refused, and that weight and volume rows swap when the goods attribute changes. openForm
 * reaches the form through Navigator with no login, while the publishing tests log in through the
 * publish tile. @After logs out so no session crosses tests.
 */
package com.hn.client.carowner.history;

import static com.hn.client.PublishSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.hn.client.AppHarness;
import com.hn.client.activity.Navigator;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PublishGoodsDemandFragmentTest {

    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    /**
     * Each call opens a new charges dialog and returns the freight text of its first district row.
     * The caller dismisses that dialog when done.
     */
    private static TextView firstPrice(Activity form) {
        form.findViewById(R.id.li_delivery_charge).performClick();
        AppHarness.settle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
        return (TextView) list.getChildAt(0).findViewById(R.id.tv_freight);
    }

    @Test
    public void districtPricesAreKeptAndTheDemandIsPublished() {
        Activity publish = loginToPublish("13600000701");
        publish.findViewById(R.id.btn_carowner_publish).performClick();
        Activity form = AppHarness.openNext();
        fillDemand(form, "13600000701");
        firstPrice(form).performClick();
        // Tapping a price stacks a price dialog on the charges dialog, so the charges dialog is
        // second to last in show order.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog charges = shown.get(shown.size() - 2);
        // Puts 15 into the price dialog's edit field before its OK is pressed.
        edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("15");
        ok();
        // The charges dialog's first button keeps the edited prices, which the reopened dialog
        // then shows.
        charges.findViewById(R.id.button1).performClick();
        AppHarness.settle();
        // The 15 entered comes back formatted as 15.0.
        assertEquals("15.0", firstPrice(form).getText().toString());
        // Closes the dialog that firstPrice reopened, so confirm acts on the form.
        ShadowDialog.getLatestDialog().dismiss();
        confirm(form);
        Activity mine = AppHarness.openNext();
        assertTrue(AppHarness.fragment(mine) instanceof SourceOfGoodsDemandFragment);
        assertEquals(Arrays.asList("已上架"), states(mine.getWindow().getDecorView()));
    }

    @Test
    public void twoDemandsAreListedAndOneIsUnshelved() {
        Activity publish = loginToPublish("13600000702");
        // Finishes the first result screen, so the second publish opens a list holding both
        // demands.
        publishDemand(publish, "13600000702").finish();
        Activity mine = publishDemand(publish, "13600000702");
        assertEquals(Arrays.asList("已上架", "已上架"), states(mine.getWindow().getDecorView()));
        // findViewById returns the first btn_state, the top row's. The states that follow show the
        // top row was the one unshelved.
        mine.findViewById(R.id.btn_state).performClick();
        ok();
        assertEquals(Arrays.asList("已下架", "已上架"), states(mine.getWindow().getDecorView()));
    }

    private static Activity openForm() {
        Navigator.openFragment(start(), PublishGoodsDemandFragment.class);
        return AppHarness.openNext();
    }

    @Test
    public void loadingTimeBeforeNowIsRefused() throws InterruptedException {
        // in the day's first minute no earlier time of the day can be picked: wait it out
        while (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0 && Calendar.getInstance().get(Calendar.MINUTE) == 0) {
            Thread.sleep(1000);
        }
        Activity form = openForm();
        // One minute before now. The loop above keeps this on the same day; for example, 00:05
        // gives 00:04.
        Calendar minuteAgo = Calendar.getInstance();
        minuteAgo.add(Calendar.MINUTE, -1);
        form.findViewById(R.id.li_loading_time).performClick();
        TimePicker time = (TimePicker) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker);
        time.setHour(minuteAgo.get(Calendar.HOUR_OF_DAY));
        time.setMinute(minuteAgo.get(Calendar.MINUTE));
        ok();
        assertEquals("不能早于当前时间!", ShadowToast.getTextOfLatestToast());
        // A refused time leaves the field empty.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_loading_time)).getText().toString());
    }

    @Test
    public void loadingTimeAfterTheThirdDayIsRefused() {
        Activity form = openForm();
        // The date helper with 3 picks a loading time the form refuses as too late, per the toast,
        // and the field stays empty.
        date(form, R.id.li_loading_time, 3);
        assertEquals("不能晚于第三天23:00", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_loading_time)).getText().toString());
    }

    @Test
    public void goodsAttributeSwitchesWeightAndVolumeRows() {
        Activity form = openForm();
        // Choice 1 shows both volume rows and hides weight row 1. Choice 0 brings the weight rows
        // back and hides volume row 1.
        pick(form, R.id.li_goods_attribute, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.list_volume1).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.list_volume2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.list_weight1).getVisibility());
        pick(form, R.id.li_goods_attribute, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.list_weight2).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.list_volume1).getVisibility());
    }
}
