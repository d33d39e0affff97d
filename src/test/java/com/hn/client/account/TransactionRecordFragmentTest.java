/*
 * Checks that a credit made on the stub server appears on the transaction record screen. The
 * account is opened before FreightServer.credit runs, so the row can only come from a load made
 * when the record screen opens. The row is matched by its subject and signed amount in the screen
 * dump.
 */
package com.hn.client.account;

import static com.hn.client.account.AccountSteps.*;
import static org.junit.Assert.assertTrue;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.stub.server.FreightServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordFragmentTest {

    @Test
    public void listsTheAccountsMovements() {
        android.app.Activity account = account("13810100002");
        FreightServer.credit("13810100002", 100);
        String records = AppHarness.screen(open(account, R.id.btn_transaction_record));
        assertTrue(records, records.contains("#tv_subject \"充值\"") && records.contains("#tv_money \"+100.00元\""));
    }
}
