/*
 * Drives the deposit screen from a logged-in account: it enters an amount of 10, picks the Alipay
 * row, confirms, and checks that the flow stops with no visible effect. The checks compare against
 * the state before the confirm tap: the same count of shown dialogs, an empty latest toast and an
 * account total still at 0.00元.
 */
package com.hn.client.account;

import static com.hn.client.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepositApplyFragmentTest {

    /** The amount check formats with a hidden (blank) pattern, so it ends before any request or payment. */
    @Test
    public void depositEndsUnpaidAtTheAmountCheck() {
        Activity account = account("13810100007");
        Activity deposit = open(account, R.id.btn_deposit);
        text(deposit, R.id.et_price, "10");
        deposit.findViewById(R.id.li_alipay).performClick();
        // Counted before the tap, so the later equality shows the confirm opened no dialog,
        // whatever the earlier steps showed.
        int dialogs = ShadowDialog.getShownDialogs().size();
        deposit.findViewById(R.id.btn_confirm).performClick();
        // Runs queued main-thread work and request callbacks first, so a late dialog or toast
        // would be caught.
        AppHarness.settle();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("0.00元", text(account, R.id.tv_total_money));
    }
}
