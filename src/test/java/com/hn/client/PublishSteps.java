package com.hn.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hn.client.consignor.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps through the publish screens as a user does: log in, fill the forms, answer the dialogs. */
public final class PublishSteps {

    /** Starts the app, logs in with this phone through the publish tile; returns the publish screen. */
    public static Activity loginToPublish(String phone) {
        return AppHarness.login(start(), R.id.v_publish, phone);
    }

    /** AppHarness.startApp with the framework's clock not behind the app's (the pickers' minimum is the app's clock). */
    public static Activity start() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 60000);
        return AppHarness.startApp();
    }

    /** Fills the consignor's source form (heavy goods) and publishes it; returns My sources. */
    public static Activity publishSource(Activity publish, String phone) {
        publish.findViewById(R.id.btn_caonsignor_publish).performClick();
        Activity form = AppHarness.openNext();
        fillSource(form, phone, "2");
        confirm(form);
        return AppHarness.openNext();
    }

    public static void fillSource(Activity form, String phone, String weight) {
        text(form, R.id.et_name, "张三");
        text(form, R.id.et_company_name, "货运公司");
        text(form, R.id.et_pn, phone);
        text(form, R.id.et_taking_goods_address, "提货路1号");
        text(form, R.id.et_goods_name, "钢材");
        pick(form, R.id.li_goods_attribute, 0);
        pick(form, R.id.li_goods_package, 0);
        text(form, R.id.et_weight, weight);
        text(form, R.id.et_volume, "3");
        pick(form, R.id.li_car_type, 0);
        district(form, R.id.li_loading_city, 1);
        district(form, R.id.li_unloaded_city, 2);
        text(form, R.id.et_unloaded_address, "卸货路2号");
        date(form, R.id.li_delivery_date, 1);
        date(form, R.id.li_arrival_date, 2);
        text(form, R.id.et_freight, "500");
        check(form, R.id.cb_cash_on_delivery);
        check(form, R.id.cb_delivery_by_customer);
    }

    /** Fills the car owner's demand form (heavy goods, by weight) and publishes it; returns My demands. */
    public static Activity publishDemand(Activity publish, String phone) {
        publish.findViewById(R.id.btn_carowner_publish).performClick();
        Activity form = AppHarness.openNext();
        fillDemand(form, phone);
        confirm(form);
        return AppHarness.openNext();
    }

    public static void fillDemand(Activity form, String phone) {
        text(form, R.id.et_company_name, "车队");
        text(form, R.id.et_name, "李四");
        text(form, R.id.et_pn, phone);
        pick(form, R.id.li_car_type, 0);
        pick(form, R.id.li_goods_attribute, 0);
        text(form, R.id.et_weight, "10");
        text(form, R.id.et_weight_limit, "30");
        district(form, R.id.li_loading_city, 1);
        text(form, R.id.et_loading_address, "装货路");
        district(form, R.id.li_unloaded_city, 2);
        text(form, R.id.et_unloaded_address, "卸货路");
        date(form, R.id.li_loading_time, 1);
        text(form, R.id.et_freight_by_weight, "200");
        check(form, R.id.cb_cash_on_delivery);
    }

    /** The form's confirm button, then OK on the prompt; waits for the answer. */
    public static void confirm(Activity form) {
        form.findViewById(R.id.btn_confirm).performClick();
        ok();
    }

    /** Presses the positive button of the dialog shown last and waits for what it starts. */
    public static void ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = d.findViewById(R.id.button1);
        if (b != null) {
            b.performClick();
        } else {
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        AppHarness.settle();
    }

    public static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    public static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps a row that opens a single-choice list and picks the item at index. */
    public static void pick(Activity a, int row, int index) {
        a.findViewById(row).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
    }

    /** Taps a city row and drills the district picker: the province at first, then the first city and district. */
    public static void district(Activity a, int row, int first) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) d.findViewById(R.id.gv_districts);
        for (int i = 0; i < 3 && d.isShowing(); i++) {
            int pos = i == 0 ? first : 0;
            // skip the "all" entry a picker may put first
            pos += "不限".equals(((String[]) grid.getAdapter().getItem(pos))[1]) ? 1 : 0;
            grid.performItemClick(null, pos, 0);
        }
    }

    /** Taps a date row and sets the picker days ahead of today, keeping the time it opens with. */
    public static void date(Activity a, int row, int days) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (days != 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        ok();
    }

    /** The first EditText under v (an InputDialog's field has no id). */
    public static EditText edit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The tv_state texts of all rows of the list (by the list's adapter; not every row is laid out). */
    public static List<String> states(View root) {
        ListView list = (ListView) root.findViewById(android.R.id.list);
        List<String> states = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView state = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_state);
            if (state != null) {
                states.add(state.getText().toString());
            }
        }
        return states;
    }
}
