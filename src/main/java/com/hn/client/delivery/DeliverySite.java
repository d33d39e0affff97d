/*
 * Builds a site record from a JSON object and exposes it read-only through getters. id is the only
 * mandatory key. Contact numbers, address, coordinates and location codes fall back to null or -1,
 * and the lines array becomes an unmodifiable list of strings. SiteInfo.fromJson parses the same
 * keys in the same way, so a change to the payload format has to be made in both.
 */
package com.hn.client.delivery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：站点信息
 */
public class DeliverySite {
    private String id;                // 标识
    private String simpleName;        // 网点简称
    private String areaCode;          // 网点座机区号
    private String landline;          // 网点座机号码
    private String phoneNumber;       // 网点手机号码
    private String address;           // 网点详细地址
    private double longitude;             // 网点经度
    private double latitude;              // 网点纬度
    private List<String> lines;        // 经过的站线

    public static DeliverySite fromJson(JSONObject json) {
        try {
            DeliverySite site = new DeliverySite();
            // getString throws when id is missing, so fromJson returns null rather than a site
            // without an identifier.
            site.id = json.getString("id");
            site.simpleName = json.optString("simple_name", null);
            site.areaCode = json.optString("area_code", null);
            site.landline = json.optString("landline", null);
            site.phoneNumber = json.optString("phonenumber", null);
            site.address = json.optString("address", null);
            site.longitude = json.optDouble("lng", -1);
            site.latitude = json.optDouble("lat", -1);
            // Starting from the empty list means a missing lines key still yields a non-null,
            // empty list after wrapping.
            site.lines = Collections.emptyList();
            JSONArray lineArray = json.optJSONArray("lines");
            if (lineArray != null) {
                int length = lineArray.length();
                ArrayList<String> list = new ArrayList<String>(length);
                for (int i = 0; i < length; i++) {
                    // Each element is read with getString in payload order; a failure on any
                    // element ends in the catch and a null site.
                    list.add(lineArray.getString(i));
                }
                site.lines = list;
            }
            // Wrapped after either branch, so both the empty case and the filled case reach
            // callers read-only.
            site.lines = Collections.unmodifiableList(site.lines);
            site.province = json.optString("province", null);
            site.city = json.optString("city", null);
            site.area = json.optString("area", null);
            return site;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    private String province;
    private String city;
    private String area;

    public String getId() {
        return id;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLandline() {
        return landline;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getLines() {
        return lines;
    }
}
