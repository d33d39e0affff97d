/*
 * Robolectric test of the CityDataManager singleton's lookups by code, using one province code,
 * one city code and one district code as samples.
 */
package com.hn.client.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDataManagerTest {

    @Test
    public void codesGiveLevelsAncestorsAndLeafFirstNames() {
        CityDataManager m = CityDataManager.getInstance();
        assertTrue(m.isDistrict("232"));
        assertTrue(m.isCity("30"));
        assertTrue(m.isProvince("3"));
        assertFalse(m.isValidCode("0"));
        assertEquals("3", m.getProvinceCode("232"));
        assertEquals("30", m.getCityCode("232"));
        // A city code has no district above it, so the lookup gives null.
        assertNull(m.getDistrictCode("30"));
        assertEquals("武汉市", m.getCityName("232"));
        // The name path runs from the district up to the province, and an unknown code gives null.
        assertArrayEquals(new String[] {"武昌区", "武汉市", "湖北省"}, m.getNamePath("232"));
        assertNull(m.getNamePath("999"));
        // getCities gives two parallel rows, codes first and then names, with matching indexes.
        assertArrayEquals(new String[][] {{"30", "31"}, {"武汉市", "宜昌市"}}, m.getCities("3"));
    }
}
