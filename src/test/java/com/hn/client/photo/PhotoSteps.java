package com.hn.client.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the company screens: open them from the Me page, fill, pick, mark. */
final class PhotoSteps {

    /** From the start: logs in through the Me tile; the Me page. */
    static Activity me(String phone) {
        return AppHarness.login(AppHarness.startApp(), R.id.v_me, phone);
    }

    /** The profile of a new user, made a line company (专线), then its lines. */
    static Activity openLines(String phone) {
        Activity profile = open(me(phone), R.id.li_company);
        choose(profile, R.id.li_company_type, 0);
        return open(profile, R.id.li_direct_city_line);
    }

    static Activity open(Activity a, int id) {
        a.findViewById(id).performClick();
        return AppHarness.openNext();
    }

    static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row and the item at index of the list dialog it opens. */
    static void choose(Activity a, int row, int index) {
        a.findViewById(row).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(index), index, index);
    }

    /** Taps a city row, picks the province at index, then its first city and district. */
    static void district(Activity a, int row, int province) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3 && d.isShowing(); i++) {
            GridView g = (GridView) d.findViewById(R.id.gv_districts);
            // past the "all" entry the picker may put first
            int all = "不限".equals(((String[]) g.getAdapter().getItem(0))[1]) ? 1 : 0;
            g.performItemClick(null, (i == 0 ? province : 0) + all, 0);
        }
    }

    /** OK on the app's dialog shown last. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        AppHarness.settle();
    }

    /** Taps an image slot, chooses the gallery and picks a small picture the test writes. */
    static void pickImage(Activity a, int slot) throws IOException {
        File png = new File(a.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        choose(a, slot, 1);
        ShadowActivity gallery = shadowOf(AppHarness.openNext());
        gallery.receiveResult(gallery.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        AppHarness.settle();
    }

    /** Opens the map from a form's marking row, locates the device there and posts the marker. */
    static void markHere(Activity form, double lat, double lng) {
        Activity map = open(form, R.id.li_marking);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        map.findViewById(R.id.btn_position).performClick();
        AppHarness.settle();
        map.findViewById(R.id.main_btn_right).performClick();
    }

    /** The lines list; its child 0 and its adapter count include the pull header (and footer). */
    static ListView rows(Activity lines) {
        return ((PullToRefreshListView) lines.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
