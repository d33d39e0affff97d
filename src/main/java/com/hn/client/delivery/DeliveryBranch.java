/*
 * Parses a delivery branch JSON object into a Serializable record. It holds branch details at the
 * top, a list of LineGroup entries under lines, and inside each group a list of CityLinePoint
 * details and a list of PriceEntry area prices. fromJson fills the package-visible fields of the
 * nested objects directly. Each list is built, filled and only then wrapped as unmodifiable before
 * being stored. An exception anywhere in the tree discards the whole branch with a null return.
 */
package com.hn.client.delivery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：发送支线
 */
public class DeliveryBranch implements Serializable {
    private String province;             // 省（代码）
    private String city;                 // 市（代码）
    private String area;                 // 区（代码）
    private String address;              // 地址
    private double longitude;            // 经度
    private double latitude;             // 纬度
    private String description;          // 说明
    private String contactName;          // 联系人
    private String simpleName;           // 简称
    private String fullName;             // 全称
    private String areaCode;             // 区号
    private String landline;             // 座机
    private String phoneNumber;          // 手机号
    private String imageA;
    private String imageB;
    private String imageC;
    private String imageD;
    /**
     * Never null after fromJson. It is empty when lines is absent, otherwise it holds one
     * LineGroup per array element in payload order.
     */
    private List<LineGroup> lines;       // 线路组

    public static DeliveryBranch fromJson(JSONObject json) {
        try {
            DeliveryBranch branch = new DeliveryBranch();
            branch.contactName = json.optString("contact_name", null);
            branch.simpleName = json.optString("simple_name", null);
            branch.fullName = json.optString("full_name", null);
            branch.province = json.optString("province", null);
            branch.city = json.optString("city", null);
            branch.area = json.optString("area", null);
            branch.address = json.optString("address", null);
            branch.description = json.optString("description", null);
            // Unlike the company classes, coordinates come from lng and lat here; missing values
            // give -1.
            branch.longitude = json.optDouble("lng", -1);
            branch.latitude = json.optDouble("lat", -1);
            branch.areaCode = json.optString("area_code", null);
            branch.landline = json.optString("landline", null);
            // The phone key is phonenumber with no separator, the same key each line detail uses
            // below.
            branch.phoneNumber = json.optString("phonenumber", null);
            branch.imageA = json.optString("image_a", null);
            branch.imageB = json.optString("image_b", null);
            branch.imageC = json.optString("image_c", null);
            branch.imageD = json.optString("image_d", null);

            int length;
            JSONArray lineArray = json.optJSONArray("lines");
            if (lineArray == null) {
                length = 0;
            } else {
                length = lineArray.length();
            }
            // Empty input uses the shared Collections.emptyList, which rejects add. This only
            // works because the loop below runs length times and so adds nothing when length is 0.
            if (length > 0) {
                branch.lines = new ArrayList<LineGroup>(length);
            } else branch.lines = Collections.emptyList();
            for (int i = 0; i < length; i++) {
                LineGroup group = new LineGroup();
                // getJSONObject throws if an element is not an object, so one bad line entry makes
                // the whole method return null.
                JSONObject jsonLine = lineArray.getJSONObject(i);
                group.province = jsonLine.optString("province", null);
                group.city = jsonLine.optString("city", null);
                int len;
                JSONArray jsonLineDetails = jsonLine.optJSONArray("line_details");
                if (jsonLineDetails == null) {
                    len = 0;
                } else {
                    len = jsonLineDetails.length();
                }
                // Same pattern as the outer list: the shared empty list is only chosen when the
                // detail loop will not run.
                if (len > 0) {
                    group.lineDetails = new ArrayList<CityLinePoint>(len);
                } else {
                    group.lineDetails = Collections.emptyList();
                }
                for (int j = 0; j < len; j++) {
                    JSONObject json0 = jsonLineDetails.getJSONObject(j);
                    CityLinePoint detail = new CityLinePoint();
                    detail.area = json0.optString("area", null);
                    detail.address = json0.optString("address", null);
                    detail.areaCode = json0.optString("area_code", null);
                    detail.landline = json0.optString("landline", null);
                    detail.phoneNumber = json0.optString("phonenumber", null);
                    detail.longitude = json0.optDouble("lng", -1);
                    detail.latitude = json0.optDouble("lat", -1);
                    detail.imageA = json0.optString("image_a", null);
                    detail.imageB = json0.optString("image_b", null);
                    // Price keys follow the payload spelling weigth_ for the weight prices; each
                    // of the four prices is -1 when absent.
                    detail.weightStartPrice = json0.optDouble("weigth_start_price", -1);
                    detail.weightEndPrice = json0.optDouble("weigth_end_price", -1);
                    detail.bubbleStartPrice = json0.optDouble("bubble_start_price", -1);
                    detail.bubbleEndPrice = json0.optDouble("bubble_end_price", -1);
                    group.lineDetails.add(detail);
                }
                // Wrapping after the loop lets the loop fill the mutable ArrayList first; wrapping
                // before it would make every add throw.
                group.lineDetails = Collections.unmodifiableList(group.lineDetails);

                int priceCount;
                JSONArray areaPrices = jsonLine.optJSONArray("area_prices");
                if (areaPrices == null) {
                    priceCount = 0;
                } else {
                    priceCount = areaPrices.length();
                }
                if (priceCount > 0) {
                    group.areaPrices = new ArrayList<PriceEntry>(priceCount);
                } else {
                    group.areaPrices = Collections.emptyList();
                }
                for (int j = 0; j < priceCount; j++) {
                    JSONObject jsonPrice = areaPrices.getJSONObject(j);
                    PriceEntry price = new PriceEntry();
                    // name is mandatory, because getString throws when it is missing and the catch
                    // then returns null for the entire branch. For example, a group with two
                    // prices where one lacks name loses the whole DeliveryBranch, not just that
                    // entry.
                    price.name = jsonPrice.getString("name");
                    price.price = jsonPrice.optDouble("price", -1);
                    group.areaPrices.add(price);
                }
                group.areaPrices = Collections.unmodifiableList(group.areaPrices);
                // The group is added to the still-mutable outer list; branch.lines is wrapped only
                // after all groups are in.
                branch.lines.add(group);
            }
            branch.lines = Collections.unmodifiableList(branch.lines);
            return branch;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDescription() {
        return description;
    }

    public String getContactName() {
        return contactName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getFullName() {
        return fullName;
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

    public String getImageA() {
        return imageA;
    }

    public String getImageB() {
        return imageB;
    }

    public String getImageC() {
        return imageC;
    }

    public String getImageD() {
        return imageD;
    }

    public List<LineGroup> getLines() {
        return lines;
    }
}
