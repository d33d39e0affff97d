/*
 * Parses one arrival-side order JSON object into route, capacity and price fields exposed by
 * getters. fromJson fills the fields, and because required keys use throwing getters, any gap
 * makes it return null. The single price key goes to a field chosen by goods_type_value: 1 fills
 * priceTypeOne, 3 fills priceTypeThree, and any other value fills both with the same number.
 * clinchOrder is the one optional key and defaults to -1.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class ArrivalOrder {
    private String id;
    private int status;
    private long arriveTime;
    private String loadingCityProvince;
    private String loadingCityName;
    private String loadingAreaName;
    private String unloadedCityProvince;
    private String unloadedCityName;
    private String unloadedAreaName;
    private int goodsTypeValue;
    private String carType;
    private double totalVolume;
    private double surplusVolume;
    private double priceTypeThree;
    private double totalSpace;
    private double surplusSpace;
    private double priceTypeOne;
    private int clinchOrder;

    /**
     * Returns null when the object is null or any required key is missing or not convertible. The
     * exception is passed to ExceptionUtil.printException first.
     */
    public static ArrivalOrder fromJson(JSONObject object) {
        ArrivalOrder arrivalOrder = null;
        try {
            arrivalOrder = new ArrivalOrder();
            arrivalOrder.id = object.getString("id");
            arrivalOrder.status = object.getInt("status");
            arrivalOrder.arriveTime = object.getLong("arrive_time");
            arrivalOrder.loadingCityProvince = object.getString("loading_city_province");
            arrivalOrder.loadingCityName = object.getString("loading_city_name");
            arrivalOrder.loadingAreaName = object.getString("loading_area_name");
            arrivalOrder.unloadedCityProvince = object.getString("unloaded_city_province");
            arrivalOrder.unloadedCityName = object.getString("unloaded_city_name");
            arrivalOrder.unloadedAreaName = object.getString("unloaded_area_name");
            arrivalOrder.goodsTypeValue = object.getInt("goods_type_value");
            arrivalOrder.carType = object.getString("car_type");
            // The space and volume totals and remaining amounts are read for every goods type. All
            // four keys are therefore required, even when the price lands in only one of the price
            // fields.
            arrivalOrder.totalSpace = object.getDouble("total_space");
            arrivalOrder.surplusSpace = object.getDouble("surplus_space");
            arrivalOrder.totalVolume = object.getDouble("total_volume");
            arrivalOrder.surplusVolume = object.getDouble("surplus_volume");
            // Example: goods_type_value 3 with price 80 gives priceTypeThree 80 and priceTypeOne
            // 0.0. A value of 1 gives the reverse, and 2 gives 80 in both.
            if (arrivalOrder.goodsTypeValue == 1) {
                arrivalOrder.priceTypeOne = object.getDouble("price");
            } else if (arrivalOrder.goodsTypeValue == 3) {
                arrivalOrder.priceTypeThree = object.getDouble("price");
            } else {
                // For types other than 1 and 3, price is copied into both price fields. The
                // capacity fields end with the same values read just above.
                arrivalOrder.totalSpace = object.getDouble("total_space");
                arrivalOrder.surplusSpace = object.getDouble("surplus_space");
                arrivalOrder.priceTypeOne = object.getDouble("price");
                arrivalOrder.totalVolume = object.getDouble("total_volume");
                arrivalOrder.surplusVolume = object.getDouble("surplus_volume");
                arrivalOrder.priceTypeThree = object.getDouble("price");
            }
            // An absent or non-integer clinchOrder becomes -1 instead of failing the parse.
            arrivalOrder.clinchOrder = object.optInt("clinchOrder", -1);
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            arrivalOrder = null;
        }
        return arrivalOrder;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public String getLoadingCityProvince() {
        return loadingCityProvince;
    }

    public String getLoadingCityName() {
        return loadingCityName;
    }

    public String getUnloadedCityProvince() {
        return unloadedCityProvince;
    }

    public String getUnloadedCityName() {
        return unloadedCityName;
    }

    public int getGoodsTypeValue() {
        return goodsTypeValue;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public double getSurplusVolume() {
        return surplusVolume;
    }

    public double getPriceTypeThree() {
        return priceTypeThree;
    }

    public double getTotalSpace() {
        return totalSpace;
    }

    public double getSurplusSpace() {
        return surplusSpace;
    }

    public double getPriceTypeOne() {
        return priceTypeOne;
    }

    public String getLoadingAreaName() {
        return loadingAreaName;
    }

    public String getUnloadedAreaName() {
        return unloadedAreaName;
    }

    public String getCarType() {
        return carType;
    }

    /**
     * -1 means the JSON carried no usable clinchOrder.
     */
    public int getClinchOrder() {
        return clinchOrder;
    }
}
