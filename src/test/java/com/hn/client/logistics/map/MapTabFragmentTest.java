/*
 * Robolectric test of the map screen opened by MapSteps.openMap. It checks that the route tab
 * shows first and that its right title button opens SearchFragment, then switches to the nearby
 * tab and checks that the same button opens NearbySearchFragment instead.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTabFragmentTest {

    @Test
    public void mapTileShowsTheRoutePageAndEachTabOpensItsOwnSearch() {
        Activity map = MapSteps.openMap();
        assertTrue(AppHarness.fragment(map) instanceof MapTabFragment);
        assertTrue(map.findViewById(R.id.tv_original).isShown());
        map.findViewById(R.id.main_btn_right).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof SearchFragment);
        // Switching tabs swaps which header text is visible, so the shared title button has to
        // route to the other search page.
        map.findViewById(R.id.rb_right).performClick();
        assertTrue(map.findViewById(R.id.tv_nearby).isShown());
        assertFalse(map.findViewById(R.id.tv_original).isShown());
        map.findViewById(R.id.main_btn_right).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof NearbySearchFragment);
    }
}
