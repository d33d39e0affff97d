/*
 * Parses the detail view of a space order into route, capacity, purchase and contact fields. The
 * steps run in a fixed order: identity and route keys, then capacity, then a goods_type branch
 * that fills either the type-one (space) or the type-two (volume) price, purchase and money
 * fields, then name and phone. Every key read is required except those in the branch not taken.
 * Any failure makes fromJson return null.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class SpaceOrderDetail {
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
    private int goodsType;
    private String goodsProperty;
    private double totalSpace;
    private double surplusSpace;
    private double priceTypeOne;
    private double purchaseSpace;
    private double moneyTypeOne;
    private double totalVolume;
    private double surplusVolume;
    private double priceTypeTwo;
    private double purchaseVolume;
    private double moneyTypeTwo;
    private String name;
    private String phone;

    /**
     * Returns null for null input or any missing required key. The exception is passed to
     * ExceptionUtil.printException first.
     */
    public static SpaceOrderDetail fromJson(JSONObject object) {
        SpaceOrderDetail spaceOrderDetail = null;
        try {
            spaceOrderDetail = new SpaceOrderDetail();
            spaceOrderDetail.id = object.getString("id");
            spaceOrderDetail.status = object.getInt("status");
            spaceOrderDetail.orderSn = object.getString("order_sn");
            spaceOrderDetail.departureTime = object.getLong("departure_time");
            spaceOrderDetail.loadingCityProvince = object.getString("loading_city_province");
            spaceOrderDetail.loadingCityName = object.getString("loading_city_name");
            spaceOrderDetail.loadingAreaName = object.getString("loading_area_name");
            spaceOrderDetail.unloadedCityProvince = object.getString("unloaded_city_province");
            spaceOrderDetail.unloadedCityName = object.getString("unloaded_city_name");
            spaceOrderDetail.unloadedAreaName = object.getString("unloaded_area_name");
            spaceOrderDetail.goodsType = object.getInt("goods_type");
            spaceOrderDetail.goodsProperty = object.getString("goods_property");
            // Space and volume capacity are read before the branch, so all four keys must be
            // present for either goods type.
            spaceOrderDetail.totalSpace = object.getDouble("total_space");
            spaceOrderDetail.surplusSpace = object.getDouble("surplus_space");
            spaceOrderDetail.totalVolume = object.getDouble("total_volume");
            spaceOrderDetail.surplusVolume = object.getDouble("surplus_volume");
            // Example: goods_type 2 with price 3, purchase_volume 4 and money 12 sets priceTypeTwo
            // 3, purchaseVolume 4 and moneyTypeTwo 12, and the type-one fields stay at 0.0. Any
            // goods_type other than 1 or 2 leaves all six at 0.0.
            if(spaceOrderDetail.goodsType == 1) {
                spaceOrderDetail.priceTypeOne = object.getDouble("price");
                spaceOrderDetail.purchaseSpace = object.getDouble("purchase_space");
                spaceOrderDetail.moneyTypeOne = object.getDouble("money");
            } else if(spaceOrderDetail.goodsType == 2){
                spaceOrderDetail.priceTypeTwo = object.getDouble("price");
                spaceOrderDetail.purchaseVolume = object.getDouble("purchase_volume");
                spaceOrderDetail.moneyTypeTwo = object.getDouble("money");
            }
            // These are read after the branch, so both keys are required whatever goods_type is.
            spaceOrderDetail.name = object.getString("name");
            spaceOrderDetail.phone = object.getString("phone");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            spaceOrderDetail = null;
        }
        return spaceOrderDetail;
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

    public int getGoodsType() {
        return goodsType;
    }

    public double getPriceTypeOne() {
        return priceTypeOne;
    }

    public double getPurchaseSpace() {
        return purchaseSpace;
    }

    /**
     * Stays at 0.0 unless goods_type was 1.
     */
    public double getMoneyTypeOne() {
        return moneyTypeOne;
    }

    public double getPriceTypeTwo() {
        return priceTypeTwo;
    }

    public double getTotalSpace() {
        return totalSpace;
    }

    public double getSurplusSpace() {
        return surplusSpace;
    }

    public double getTotalVolume() {
        return totalVolume;
    }

    public double getSurplusVolume() {
        return surplusVolume;
    }

    public double getPurchaseVolume() {
        return purchaseVolume;
    }

    /**
     * Stays at 0.0 unless goods_type was 2.
     */
    public double getMoneyTypeTwo() {
        return moneyTypeTwo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
