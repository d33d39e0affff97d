/*
 * Robolectric test of a logistics company's detail screen, reached through MapSteps.openDetail,
 * which stores the company over the server routes and then searches for it. Each field shown is
 * one posted in the profile, such as the tag-prefixed names, address and summary. No login is
 * made, so the call button sends the user to log in.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.main.ImageViewerFragment;
import com.hn.client.main.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyHomeFragmentTest {

    @Test
    public void detailShowsTheStoredCompanyItsLinesAndPrices() {
        String tag = MapSteps.tag();
        Activity detail = MapSteps.openDetail(tag);
        assertEquals(tag + "甲", MapSteps.text(detail, R.id.tv_simple_name));
        assertEquals(tag + "甲物流有限公司", MapSteps.text(detail, R.id.tv_full_name));
        // The area code 027 and the landline 8888888 are posted separately and shown joined by a
        // dash.
        assertEquals("027-8888888", MapSteps.text(detail, R.id.tv_landline));
        assertEquals(tag + "甲路1号", MapSteps.text(detail, R.id.tv_address));
        assertEquals(tag + "甲专线", MapSteps.text(detail, R.id.tv_summary));
        // three of the four line points, newest city first, and the way to all of them
        ViewGroup lines = (ViewGroup) detail.findViewById(R.id.vg_lines);
        assertEquals(3, lines.getChildCount());
        assertEquals("长沙市", MapSteps.text(detail, R.id.tv_city));
        assertEquals("芙蓉区", MapSteps.text(detail, R.id.tv_district));
        assertTrue(detail.findViewById(R.id.btn_more).isShown());
        detail.findViewById(R.id.btn_freight).performClick();
        // The district price, posted as the district code with 30, shows as the district name with
        // 30.0 元/票.
        assertEquals("芙蓉区 30.0 元/票", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        detail.findViewById(R.id.li_freight).performClick();
        // The posted heavy-goods start price of 120 shows as 120.0 元/吨.
        assertEquals("重货最低价: 120.0 元/吨", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        // the photo opens the viewer; calling needs a login
        ViewPager photos = (ViewPager) detail.findViewById(R.id.viewpager);
        photos.getChildAt(0).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof ImageViewerFragment);
        detail.findViewById(R.id.btn_call).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof LoginFragment);
    }
}
