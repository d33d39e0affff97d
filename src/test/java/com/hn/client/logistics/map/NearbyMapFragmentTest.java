/*
 * Robolectric tests of the nearby tab on the map screen. Each test adds companies at chosen
 * coordinates through MapSteps and sets the device position with MapSteps.fix. It then reads the
 * rows from the nearby list adapter. The second test also goes through the search page: it checks
 * the refusals, picks a place from the tips and then checks how the nearby list and the history
 * respond.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyMapFragmentTest {

    @Test
    public void nearbyPageListsTheCompaniesWithin20KmOfTheFixClosestFirst() {
        Activity map = MapSteps.openMap();
        String tag = MapSteps.tag();
        // Each name is the tag plus one suffix, so rows are told apart by full name. Near is about
        // 0.13 km from the fix at 40,95, far is about 4.2 km, and the third is about 28 km away
        // (0.2° latitude is about 22 km, 0.2° longitude at 40° is about 17 km).
        new MapSteps(tag + "远", "311", 40.03, 95.03);
        new MapSteps(tag + "近", "311", 40.001, 95.001);
        new MapSteps(tag + "外", "311", 40.2, 95.2);
        MapSteps.fix(40, 95);
        map.findViewById(R.id.rb_right).performClick();
        AppHarness.settle();
        LineSearchAdapter rows = MapSteps.nearbyRows(map);
        // The count of 2 shows that the point 28 km away is left out, and the order shows that
        // rows are sorted by rising distance.
        assertEquals(2, rows.getCount());
        assertEquals(tag + "近", rows.getLineAt(0).getSimpleName());
        assertEquals(tag + "远", rows.getLineAt(1).getSimpleName());
    }

    @Test
    public void nearbySearchAtAPlacePickedFromTheTips() {
        Activity map = MapSteps.openMap();
        String tag = MapSteps.tag();
        new MapSteps(tag + "远", "312", 30.66, 111.39);
        new MapSteps(tag + "近", "312", 30.648, 111.374);
        map.findViewById(R.id.rb_right).performClick();
        map.findViewById(R.id.main_btn_right).performClick();
        Activity search = AppHarness.openNext();
        // Searching with the name box empty is refused before any request is made.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入位置信息!", ShadowToast.getTextOfLatestToast());
        AutoCompleteTextView name = (AutoCompleteTextView) search.findViewById(R.id.atv_name);
        name.setText("宜昌");
        AppHarness.settle();
        // Typed text alone is not enough: a search is accepted only after a tip is picked.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请选择提示地名!", ShadowToast.getTextOfLatestToast());
        // Clicking the first tip row fills the place name shown on the search page.
        name.getAdapter().getView(0, null, null).performClick();
        assertEquals("宜昌东站", MapSteps.text(search, R.id.tv_name));
        search.findViewById(R.id.btn_search).performClick();
        AppHarness.settle();
        assertEquals("'宜昌东站'附近物流", MapSteps.text(map, R.id.tv_nearby));
        LineSearchAdapter rows = MapSteps.nearbyRows(map);
        String order = "";
        for (int i = 0; i < rows.getCount(); i++) {
            order += rows.getLineAt(i).getSimpleName();
        }
        // Only the relative order is asserted, because other companies near this place may also be
        // listed; near must be present and come before far.
        assertTrue(order, order.indexOf(tag + "近") >= 0 && order.indexOf(tag + "近") < order.indexOf(tag + "远"));
        // a later fix of the device keeps the picked place
        MapSteps.fix(40, 95);
        AppHarness.settle();
        assertEquals("'宜昌东站'附近物流", MapSteps.text(map, R.id.tv_nearby));
        // the place is kept in the history
        map.findViewById(R.id.main_btn_right).performClick();
        // The history list holds exactly one row, the place that was picked.
        assertEquals(1, ((ListView) AppHarness.openNext().findViewById(R.id.list)).getCount());
    }
}
