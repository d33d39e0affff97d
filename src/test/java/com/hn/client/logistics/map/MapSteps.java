package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;
import com.hn.client.data.CityDataManager;
import com.hn.stub.server.FreightServer;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logistics company stored as the company screens post it (login, profile with a photo, direct
 * city lines), and the map's steps as a user takes them.
 */
final class MapSteps {
    private final String id;
    private final String token;

    /** Logs in with a new phone number and posts the profile at this district and point. */
    MapSteps(String name, String district, double lat, double lng) {
        String phone = String.format("13%09d", System.nanoTime() % 1000000000L);
        post(null, "sms/sendSMSVerificationCode", "phonenumber", phone);
        JSONObject me = post(null, "user/login", "phonenumber", phone,
                "verification_code", FreightServer.smsCode(phone));
        id = me.optString("user_id");
        token = me.optString("auth_token");
        post(null, auth("companyProfile/updateCompanyProfile"), "company_type", "1", "company_name", name,
                "company", name + "物流有限公司", "company_address", name + "路1号", "description", name + "专线",
                "area_code", "027", "landline", "8888888", "phone", phone, "lat", "" + lat, "lon", "" + lng,
                "province", province(district), "city", city(district), "area", district);
        post("data", auth("companyProfile/uploadCompanyImage"), "type", "image_a");
    }

    /** Adds a line to a district, with a photo, a heavy-goods price and that district's delivery charge. */
    MapSteps line(String district, double lat, double lng) {
        post("image_a", auth("throughCity/updateThroughCity"), "province", province(district), "city", city(district),
                "area", district, "address", "网点路" + district, "phone", "13800000000", "lat", "" + lat,
                "lon", "" + lng, "weigth_start_price", "120", "area_price", district + "|30");
        return this;
    }

    /** The app from its start, the map tile, and the map screen with the route page. */
    static Activity openMap() {
        AppHarness.startApp().findViewById(R.id.v_map).performClick();
        return AppHarness.openNext();
    }

    /** The route search page: origin and destination by the pickers' positions, the keyword, search. */
    static void searchRoute(Activity map, int[] origin, int[] destination, String keyword) {
        map.findViewById(R.id.main_btn_right).performClick();
        Activity search = AppHarness.openNext();
        pick(search, R.id.li_original, origin);
        pick(search, R.id.li_destination, destination);
        ((EditText) search.findViewById(R.id.et_keyword)).setText(keyword);
        search.findViewById(R.id.btn_search).performClick();
        AppHarness.settle();
    }

    /**
     * From the start: two companies in Wuhan Jianghan, tag + "甲" (lines to Shenzhen Nanshan and Bao'an,
     * Guangzhou Yuexiu, Changsha Furong) and tag + "乙" (a line to Guangzhou Tianhe), a fix near the first,
     * and the route search Jianghan to Nanshan for the tag. Returns the map screen.
     */
    static Activity searchTwoCompanies(String tag) {
        Activity map = openMap();
        new MapSteps(tag + "甲", "231", 30.62, 114.26).line("106", 22.51, 113.95).line("107", 22.6, 113.8)
                .line("102", 23.12, 113.27).line("201", 28.19, 113.01);
        new MapSteps(tag + "乙", "231", 30.63, 114.27).line("101", 23.14, 113.33);
        fix(30.623, 114.262);
        searchRoute(map, new int[] {2, 0, 1}, new int[] {0, 1, 2}, tag);
        return map;
    }

    /** The sites the route page lists. */
    static DirectCityAdapter routeRows(Activity map) {
        ListView list = ((PullToRefreshListView) map.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        return (DirectCityAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The route search of searchTwoCompanies, then the found company's detail. */
    static Activity openDetail(String tag) {
        searchTwoCompanies(tag).findViewById(R.id.btn_view).performClick();
        return AppHarness.openNext();
    }

    /** The sites the nearby page lists. */
    static LineSearchAdapter nearbyRows(Activity map) {
        View page = map.findViewById(R.id.tv_nearby);
        while (((View) page.getParent()).getId() != R.id.fl_content) {
            page = (View) page.getParent();
        }
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        return (LineSearchAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a district row and the picker's grid at each position in turn. */
    static void pick(Activity a, int row, int... positions) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int p : positions) {
            ((GridView) d.findViewById(R.id.gv_districts)).performItemClick(null, p, 0);
        }
    }

    /** The device's location fix. */
    static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).simulateLocation(l);
    }

    /** A name part no other test's company carries. */
    static String tag() {
        return "T" + System.nanoTime() % 1000000;
    }

    private static String province(String district) {
        return CityDataManager.getInstance().getProvinceCode(district);
    }

    private static String city(String district) {
        return CityDataManager.getInstance().getCityCode(district);
    }

    private String auth(String route) {
        return route + "/auth_token/" + token + "/user_id/" + id;
    }

    /** Posts to the replacement with the fields in the path and, when named, a PNG under that file field. */
    private static JSONObject post(String file, String route, String... kv) {
        try {
            StringBuilder url = new StringBuilder(AppHarness.startServer() + "/shipper/" + route);
            for (String s : kv) {
                url.append('/').append(URLEncoder.encode(s, "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url + "/").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (file != null) {
                body.write(("--B\r\nContent-Disposition: form-data; name=\"" + file + "\"; filename=\"a.png\"\r\n\r\n").getBytes());
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, body);
                body.write("\r\n--B--\r\n".getBytes());
            }
            c.getOutputStream().write(body.toByteArray());
            JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                    .getJSONObject("result_data");
            assertEquals(200000, answer.getJSONObject("result_code").getInt("code"));
            return answer.getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
