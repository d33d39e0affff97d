/*
 * Logs in through the me tile and checks the personal screen. It waits for the served avatar to
 * load, then checks that each of its four rows opens the expected fragment.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.account.AccountHomeFragment;
import com.hn.client.consignor.R;
import com.hn.client.photo.CompanyProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void meShowsTheServedAvatarAndOpensItsRows() {
        Activity me = AppHarness.login(AppHarness.startApp(), R.id.v_me, "13900050001");
        assertTrue(AppHarness.fragment(me) instanceof HomeFragment);
        // Called only to wait until the avatar drawable has loaded; the colour it returns is
        // ignored.
        ProfileEditFragmentTest.avatarColor(me);
        // rows and screens are parallel arrays: tapping rows[i] must open a fragment whose class
        // is exactly screens[i].
        int[] rows = {R.id.li_profile, R.id.li_company, R.id.li_account, R.id.li_more};
        Class<?>[] screens = {ProfileEditFragment.class, CompanyProfileFragment.class, AccountHomeFragment.class,
            MoreFragment.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i], AppHarness.fragment(AppHarness.openNext()).getClass());
        }
    }
}
