package com.hn.client.carowner.history;

import static com.hn.client.PublishSteps.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.context.UserSession;

import java.util.List;

/** Steps of the order jobs as users run them: publish as one user, take as another, open rows of order lists. */
public final class OrderSteps {

    /** From the start, logs in through the publish tile, publishes a source and a demand if asked, logs out. */
    public static void publishAs(String phone, boolean source, boolean demand) {
        Activity publish = loginToPublish(phone);
        if (source) {
            publishSource(publish, phone);
        }
        if (demand) {
            publishDemand(publish, phone);
        }
        UserSession.getInstance().logout();
    }

    /** Taps the take icon of the newest source in the browse list and confirms; returns the screen opened. */
    public static Activity takeSource(Activity list) {
        list.findViewById(R.id.iv_state).performClick();
        Activity detail = AppHarness.openNext();
        confirm(detail);
        return AppHarness.openNext();
    }

    /** As a consignor on the demand list: takes 1 t of the newest demand, picked up by the customer. */
    public static void takeDemand(Activity lines) {
        lines.findViewById(R.id.iv_state).performClick();
        Activity take = AppHarness.openNext();
        text(take, R.id.et_weight_taken, "1");
        text(take, R.id.et_weight_limit, "1");
        check(take, R.id.cb_delivery_by_customer);
        take.findViewById(R.id.btn).performClick();
        AppHarness.settle();
        take.findViewById(R.id.btn).performClick();
        ok();
        AppHarness.openNext();
    }

    /** The view of a pager's page. */
    public static View page(Activity pager, int index) {
        return ((ViewGroup) pager.findViewById(R.id.viewpager)).getChildAt(index);
    }

    /** The tv_state texts of a page's rows. */
    public static List<String> states(Activity pager, int index) {
        return com.hn.client.PublishSteps.states(page(pager, index));
    }

    /** Row i of a page's list as its adapter gives it (laid out or not). */
    public static View row(Activity pager, int index, int i) {
        ListView list = (ListView) page(pager, index).findViewById(android.R.id.list);
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }
}
