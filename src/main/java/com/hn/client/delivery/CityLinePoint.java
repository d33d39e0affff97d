/*
 * Holds one direct-line city outlet: its district name, address, landline area code and number,
 * mobile number, coordinates, two images, and low/high prices for heavy and bulky goods. The
 * fields are package-private and have no setters, so code in the same package fills them and other
 * code only reads them. Many getters are alias pairs or triples that return the same field, so a
 * value changed for one name changes for the others too.
 */
package com.hn.client.delivery;

import java.io.Serializable;

/**
 *
 * 用途：直达城市网点
 */
public final class CityLinePoint implements Serializable {
    /**
     * Filled by DeliveryBranch.fromJson; -1 marks an absent price or coordinate.
     */
    String area;                // 区（名称）
    String address;             // 地址
    String areaCode;            // 区号
    String landline;            // 座机
    String phoneNumber;         // 手机号
    double longitude;           // 经度
    double latitude;            // 纬度
    String imageA;
    String imageB;
    double weightStartPrice;    // 重货最低价
    double weightEndPrice;      // 重货最高价
    double bubbleStartPrice;    // 泡货最低价
    double bubbleEndPrice;      // 泡货最高价

    /**
     * getAreaName, getDistrict and getName all return the single area field.
     */
    public String getAreaName() {
        return area;
    }

    public String getDistrict() {
        return area;
    }

    public String getName() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getLandlineArea() {
        return areaCode;
    }

    public String getLandline() {
        return landline;
    }

    public String getLandlineNumber() {
        return landline;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the same phoneNumber field as getPhoneNumber.
     */
    public String getContactName() {
        return phoneNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getImageA() {
        return imageA;
    }

    public String getImageB() {
        return imageB;
    }

    /**
     * getImageUrl0 and getImageUrl1 read the same two fields as getImageA and getImageB.
     */
    public String getImageUrl0() {
        return imageA;
    }

    public String getImageUrl1() {
        return imageB;
    }

    /**
     * Each price field has two getter names: weight prices via MinWeightPrice/MaxWeightPrice and
     * HeavyMinPrice/HeavyMaxPrice, bubble prices via MinVolumePrice/MaxVolumePrice and
     * BulkMinPrice/BulkMaxPrice.
     */
    public double getMinWeightPrice() {
        return weightStartPrice;
    }

    public double getMaxWeightPrice() {
        return weightEndPrice;
    }

    public double getHeavyMinPrice() {
        return weightStartPrice;
    }

    public double getHeavyMaxPrice() {
        return weightEndPrice;
    }

    public double getMinVolumePrice() {
        return bubbleStartPrice;
    }

    public double getMaxVolumePrice() {
        return bubbleEndPrice;
    }

    public double getBulkMinPrice() {
        return bubbleStartPrice;
    }

    public double getBulkMaxPrice() {
        return bubbleEndPrice;
    }
}
