package com.hn.stub.server;

import static com.hn.stub.server.FreightServer.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement server part: company profiles with images, their direct city lines with district prices
 * and images, the logistics searches over them, and the home banners (the server's own data).
 */
final class Company {
    static final String[] BANNERS = {"货找车 车找货", "专线物流 一键查询"};
    private static final String[] LINE_PRICES = {"weigth_start_price", "weigth_end_price", "bubble_start_price", "bubble_end_price"};
    private static final Map<String, Row> profiles = new LinkedHashMap<>();
    private static final List<Row> lines = new ArrayList<>();

    static void clear() {
        profiles.clear();
        lines.clear();
    }

    static Object handle(String route, Req r) {
        Row c = profiles.containsKey(r.uid) ? profiles.get(r.uid) : new Row();
        switch (route) {
            case "sourcegoods/appadvlist":
                List<Row> banners = new ArrayList<>();
                for (int i = 0; i < BANNERS.length; i++) {
                    String pic = base + "/upload/banner" + (i + 1) + ".png";
                    // a banner's page is its picture, served whole
                    banners.add(new Row().set("picAddress", pic).set("link", pic).set("title", BANNERS[i]));
                }
                return offsetPage(banners, r);
            case "companyprofile/getcompanyprofile":
                return c;
            case "companyprofile/updatecompanyprofile":
                copy(r, c, "company_name", "company", "province", "city", "area", "company_address", "description",
                        "area_code", "landline", "phone");
                names(c).set("company_type", r.i("company_type")).set("lon", r.d("lon")).set("lat", r.d("lat"));
                profiles.put(r.uid, c);
                return new Row();
            case "companyprofile/uploadcompanyimage":
                if (!r.s("type").matches("image_[a-d]")) {
                    throw fail("图片类型不正确");
                }
                c.set(r.s("type"), saveImage("company_" + nextId() + ".jpg", r.files.get("data")));
                profiles.put(r.uid, c);
                return new Row();
            case "throughcity/getthroughcitylist":
                List<Row> list = new ArrayList<>();
                for (Row l : mine(lines, r.uid)) {
                    list.add(new Row().set("id", l.s("id")).set("province", l.s("province_name")).set("city", l.s("city_name"))
                            .set("area", l.s("area_name")).set("address", l.s("address")));
                }
                return offsetPage(list, r);
            case "throughcity/getthroughcity":
                Row line = own(lines, r, "_uid").copy();
                List<Row> areaPrices = new ArrayList<>();
                for (String area : children(line.s("city"))) {
                    areaPrices.add(new Row().set("area_id", area).set("name", region(area)).set("price", ((Row) line.get("_prices")).get(area)));
                }
                return line.set("area_price_list", areaPrices);
            case "throughcity/updatethroughcity":
                return updateLine(r);
            case "throughcity/deletethroughcity":
                lines.remove(own(lines, r, "_uid"));
                return new Row();
            case "logisticsmap/searchcitylines":
                return searchLines(r);
            case "logisticsmap/searchnearlogisticscompanys":
                return searchNearby(r);
            case "logisticsmap/getcompanydetails":
                return details(r.s("id"));
            default:
                return null;
        }
    }

    private static Row names(Row x) {
        return x.set("province_name", region(x.s("province"))).set("city_name", region(x.s("city"))).set("area_name", region(x.s("area")));
    }

    private static Row updateLine(Req r) {
        need(r, "province", "city", "area");
        Row l = r.s("id").isEmpty() ? new Row().set("id", nextId()).set("_uid", r.uid) : own(lines, r, "_uid");
        copy(r, l, "province", "city", "area", "address", "area_code", "landline", "phone");
        names(l);
        if (r.d("lon") > 0 && r.d("lat") > 0) {
            l.set("lon", r.d("lon")).set("lat", r.d("lat"));
        }
        for (String k : LINE_PRICES) {
            l.set(k, r.s(k).isEmpty() ? null : r.d(k));
        }
        l.set("_prices", areaPrices(r));
        for (String k : new String[] {"image_a", "image_b"}) {
            if (r.files.containsKey(k)) {
                l.set(k, saveImage("line_" + nextId() + ".jpg", r.files.get(k)));
            }
        }
        if (!lines.contains(l)) {
            lines.add(0, l);
        }
        return new Row();
    }

    /** The caller sends a city code as *_province, a district as *_city, a province as *_area: sort them by level. */
    private static String[] levels(Req r, String prefix) {
        String[] at = new String[4];
        for (String k : new String[] {"province", "city", "area"}) {
            String code = r.s(prefix + k);
            at[level(code)] = code;
        }
        return at;
    }

    private static boolean at(Row x, String[] want) {
        return (want[1] == null || want[1].equals(x.s("province"))) && (want[2] == null || want[2].equals(x.s("city")))
                && (want[3] == null || want[3].equals(x.s("area")));
    }

    private static Row searchLines(Req r) {
        String[] from = levels(r, "start_"), to = levels(r, "end_");
        boolean anyDestination = to[1] == null && to[2] == null && to[3] == null;
        String keyword = r.s("keyword");
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, Row> e : profiles.entrySet()) {
            Row c = e.getValue();
            StringBuilder text = new StringBuilder(c.s("company_name") + c.s("company") + c.s("company_address") + c.s("description"));
            boolean reaches = anyDestination;
            for (Row l : mine(lines, e.getKey())) {
                reaches |= at(l, to);
                text.append(l.s("city_name")).append(l.s("area_name")).append(l.s("address"));
            }
            if (at(c, from) && reaches && text.indexOf(keyword) >= 0) {
                out.add(site(e.getKey()));
            }
        }
        return numberedPage(out, r);
    }

    private static Row searchNearby(Req r) {
        double lng = r.d("longitude"), lat = r.d("latitude"), radius = r.d("radius") > 0 ? r.d("radius") : 20;
        List<Row> out = new ArrayList<>();
        for (Map.Entry<String, Row> e : profiles.entrySet()) {
            Row c = e.getValue();
            double km = distance(lat, lng, c.d("lat"), c.d("lon"));
            if ((c.d("lat") != 0 || c.d("lon") != 0) && km <= radius) {
                out.add(site(e.getKey()).set("_km", km));
            }
        }
        Collections.sort(out, new Comparator<Row>() {
            public int compare(Row a, Row b) {
                return Double.compare(a.d("_km"), b.d("_km"));
            }
        });
        return numberedPage(out, r);
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static Row site(String uid) {
        Row c = profiles.get(uid);
        List<String> destinations = new ArrayList<>();
        for (Row l : mine(lines, uid)) {
            String name = l.s("city_name") + l.s("area_name");
            if (!destinations.contains(name)) {
                destinations.add(name);
            }
        }
        return new Row().set("id", uid).set("simple_name", c.s("company_name")).set("area_code", c.s("area_code"))
                .set("landline", c.s("landline")).set("phonenumber", c.s("phone")).set("address", c.s("company_address"))
                .set("lng", c.d("lon")).set("lat", c.d("lat")).set("lines", destinations)
                .set("province", c.s("province_name")).set("city", c.s("city_name")).set("area", c.s("area_name"));
    }

    /** The company with one group per destination city of its lines. */
    @SuppressWarnings("unchecked")
    private static Row details(String uid) {
        Row c = profiles.get(uid);
        if (c == null) {
            throw fail("物流公司不存在");
        }
        Row b = site(uid).set("contact_name", Users.nameOf(uid)).set("full_name", c.s("company"))
                .set("description", c.s("description"));
        for (String k : new String[] {"image_a", "image_b", "image_c", "image_d"}) {
            b.set(k, c.get(k));
        }
        Map<String, Row> groups = new LinkedHashMap<>();
        for (Row l : mine(lines, uid)) {
            Row group = groups.get(l.s("city"));
            if (group == null) {
                group = new Row().set("province", l.s("province_name")).set("city", l.s("city_name"))
                        .set("line_details", new ArrayList<Row>()).set("_prices", new Row());
                groups.put(l.s("city"), group);
            }
            Row detail = new Row().set("area", l.s("area_name")).set("address", l.s("address")).set("area_code", l.s("area_code"))
                    .set("landline", l.s("landline")).set("phonenumber", l.s("phone")).set("lng", l.get("lon")).set("lat", l.get("lat"))
                    .set("image_a", l.get("image_a")).set("image_b", l.get("image_b"));
            for (String k : LINE_PRICES) {
                detail.set(k, l.get(k));
            }
            ((List<Row>) group.get("line_details")).add(detail);
            ((Row) group.get("_prices")).putAll((Row) l.get("_prices"));
        }
        for (Row group : groups.values()) {
            List<Row> areaPrices = new ArrayList<>();
            for (Map.Entry<String, Object> p : ((Row) group.get("_prices")).entrySet()) {
                if ((Double) p.getValue() > 0) {
                    areaPrices.add(new Row().set("name", region(p.getKey())).set("price", p.getValue()));
                }
            }
            group.set("area_prices", areaPrices);
        }
        return b.set("lines", new ArrayList<>(groups.values()));
    }
}
