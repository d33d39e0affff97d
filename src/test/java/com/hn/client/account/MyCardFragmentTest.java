/*
 * Exercises an account's card list through the UI with the AccountSteps helpers. Each test logs in
 * with its own phone number, so cards from one test do not appear in another. One test adds two
 * cards, deletes the first row through its dialog and checks which account remains. The other
 * walks the add form's checks, from all fields empty to a phone number that is too short.
 */
package com.hn.client.account;

import static com.hn.client.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCardFragmentTest {

    @Test
    public void addsTwoCardsAndDeletesOne() {
        Activity cards = open(account("13810100003"), R.id.btn_my_card);
        addCard(cards, "a@example.com");
        addCard(cards, "b@example.com");
        assertTrue(AppHarness.screen(cards).contains("账号:b@example.com"));
        tapRow(cards, 0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the row's dialog is the delete choice, as the success toast and the missing
        // account show.
        items.performItemClick(items.getChildAt(0), 0, 0);
        AppHarness.settle();
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        String screen = AppHarness.screen(cards);
        assertTrue(screen.contains("账号:a@example.com") && !screen.contains("账号:b@example.com"));
    }

    @Test
    public void addingNeedsEveryFieldAndAValidPhone() {
        // The add form is two screens deep: the card list from the account, then its add button.
        Activity add = open(open(account("13810100004"), R.id.btn_my_card), R.id.btn_add);
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("支付宝账号不能为空!", ShadowToast.getTextOfLatestToast());
        text(add, R.id.et_account, "a@example.com");
        text(add, R.id.et_name, "张三");
        // Five digits fail the phone check even with account and name filled, so the second toast
        // names the phone.
        text(add, R.id.et_pn, "12345");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("支付宝联系人号码不合法!", ShadowToast.getTextOfLatestToast());
        // A refused submit keeps the form open.
        assertFalse(add.isFinishing());
    }
}
