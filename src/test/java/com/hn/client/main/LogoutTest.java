/*
 * Logs in through the me tile, then logs out from the more screen and confirms the dialog. It
 * checks the toast and the session, checks that home is shown again, and checks that a gated tile
 * now leads back to login.
 */
package com.hn.client.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void moreLogsOutBackToHome() {
        Activity me = AppHarness.login(AppHarness.startApp(), R.id.v_me, "13800000403");
        me.findViewById(R.id.li_more).performClick();
        AppHarness.openNext().findViewById(R.id.btn_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // button1 is the dialog's confirm button; logout happens only after this press.
        confirm.findViewById(R.id.button1).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        Activity home = AppHarness.openNext();
        assertTrue(AppHarness.fragment(home) instanceof HomeFragment2);
        // The record tile is gated, so opening login here proves the logout took effect.
        home.findViewById(R.id.v_record).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof LoginFragment);
    }
}
