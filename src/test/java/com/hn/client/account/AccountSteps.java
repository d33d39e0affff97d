package com.hn.client.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the account screens as a user does. */
final class AccountSteps {

    /** Starts the app, logs in through the Me tile and opens My account. */
    static Activity account(String phone) {
        return open(AppHarness.login(AppHarness.startApp(), R.id.v_me, phone), R.id.li_account);
    }

    /** Taps a view and returns the screen it opens. */
    static Activity open(Activity a, int id) {
        a.findViewById(id).performClick();
        return AppHarness.openNext();
    }

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Adds an Alipay account through the add screen this list screen opens. */
    static void addCard(Activity list, String account) {
        Activity add = open(list, R.id.btn_add);
        text(add, R.id.et_account, account);
        text(add, R.id.et_name, "张三");
        text(add, R.id.et_pn, "13912345678");
        add.findViewById(R.id.btn_confirm).performClick();
        AppHarness.settle();
    }

    /** Taps the list's row (0 = first card; the pull-to-refresh header comes before it). */
    static void tapRow(Activity a, int row) {
        ListView list = (ListView) a.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(row + 1), row + 1, 0);
    }

    /** The dialog shown last as "title: message". */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.title_text)).getText() + ": "
                + ((TextView) d.findViewById(R.id.content_text)).getText();
    }

    /** Presses OK on the dialog shown last and waits for what it starts. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppHarness.settle();
    }
}
