package com.amap.api.services.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the AMap search stand-in: AMap's POI servers can't be reached, so searches match the
 * asset pois.txt (name<TAB>district<TAB>lat<TAB>lng).
 */
public final class PoiData {
    public static final int SUCCESS = 1000;
    // AMapException.CODE_AMAP_CLIENT_UNKNOWN_ERROR
    public static final int ERROR = 1900;

    private static List<PoiItem> items;

    private static synchronized List<PoiItem> load(Context context) throws IOException {
        if (items == null) {
            List<PoiItem> list = new ArrayList<PoiItem>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("pois.txt"), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t");
                    if (f.length == 4 && !line.startsWith("#")) {
                        LatLonPoint point = new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
                        list.add(new PoiItem(point, f[0], f[1]));
                    }
                }
            } finally {
                reader.close();
            }
            items = list;
        }
        return items;
    }

    /**
     * POIs whose name or district contains keyword. With a city (not "中国"), those in it come
     * first, and only those when cityLimit is set.
     */
    public static ArrayList<PoiItem> search(Context context, String keyword, String city, boolean cityLimit) throws IOException {
        boolean anyCity = city == null || city.length() == 0 || "中国".equals(city);
        ArrayList<PoiItem> inCity = new ArrayList<PoiItem>();
        ArrayList<PoiItem> others = new ArrayList<PoiItem>();
        for (PoiItem item : load(context)) {
            if (keyword != null && keyword.length() > 0
                    && (item.getTitle().contains(keyword) || item.getSnippet().contains(keyword))) {
                (anyCity || item.getSnippet().contains(city) ? inCity : others).add(item);
            }
        }
        if (!cityLimit) {
            inCity.addAll(others);
        }
        return inCity;
    }
}
