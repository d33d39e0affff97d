/*
 * Parses one goods order JSON object into order number, route, goods, price, car type and contact
 * fields read through getters. Every key except volume and weight is read with a throwing getter,
 * contact name and phone included, so an order lacking any of them makes fromJson return null.
 * Volume and weight fall back to -1.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class GoodsOrder {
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
    private int goodsType;
    private String packageName;
    private double volume;
    private double weight;
    private double price;
    private String carType;
    private String contactName;
    private String contactPhone;

    /**
     * Returns either a fully filled order or null. A null input or any throwing getter ends in the
     * catch, which logs through ExceptionUtil.printException.
     */
    public static GoodsOrder fromJson(JSONObject object) {
        GoodsOrder goodsOrder = null;
        try {
            goodsOrder = new GoodsOrder();
            goodsOrder.id = object.getString("id");
            // status and goods_type must be integers or strings that parse as integers. Otherwise
            // the whole order is rejected.
            goodsOrder.status = object.getInt("status");
            goodsOrder.orderSn = object.getString("order_sn");
            goodsOrder.departureTime = object.getLong("departure_time");
            goodsOrder.loadingCityProvince = object.getString("loading_city_province");
            goodsOrder.loadingCityName = object.getString("loading_city_name");
            goodsOrder.loadingAreaName = object.getString("loading_area_name");
            goodsOrder.unloadedCityProvince = object.getString("unloaded_city_province");
            goodsOrder.unloadedCityName = object.getString("unloaded_city_name");
            goodsOrder.unloadedAreaName = object.getString("unloaded_area_name");
            goodsOrder.goodsName = object.getString("goods_name");
            goodsOrder.goodsType = object.getInt("goods_type");
            goodsOrder.packageName = object.getString("package");
            // Volume and weight default to -1 when missing or non-numeric, while price has no
            // default.
            goodsOrder.volume = object.optDouble("volume", -1);
            goodsOrder.weight = object.optDouble("weight", -1);
            goodsOrder.price = object.getDouble("price");
            goodsOrder.carType = object.getString("car_type_value");
            // Both contact keys are read with throwing getters, so they are required for the order
            // to parse at all.
            goodsOrder.contactName = object.getString("contact_name");
            goodsOrder.contactPhone = object.getString("contact_phonenumber");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            goodsOrder = null;
        }
        return goodsOrder;
    }

    public String getId() {
        return id;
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

    public String getLoadingAreaName() {  return loadingAreaName; }

    public String getUnloadedCityProvince() {
        return unloadedCityProvince;
    }

    public String getUnloadedCityName() {
        return unloadedCityName;
    }

    public String getUnloadedAreaName() { return unloadedAreaName; }

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns -1 when no usable volume was present.
     */
    public double getVolume() {
        return volume;
    }

    /**
     * Returns -1 when no usable weight was present.
     */
    public double getWeight() {
        return weight;
    }

    public double getPrice() {
        return price;
    }

    public String getCarType() {
        return carType;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }
}
