/*
 * Maps a company JSON object onto a record of type, names, location names and codes, address,
 * description, coordinates, contact numbers and four image references, all read back through
 * getters. Every key is read with optInt, optString or optDouble, which fall back to a default
 * instead of throwing, so a sparse object still yields a record holding nulls and -1 values.
 */
package com.hn.client.company;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：公司信息
 */
public class CompanyInfo {
    /**
     * -1 when company_type is missing or not an integer.
     */
    private int companyType;  // 公司类型
    private String companyName;      // 公司名称
    /**
     * Filled from the key company, not from company_name.
     */
    private String companyAlias;     // 公司别名
    private String provinceName;
    private String cityName;
    private String areaName;
    private String province;         // 省（代码）
    private String city;             // 市（代码）
    private String area;             // 区（代码）
    private String companyAddress;   // 公司地址
    private String description;      // 说明
    private double longitude;        // 经度，缺省为-1
    private double latitude;         // 纬度，缺省为-1
    private String areaCode;                               // 区号
    private String landline;                               // 座机
    private String phone;                                  // 手机号
    private String imageA;
    private String imageB;
    private String imageC;
    private String imageD;

    /**
     * No reader in this method throws on a missing key. The catch therefore only fires on
     * unexpected failures, such as a null json argument raising a NullPointerException, which is
     * logged and turned into a null result.
     */
    public static CompanyInfo fromJson(JSONObject json) {
        try {
            CompanyInfo info = new CompanyInfo();
            info.companyType = json.optInt("company_type", -1);
            info.companyName = json.optString("company_name", null);
            info.companyAlias = json.optString("company", null);
            info.provinceName = json.optString("province_name", null);
            info.cityName = json.optString("city_name", null);
            info.areaName = json.optString("area_name", null);
            info.province = json.optString("province", null);
            info.city = json.optString("city", null);
            info.area = json.optString("area", null);
            info.companyAddress = json.optString("company_address", null);
            info.description = json.optString("description", null);
            // Coordinates are read from lon and lat; missing or non-numeric values leave -1.
            info.longitude = json.optDouble("lon", -1);
            info.latitude = json.optDouble("lat", -1);
            info.areaCode = json.optString("area_code", null);
            info.landline = json.optString("landline", null);
            info.phone = json.optString("phone", null);
            info.imageA = json.optString("image_a", null);
            info.imageB = json.optString("image_b", null);
            info.imageC = json.optString("image_c", null);
            info.imageD = json.optString("image_d", null);
            return info;
        } catch (Exception e){
            ExceptionUtil.printException(e);
            return null;
        }
    }

    public int getCompanyType() {
        return companyType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyAlias() {
        return companyAlias;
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

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getDescription() {
        return description;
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

    public String getImageC() {
        return imageC;
    }

    public String getImageD() {
        return imageD;
    }

    /**
     * The code fields province, city and area are exposed here under Id-suffixed names, while
     * getProvinceName, getCityName and getAreaName return the readable names.
     */
    public String getProvinceId() {
        return province;
    }

    public String getCityId() {
        return city;
    }

    public String getAreaId() {
        return area;
    }
}
