/*
 * Robolectric tests of the first home screen. They check that every tile is visible and that each
 * banner comes from the test server. They also check that tapping a banner opens a web page with
 * that banner's link and title, and that a gated tile tapped while logged out leads to login.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.home.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragment2Test {

    @Test
    public void startShowsHomeWithTilesAndServedBanners() {
        Activity home = AppHarness.startApp();
        assertTrue(AppHarness.fragment(home) instanceof HomeFragment2);
        for (int id : new int[] {R.id.v_lines, R.id.v_source_of_goods, R.id.v_publish, R.id.v_record,
                R.id.v_me, R.id.v_map, R.id.v_phone}) {
            assertTrue(home.findViewById(id).isShown());
        }
        BannerAdapter banners = (BannerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        for (int i = 0; i < banners.getCount(); i++) {
            // startServer's returned address must prefix every banner picture address, which ties
            // each banner to the served data.
            assertTrue(banners.getBanner(i).getPicAddress().startsWith(AppHarness.startServer()));
        }
    }

    @Test
    public void bannerTapOpensItsPage() {
        Activity home = AppHarness.startApp();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        Banner banner = ((BannerAdapter) pager.getAdapter()).getBanner(pager.getCurrentItem());
        // The banner object is the tag of its page view, so findViewWithTag finds the view for the
        // item currently shown.
        pager.findViewWithTag(banner).performClick();
        Activity page = AppHarness.openNext();
        assertTrue(AppHarness.fragment(page) instanceof WebViewFragment);
        // The link and the title reach WebViewFragment as the "uri" and "title" arguments.
        assertEquals(banner.getLink(), AppHarness.fragment(page).getArguments().getString("uri"));
        assertEquals(banner.getTitle(), AppHarness.fragment(page).getArguments().getString("title"));
    }

    @Test
    public void gatedTileWhileLoggedOutOpensLogin() {
        Activity home = AppHarness.startApp();
        home.findViewById(R.id.v_me).performClick();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        Activity login = AppHarness.openNext();
        assertTrue(AppHarness.fragment(login) instanceof LoginFragment);
        // forward_clazz names the screen that login opens after success; for the me tile that
        // screen is HomeFragment.
        assertEquals(HomeFragment.class, AppHarness.fragment(login).getArguments().getSerializable("forward_clazz"));
    }
}
