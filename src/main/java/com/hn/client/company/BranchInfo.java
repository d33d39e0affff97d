/*
 * Turns a branch JSON object into a record of location names and codes, coordinates, contact
 * numbers, two image references, four heavy and bulky goods prices, and a list of AreaPrice
 * entries. fromJson is the only code that sets the fields, and the getters return them unchanged.
 * Nearly every key is optional and falls back to null or -1, but the nested price list is strict,
 * so one malformed entry discards the whole branch.
 */
package com.hn.client.company;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：公司分支机构信息
 */
public class BranchInfo {
    private String provinceName;            // 省名称
    private String cityName;                // 市名称
    private String areaName;                // 区名称
    private String province;                // 省（代码）
    private String city;                    // 市（代码）
    private String area;                    // 区（代码）
    private String address;                 // 地址
    private double longitude;               // 经度
    private double latitude;                // 纬度
    private String areaCode;                // 区号
    private String landline;                // 座机
    private String phone;                   // 手机号
    private String imageA;
    private String imageB;
    private double weightStartPrice;        // 重货起步价，说明：-1代表价格未知
    private double weightEndPrice;          // 重货止步价，说明：-1代表价格未知
    private double bubbleStartPrice;        // 泡货起步价，说明：-1代表价格未知
    private double bubbleEndPrice;          // 泡货止步价，说明：-1代表价格未知
    private List<AreaPrice> areaPrices;     // 区域价格集

    public static BranchInfo fromJson(JSONObject json) {
        try {
            BranchInfo info = new BranchInfo();
            info.provinceName = json.optString("province_name", null);
            info.cityName = json.optString("city_name", null);
            info.areaName = json.optString("area_name", null);
            info.province = json.optString("province", null);
            info.city = json.optString("city", null);
            info.area = json.optString("area", null);
            info.address = json.optString("address", null);
            // Missing or non-numeric coordinates become -1, so callers must read -1 as absent
            // rather than as a real position; the key here is lon, while the delivery classes read
            // lng.
            info.longitude = json.optDouble("lon", -1);
            info.latitude = json.optDouble("lat", -1);
            info.areaCode = json.optString("area_code", null);
            info.landline = json.optString("landline", null);
            info.phone = json.optString("phone", null);
            // These keys must match the payload spelling exactly, weigth_start_price and
            // weigth_end_price; any other spelling silently yields -1 because optDouble does not
            // throw.
            info.weightStartPrice = json.optDouble("weigth_start_price", -1);
            info.weightEndPrice = json.optDouble("weigth_end_price", -1);
            info.bubbleStartPrice = json.optDouble("bubble_start_price", -1);
            info.bubbleEndPrice = json.optDouble("bubble_end_price", -1);
            info.imageA = json.optString("image_a", null);
            info.imageB = json.optString("image_b", null);
            JSONArray priceArray = json.optJSONArray("area_price_list");
            // A missing or non-array area_price_list gives a length of 0, so the loop is skipped
            // and areaPrices becomes an empty list, never null.
            int length = priceArray == null ? 0 : priceArray.length();
            List<AreaPrice> list = new ArrayList<AreaPrice>(length);
            for (int i = 0; i < length; i++) {
                JSONObject jsonPrice = priceArray.getJSONObject(i);
                AreaPrice price = new AreaPrice();
                // area_id and name are required, because getString throws on a missing key and
                // control jumps to the catch. For example, three entries where the second lacks
                // name produce no BranchInfo at all. Only price may be absent, in which case it
                // reads as -1.
                price.areaId = jsonPrice.getString("area_id");
                price.name = jsonPrice.getString("name");
                price.price = jsonPrice.optDouble("price", -1);
                list.add(price);
            }
            // Wrapped as unmodifiable so that callers of getAreaPrices cannot add or remove
            // entries.
            info.areaPrices = Collections.unmodifiableList(list);
            return info;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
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

    public String getAreaCode() {
        return areaCode;
    }

    public String getLandline() {
        return landline;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageA() {
        return imageA;
    }

    public String getImageB() {
        return imageB;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public double getWeightStartPrice() {
        return weightStartPrice;
    }

    public double getWeightEndPrice() {
        return weightEndPrice;
    }

    public double getBubbleStartPrice() {
        return bubbleStartPrice;
    }

    public double getBubbleEndPrice() {
        return bubbleEndPrice;
    }

    public List<AreaPrice> getAreaPrices() {
        return areaPrices;
    }
}
