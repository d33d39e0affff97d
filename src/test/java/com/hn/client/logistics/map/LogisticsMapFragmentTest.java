/*
 * Robolectric tests of the logistics map's route search. searchTwoCompanies stores two tag-named
 * companies in Wuhan Jianghan with different lines and searches from Jianghan to Nanshan.
 * searchRoute then reruns the search with other picker positions and keywords, and routeRows reads
 * the result list. The tag in each company name keeps other tests' companies out of the keyword
 * matches.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogisticsMapFragmentTest {

    @Test
    public void routeSearchFindsTheCompanyWithALineThereAndNotTheOther() {
        String tag = MapSteps.tag();
        Activity map = MapSteps.searchTwoCompanies(tag);
        // Origin picker positions 2, 0, 1 and destination positions 0, 1, 2 show as these places.
        assertEquals("武汉市 江汉区", ((TextView) map.findViewById(R.id.tv_original)).getText().toString());
        assertEquals("深圳市 南山区", ((TextView) map.findViewById(R.id.tv_destination)).getText().toString());
        DirectCityAdapter rows = MapSteps.routeRows(map);
        // Only 甲 has a Nanshan line, while 乙's one line goes to Guangzhou Tianhe.
        assertEquals(1, rows.getCount());
        assertEquals(tag + "甲", rows.getItemAt(0).getSimpleName());
    }

    @Test
    public void searchRulesOriginDestinationKeywordAndHistory() {
        String tag = MapSteps.tag();
        Activity map = MapSteps.searchTwoCompanies(tag);
        // Guangzhou Tianhe: only the second company; Guangzhou, any district: both
        MapSteps.searchRoute(map, new int[] {2, 0, 1}, new int[] {0, 0, 1}, tag);
        assertEquals(tag + "乙", MapSteps.routeRows(map).getItemAt(0).getSimpleName());
        assertEquals(1, MapSteps.routeRows(map).getCount());
        MapSteps.searchRoute(map, new int[] {2, 0, 1}, new int[] {0, 0, 0}, tag);
        assertEquals(2, MapSteps.routeRows(map).getCount());
        // another origin district, or a keyword neither carries: nothing
        MapSteps.searchRoute(map, new int[] {2, 0, 3}, new int[] {0, 1, 2}, tag);
        assertEquals(0, MapSteps.routeRows(map).getCount());
        MapSteps.searchRoute(map, new int[] {2, 0, 1}, new int[] {0, 1, 2}, tag + "丙");
        assertEquals(0, MapSteps.routeRows(map).getCount());
        // a tapped history entry searches again: the first search, now at the bottom
        map.findViewById(R.id.main_btn_right).performClick();
        Activity search = AppHarness.openNext();
        ListView history = (ListView) search.findViewById(R.id.list);
        // There are five entries: the search from searchTwoCompanies and the four above.
        assertEquals(5, history.getCount());
        // Position 4, the last row, is the first search, from Jianghan to Nanshan, so 甲 comes
        // back.
        history.performItemClick(null, 4, 4);
        AppHarness.settle();
        assertEquals(tag + "甲", MapSteps.routeRows(map).getItemAt(0).getSimpleName());
    }

    @Test
    public void searchNeedsADestination() {
        Activity map = MapSteps.openMap();
        map.findViewById(R.id.main_btn_right).performClick();
        Activity search = AppHarness.openNext();
        // With no destination picked, the search stops at a toast and the search screen stays
        // open.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.fragment(search) instanceof SearchFragment);
    }
}
