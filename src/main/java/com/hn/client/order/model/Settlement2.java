/*
 * Holds one demand record that fromJson reads from a JSON object. The fields have no setters, so
 * fromJson is the only code that fills them. Most getters return a field unchanged. Both freight
 * getters return the single price field, and the payment string is reduced to two independent
 * flags. Parsing is all-or-nothing: any failure yields null.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

/**
 * Car owner's demand detail, as shown before taking part of it. Times are in seconds.
 */
public class Settlement2 {
    private String contactName;
    private String phone;
    private String companyName;
    private String loadingProvince;
    private String loadingCity;
    private String loadingDistrict;
    private String unloadedProvince;
    private String unloadedCity;
    private String unloadedDistrict;
    private String deliveryCode;
    private String loadingAddress;
    private String unloadedAddress;
    private long loadingTime;
    private long deliveryTime;
    private int takeType;
    private double totalWeight;
    private double remainderWeight;
    private double totalVolume;
    private double remainderVolume;
    private double price;
    private String carType;
    private boolean cashOnDelivery;
    private boolean returnPayment;
    private String remark;

    /**
     * Returns null, after logging, when a required key is missing; only remarks is optional.
     */
    public static Settlement2 fromJson(JSONObject object) {
        Settlement2 s = null;
        try {
            s = new Settlement2();
            // Each getString, getLong, getInt or getDouble throws when its key is absent or its
            // value cannot be coerced to that type, and the catch turns that into null. One bad
            // key therefore discards the whole record.
            s.contactName = object.getString("contact_name");
            s.phone = object.getString("contact_phonenumber");
            s.companyName = object.getString("company");
            s.loadingProvince = object.getString("loading_city_province");
            s.loadingCity = object.getString("loading_city_name");
            s.loadingDistrict = object.getString("loading_area_name");
            s.unloadedProvince = object.getString("unloaded_city_province");
            s.unloadedCity = object.getString("unloaded_city_name");
            s.unloadedDistrict = object.getString("unloaded_area_name");
            s.deliveryCode = object.getString("ship_end_area");
            s.loadingAddress = object.getString("arrive_address");
            s.unloadedAddress = object.getString("discharge_address");
            // loadingTime comes from arrive_time and deliveryTime from departure_time; both stay
            // in seconds, so a millisecond API needs × 1000, e.g. 1500000000 becomes
            // 1500000000000.
            s.loadingTime = object.getLong("arrive_time");
            s.deliveryTime = object.getLong("departure_time");
            s.takeType = object.getInt("goods_type_value");
            // Weight totals come from the space keys and volume totals from the volume keys; each
            // remainder comes from the matching surplus key.
            s.totalWeight = object.getDouble("total_space");
            s.remainderWeight = object.getDouble("surplus_space");
            s.totalVolume = object.getDouble("total_volume");
            s.remainderVolume = object.getDouble("surplus_volume");
            // One unit price: per ton for type 1, per cubic metre for type 2.
            s.price = object.getDouble("price");
            s.carType = object.getString("car_type_value");
            String payment = object.getString("payment_method_string");
            // The string is searched for the characters '1' and '2' anywhere in it, so both flags
            // can be true together: "1,2" sets both, "2" sets only returnPayment, and "" sets
            // neither.
            s.cashOnDelivery = payment.indexOf('1') >= 0;
            s.returnPayment = payment.indexOf('2') >= 0;
            s.remark = object.optString("remarks", "");
        } catch (Exception e) {
            // Catching Exception also covers a null object, since the first getString then throws
            // NullPointerException.
            ExceptionUtil.printException(e);
            s = null;
        }
        return s;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLoadingProvince() {
        return loadingProvince;
    }

    public String getLoadingCity() {
        return loadingCity;
    }

    public String getLoadingDistrict() {
        return loadingDistrict;
    }

    public String getUnloadedProvince() {
        return unloadedProvince;
    }

    public String getUnloadedCity() {
        return unloadedCity;
    }

    public String getUnloadedDistrict() {
        return unloadedDistrict;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getLoadingAddress() {
        return loadingAddress;
    }

    public String getUnloadedAddress() {
        return unloadedAddress;
    }

    public long getLoadingTime() {
        return loadingTime;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public int getTakeType() {
        return takeType;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public double getRemainderWeight() {
        return remainderWeight;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public double getRemainderVolume() {
        return remainderVolume;
    }

    /**
     * Both freight getters return the same price field, so the unit has to come from getTakeType.
     */
    public double getFreight() {
        return price;
    }

    public double getFreightPerVolume() {
        return price;
    }

    public String getCarType() {
        return carType;
    }

    public boolean isCashOnDelivery() {
        return cashOnDelivery;
    }

    public boolean isReturnPayment() {
        return returnPayment;
    }

    public String getRemark() {
        return remark;
    }
}
