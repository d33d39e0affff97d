/*
 * Calls ApiErrorHandler.handle directly with result codes after the app has started. For 400001 it
 * returns true, and a dialog then shows whose first button opens LoginFragment. For 400002 it
 * returns false and no dialog appears. The main looper is idled before each check, so a dialog
 * posted to the main thread would already be up.
 */
package com.hn.client.api.error;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.main.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApiErrorHandlerTest {

    @Test
    public void expiredLoginShowsDialogThatOpensLogin() {
        AppHarness.startApp();
        assertTrue(ApiErrorHandler.handle(400001));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(AppHarness.fragment(AppHarness.openNext()) instanceof LoginFragment);
    }

    @Test
    public void otherCodesAreLeftToTheCaller() {
        AppHarness.startApp();
        assertFalse(ApiErrorHandler.handle(400002));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
