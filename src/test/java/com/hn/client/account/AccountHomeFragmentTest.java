/*
 * Logs in, opens My account and checks the balance text. A credit made on the stub server shows
 * only after a tap on the banner reloads the account.
 */
package com.hn.client.account;

import static com.hn.client.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.stub.server.FreightServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountHomeFragmentTest {

    @Test
    public void showsTheBalanceAndReloadsOnATap() {
        Activity account = account("13810100001");
        assertEquals("0.00元", text(account, R.id.tv_total_money));
        // The credit changes only the server side, so the screen still shows the old balance until
        // the reload.
        FreightServer.credit("13810100001", 12.5);
        account.findViewById(R.id.banner).performClick();
        // The banner tap starts the request, and settle waits until its answer is shown.
        AppHarness.settle();
        // 12.5 is shown with two decimals and the yuan suffix.
        assertEquals("12.50元", text(account, R.id.tv_total_money));
    }
}
