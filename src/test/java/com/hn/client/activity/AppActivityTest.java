/*
 * Covers how the app treats a stored login across a restart and after the server revokes it. The
 * first test logs in, clears the current Session, reruns Application.onCreate and expects a
 * protected tile to open SourceOfGoodsFragment with no dialog left up. The second ends the login
 * on the server through LogoutApi while the client still counts as logged in. The next protected
 * screen then raises the expiry dialog, which ignores Back and leads to LoginFragment.
 */
package com.hn.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.api.Session;
import com.hn.client.api.user.LogoutApi;
import com.hn.client.carowner.history.SourceOfGoodsFragment;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;
import com.hn.client.main.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void restartKeepsTheStoredLogin() {
        AppHarness.login(AppHarness.startApp(), R.id.v_record, "13800000404");
        // Drops the in-memory session, so only what onCreate restores from storage can keep the
        // user logged in.
        Session.setCurrent(null);
        RuntimeEnvironment.getApplication().onCreate();
        AppHarness.startApp().findViewById(R.id.v_source_of_goods).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof SourceOfGoodsFragment);
        // No dialog is left showing, so the restored login was accepted without an expiry prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Logs out so the stored login does not leak into other tests.
        UserSession.getInstance().logout();
    }

    @Test
    public void revokedTokenBringsTheExpiryDialogBackToLogin() {
        Activity home = AppHarness.startApp();
        AppHarness.login(home, R.id.v_record, "13800000405");
        // Ends the login on the server only; UserSession on the client still reports a user.
        new LogoutApi(null).logout(null);
        AppHarness.settle();
        home.findViewById(R.id.v_source_of_goods).performClick();
        AppHarness.openNext();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录信息已超过有限期,请重新登录!",
                ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Back must not dismiss it, so its button is the only way out.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof LoginFragment);
    }
}
