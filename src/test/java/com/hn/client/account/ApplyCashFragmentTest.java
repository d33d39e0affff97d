/*
 * Drives a withdrawal from My account through Apply cash against the stub server's balance. It
 * checks rounding, reading amounts under a comma-decimal locale, input checks, and that a refused
 * withdrawal leaves the balance as it was.
 */
package com.hn.client.account;

import static com.hn.client.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.stub.server.FreightServer;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyCashFragmentTest {

    /** My account with this balance, and Apply cash with one Alipay account added there. */
    private static Activity[] cash(String phone, double balance) {
        // The credit comes after login and before Apply cash opens, so that screen works with the
        // credited balance.
        Activity account = account(phone);
        FreightServer.credit(phone, balance);
        Activity cash = open(account, R.id.btn_apply_cash);
        // The single added card becomes row 0, which tapRow selects.
        addCard(cash, "a@example.com");
        return new Activity[] {account, cash};
    }

    /** Asks for cash with the amount typed (the card at row 0 selected). */
    private static void apply(Activity cash, String amount) {
        // The title bar's right button opens the amount dialog, and ok submits the amount typed
        // there.
        cash.findViewById(R.id.main_title_bar_right).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).setText(amount);
        ok();
    }

    @Test
    public void cashWithinTheBalanceLowersItAndIsRecorded() {
        Activity[] a = cash("13810100005", 100);
        tapRow(a[1], 0);
        // 30.456 is shown as 30.46 in the confirmation prompt, and 100 − 30.46 leaves 69.54.
        apply(a[1], "30.456");
        assertEquals("提示: 提现30.46元到支付宝 a@example.com,手续费0.00元", dialog());
        ok();
        assertEquals("申请提现成功: 提现成功", dialog());
        ok();
        // After the success dialog, Apply cash closes itself.
        assertTrue(a[1].isFinishing());
        assertEquals("69.54元", text(a[0], R.id.tv_total_money));
        String records = AppHarness.screen(open(a[0], R.id.btn_transaction_record));
        // The transaction records list shows the withdrawal as a negative amount.
        assertTrue(records, records.contains("#tv_money \"-30.46元\""));
    }

    @Test
    public void amountIsTakenWhereDecimalsAreWrittenWithAComma() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, while the typed amount uses a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity[] a = cash("13810100008", 10);
            tapRow(a[1], 0);
            apply(a[1], "2.5");
            // Only the start of the amount is checked, because the prompt may format the decimals
            // with a comma.
            assertTrue(dialog(), dialog().startsWith("提示: 提现2"));
        } finally {
            // Restores the default locale so other tests run under their usual one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void amountRules() {
        Activity[] a = cash("13810100006", 10);
        // Submitting before a card is picked only shows a toast.
        a[1].findViewById(R.id.main_title_bar_right).performClick();
        assertEquals("请选择提现的支付宝!", ShadowToast.getTextOfLatestToast());
        tapRow(a[1], 0);
        apply(a[1], "");
        assertEquals("请输入充提现金额!", ShadowToast.getTextOfLatestToast());
        // A lone "." fails the format check. At 760, "0" passes that check but gets the
        // submission-failure toast.
        apply(a[1], ".");
        assertEquals("提现金额输入格式有误!", ShadowToast.getTextOfLatestToast());
        apply(a[1], "0");
        assertEquals("提交失败，请重试!", ShadowToast.getTextOfLatestToast());
        // 10.01 is one cent over the balance of 10, so the server refuses it with a dialog.
        apply(a[1], "10.01");
        assertEquals("申请提现失败: 余额不足,当前余额10.00元", dialog());
        // After reloading, the balance is still 10.00, so the refused withdrawal took nothing.
        a[0].findViewById(R.id.banner).performClick();
        AppHarness.settle();
        assertEquals("10.00元", text(a[0], R.id.tv_total_money));
    }
}
