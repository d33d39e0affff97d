/*
 * Parses one goods listing JSON object into order number, route, goods, price and car type fields
 * read through getters. fromJson reads nearly every key with throwing getters, so one missing or
 * mistyped required key makes it return null rather than a partial object. Volume and weight are
 * the only optional keys and fall back to -1.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class GoodsDetail {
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
    private String goodsProperty;
    private String packageName;
    private double volume;
    private double weight;
    private double price;
    private String carType;

    /**
     * Returns null for a null object or for any missing required key, after handing the exception
     * to ExceptionUtil.printException. Callers must check the result before using it.
     */
    public static GoodsDetail fromJson(JSONObject object) {
        GoodsDetail goodsDetail = null;
        try {
            goodsDetail = new GoodsDetail();
            goodsDetail.id = object.getString("id");
            goodsDetail.orderSn = object.getString("order_sn");
            goodsDetail.status = object.getInt("status");
            goodsDetail.departureTime = object.getLong("departure_time");
            goodsDetail.loadingCityProvince = object.getString("loading_city_province");
            goodsDetail.loadingCityName = object.getString("loading_city_name");
            goodsDetail.loadingAreaName = object.getString("loading_area_name");
            goodsDetail.unloadedCityProvince = object.getString("unloaded_city_province");
            goodsDetail.unloadedCityName = object.getString("unloaded_city_name");
            goodsDetail.unloadedAreaName = object.getString("unloaded_area_name");
            goodsDetail.goodsName = object.getString("goods_name");
            // goods_type must be an integer or a string that parses as one. Anything else throws,
            // and the whole parse returns null.
            goodsDetail.goodsType = object.getInt("goods_type");
            goodsDetail.goodsProperty = object.getString("goods_property");
            goodsDetail.packageName = object.getString("package");
            // A missing or non-numeric volume or weight becomes -1, so listings without them still
            // parse.
            goodsDetail.volume = object.optDouble("volume", -1);
            goodsDetail.weight = object.optDouble("weight", -1);
            // Price has no default, unlike the two lines above, so a listing without it is
            // rejected.
            goodsDetail.price = object.getDouble("price");
            // The car type comes from car_type_value and is kept as text.
            goodsDetail.carType = object.getString("car_type_value");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            goodsDetail = null;
        }
        return goodsDetail;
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

    public int getGoodsType() {
        return goodsType;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns -1 when the source had no usable volume.
     */
    public double getVolume() {
        return volume;
    }

    /**
     * Returns -1 when the source had no usable weight.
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
}
