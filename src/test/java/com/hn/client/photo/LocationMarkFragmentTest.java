/*
 * Checks the map-marking screen opened from the company profile. Confirming before any location is
 * known must be refused. A typed keyword must then list matching places, and a tapped result
 * becomes the marker. Confirming posts the result's coordinates back to the profile, and reopening
 * the map must receive them as arguments.
 */
package com.hn.client.photo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationMarkFragmentTest {

    @Test
    public void searchedPlaceIsMarkedAndPostedToTheProfile() {
        Activity profile = PhotoSteps.open(PhotoSteps.me("13911001103"), R.id.li_company);
        Activity map = PhotoSteps.open(profile, R.id.li_marking);
        map.findViewById(R.id.main_btn_right).performClick();
        // No location fix has been taken yet, so the confirm button must be refused with 请先定位.
        assertEquals("请先定位", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.v_search).performClick();
        PhotoSteps.text(map, R.id.et_search, "广州东");
        // The list must already show 广州东站 after typing and settling, before the search button is
        // pressed.
        AppHarness.settle();
        ListView found = (ListView) map.findViewById(R.id.list);
        assertEquals("广州东站", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText());
        map.findViewById(R.id.btn_search).performClick();
        AppHarness.settle();
        found.getChildAt(0).performClick();
        map.findViewById(R.id.main_btn_right).performClick();
        AppHarness.settle();

        assertEquals("已标注地图，可查看修改", PhotoSteps.shown(profile, R.id.tv_marking));
        Bundle point = AppHarness.fragment(PhotoSteps.open(profile, R.id.li_marking)).getArguments();
        // These are the tapped result's coordinates, since no device fix was simulated in this
        // test.
        assertEquals(23.1505, point.getDouble("lat"), 1e-6);
        assertEquals(113.3251, point.getDouble("lng"), 1e-6);
    }
}
