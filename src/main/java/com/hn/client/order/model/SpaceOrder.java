/*
 * Parses one space order JSON object: route, capacity, buyer name and phone, and the purchase
 * made. The capacity totals and remaining amounts are always read. goods_type then picks which
 * trio of fields receives the price, purchased amount and money: 1 fills the type-one fields using
 * purchase_space, and 2 fills the type-two fields using purchase_volume. Any missing required key
 * makes fromJson return null.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class SpaceOrder {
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
    private double priceTypeTwo;
    private double purchaseVolume;
    private double moneyTypeTwo;
    private String name;
    private String phone;
    private double totalVolume;
    private double surplusVolume;

    /**
     * Returns null on null input or on any missing or mistyped required key, after passing the
     * exception to ExceptionUtil.printException.
     */
    public static SpaceOrder fromJson(JSONObject object) {
        SpaceOrder spaceOrder = null;
        try {
            spaceOrder = new SpaceOrder();
            spaceOrder.id = object.getString("id");
            spaceOrder.status = object.getInt("status");
            spaceOrder.orderSn = object.getString("order_sn");
            spaceOrder.departureTime = object.getLong("departure_time");
            spaceOrder.loadingCityProvince = object.getString("loading_city_province");
            spaceOrder.loadingCityName = object.getString("loading_city_name");
            spaceOrder.loadingAreaName = object.getString("loading_area_name");
            spaceOrder.unloadedCityProvince = object.getString("unloaded_city_province");
            spaceOrder.unloadedCityName = object.getString("unloaded_city_name");
            spaceOrder.unloadedAreaName = object.getString("unloaded_area_name");
            spaceOrder.goodsType = object.getInt("goods_type");
            spaceOrder.goodsProperty = object.getString("goods_property");
            // All four capacity keys are required whatever the goods type is.
            spaceOrder.totalSpace = object.getDouble("total_space");
            spaceOrder.surplusSpace = object.getDouble("surplus_space");
            spaceOrder.totalVolume = object.getDouble("total_volume");
            spaceOrder.surplusVolume = object.getDouble("surplus_volume");
            // Example: goods_type 1 with price 5, purchase_space 2 and money 10 sets priceTypeOne
            // 5, purchaseSpace 2 and moneyTypeOne 10, leaving the type-two fields at 0.0. For a
            // goods_type other than 1 or 2, none of the six fields is set and the price, purchase
            // and money keys are not needed.
            if(spaceOrder.goodsType == 1) {
                spaceOrder.priceTypeOne = object.getDouble("price");
                spaceOrder.purchaseSpace = object.getDouble("purchase_space");
                spaceOrder.moneyTypeOne = object.getDouble("money");
            } else if(spaceOrder.goodsType == 2){
                spaceOrder.priceTypeTwo = object.getDouble("price");
                spaceOrder.purchaseVolume = object.getDouble("purchase_volume");
                spaceOrder.moneyTypeTwo = object.getDouble("money");
            }
            // name and phone are read after the branch, so they are required in every case.
            spaceOrder.name = object.getString("name");
            spaceOrder.phone = object.getString("phone");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            spaceOrder = null;
        }
        return spaceOrder;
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
