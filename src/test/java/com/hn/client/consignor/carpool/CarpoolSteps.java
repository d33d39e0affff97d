package com.hn.client.consignor.carpool;

import static com.hn.client.PublishSteps.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hn.client.AppHarness;
import com.hn.client.carowner.history.OrderSteps;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

/** A car owner's demand and a consignor taking it, as the two users do from the start. */
final class CarpoolSteps {

    /** Publishes a demand (10 t within 30 m³ at 200 元/t) as this car owner and logs out. */
    static void demandBy(String owner) {
        OrderSteps.publishAs(owner, false, true);
    }

    /** Logs out whoever is in, starts the app and logs in through a home tile; returns its screen. */
    static Activity as(String phone, int tile) {
        UserSession.getInstance().logout();
        return AppHarness.login(start(), tile, phone);
    }

    /** Opens the newest demand of the consignor's list. */
    static Activity openDemand(String consignor) {
        Activity list = as(consignor, R.id.v_lines);
        list.findViewById(R.id.iv_state).performClick();
        return AppHarness.openNext();
    }

    /** Weight and volume limit, pickup by the customer, then the button (a quote first). */
    static void quote(Activity take, String weight, String limit) {
        text(take, R.id.et_weight_taken, weight);
        text(take, R.id.et_weight_limit, limit);
        check(take, R.id.cb_delivery_by_customer);
        tap(take, R.id.btn);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHarness.settle();
    }

    static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** Tab 2 of a pager of orders, reloaded by a tap on its empty view as a user does. */
    static View history(Activity a, View page) {
        tap(a, R.id.btn_text2);
        page.findViewById(R.id.layout_empty).performClick();
        AppHarness.settle();
        return page;
    }
}
