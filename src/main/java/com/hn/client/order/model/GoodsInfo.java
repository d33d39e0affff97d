/*
 * Parses one goods information JSON object covering route, goods, price and contact fields.
 * fromJson requires most keys and returns null if any is missing or of the wrong type. Contact
 * name and phone are optional and stay null when absent, and volume and weight default to -1.
 * Getters expose the parsed values.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class GoodsInfo {
    private String id;
    private String orderSn;
    private int status;
    private long departureTime;
    private String loadingCityProvince;
    private String loadingCityName;
    private String loadingAreaName;
    private String unloadedCityProvince;
    private String unloadedCityName;
    private String unloadedAreaName;
    private String goodsName;
    private int goodsTypes;
    private String goodsAttribute;
    private String packageName;
    private double volume;
    private double weight;
    private double price;
    private String carType;
    private String contactName;
    private String contactPhone;

    /**
     * Reads keys in order, and the first throwing getter aborts the parse. The exception goes to
     * ExceptionUtil.printException and null is returned, so a partly read object never escapes.
     */
    public static GoodsInfo fromJson(JSONObject object) {
        GoodsInfo goodsInfo = null;
        try {
            goodsInfo = new GoodsInfo();
            goodsInfo.id = object.getString("id");
            goodsInfo.status = object.getInt("status");
            goodsInfo.orderSn = object.getString("order_sn");
            goodsInfo.departureTime = object.getLong("departure_time");
            goodsInfo.loadingCityProvince = object.getString("loading_city_province");
            goodsInfo.loadingCityName = object.getString("loading_city_name");
            goodsInfo.loadingAreaName = object.getString("loading_area_name");
            goodsInfo.unloadedCityProvince = object.getString("unloaded_city_province");
            goodsInfo.unloadedCityName = object.getString("unloaded_city_name");
            goodsInfo.unloadedAreaName = object.getString("unloaded_area_name");
            goodsInfo.goodsName = object.getString("goods_name");
            // goods_attribute is read as text, while goods_types (with a plural key) must be an
            // integer.
            goodsInfo.goodsAttribute = object.getString("goods_attribute");
            goodsInfo.goodsTypes = object.getInt("goods_types");
            goodsInfo.packageName = object.getString("package");
            // -1 marks a missing or non-numeric volume or weight. Price, read two lines below, has
            // no fallback.
            goodsInfo.volume = object.optDouble("volume", -1);
            goodsInfo.weight = object.optDouble("weight", -1);
            goodsInfo.price = object.getDouble("price");
            goodsInfo.carType = object.getString("car_type_value");
            // The contact fields are optional: optString with a null default returns null when the
            // key is absent. getContactName and getContactPhone can therefore return null on an
            // object that parsed successfully.
            goodsInfo.contactName = object.optString("contact_name", null);
            goodsInfo.contactPhone = object.optString("contact_phonenumber", null);
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            goodsInfo = null;
        }
        return goodsInfo;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public String getLoadingCityProvince() {
        return loadingCityProvince;
    }

    public String getLoadingCityName() {
        return loadingCityName;
    }

    public String getLoadingAreaName() {
        return loadingAreaName;
    }

    public String getUnloadedCityProvince() {
        return unloadedCityProvince;
    }

    public String getUnloadedCityName() {
        return unloadedCityName;
    }

    public String getUnloadedAreaName() {
        return unloadedAreaName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsTypes() {
        return goodsTypes;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns -1 when the JSON had no usable volume.
     */
    public double getVolume() {
        return volume;
    }

    public double getWeight() {
        return weight;
    }

    public double getPrice() {
        return price;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * Returns null when the JSON had no contact_name.
     */
    public String getContactName() {
        return contactName;
    }

    /**
     * Returns null when the JSON had no contact_phonenumber.
     */
    public String getContactPhone() {
        return contactPhone;
    }

}
