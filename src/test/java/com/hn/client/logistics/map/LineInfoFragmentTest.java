/*
 * Robolectric test of the line info screen behind the detail's more button, which groups the
 * company's line points by city. Picking Shenzhen, the third city tab, shows its two points,
 * Nanshan and Bao'an, and the freight list then has two entries.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.main.ImageViewerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LineInfoFragmentTest {

    @Test
    public void lineInfoShowsThePointsOfTheCityPicked() {
        Activity detail = MapSteps.openDetail(MapSteps.tag());
        detail.findViewById(R.id.btn_more).performClick();
        Activity info = AppHarness.openNext();
        // The city tabs start with Changsha, the last line added, in the same order as on the
        // detail screen.
        assertEquals("长沙市", MapSteps.text(info, R.id.cb_text0));
        assertEquals("深圳市", MapSteps.text(info, R.id.cb_text2));
        info.findViewById(R.id.cb_text2).performClick();
        assertEquals("深圳市", MapSteps.text(info, R.id.tv_city));
        ListView points = (ListView) info.findViewById(R.id.list);
        assertEquals(2, points.getCount());
        info.findViewById(R.id.btn_freight).performClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
        // The first image of a point opens the image viewer.
        points.getChildAt(0).findViewById(R.id.iv_image0).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof ImageViewerFragment);
    }
}
