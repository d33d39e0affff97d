/*
 * Turns one order JSON object into a read-only record of contact, route, goods, price, payment and
 * delivery data, read back through getters. The static fromJson is the only place fields are set.
 * It reads most keys with throwing getters, so a single missing or mistyped required key makes it
 * return null rather than a partly filled object. Payment and delivery choices arrive as strings
 * and are reduced to two flags each by looking for the digits 1 and 2. The fare key is read only
 * when the second delivery flag is set.
 */
package com.hn.client.home.order;

import com.hn.util.ExceptionUtil;
import org.json.JSONObject;

public class OrderDetail {
    private String id;
    private String orderSn;
    private int status;
    private String contactName;
    private String contactPhone;
    private String company;
    private String deliveryAddress;
    private String loadingCityProvince;
    private String loadingCityName;
    private String loadingAreaName;
    private String unloadedCityProvince;
    private String unloadedCityName;
    private String unloadedAreaName;
    private String arriveAddress;
    private String goodsName;
    private int goodsType;
    private String packageName;
    private double volume;
    private double weight;
    private double price;
    private boolean paymentOptionOne;
    private boolean paymentOptionTwo;
    private long departureTime;
    private long arriveTime;
    private String carType;
    private boolean deliveryOptionOne;
    private boolean deliveryOptionTwo;
    private double fareFee;
    private String remarks;

    /**
     * Reads keys in a fixed order. The first getString, getInt, getDouble or getLong that finds
     * its key missing or not convertible throws. The catch passes the exception to
     * ExceptionUtil.printException and the method returns null, so callers must null-check. A null
     * object also ends in the catch, through the NullPointerException from the first read.
     */
    public static OrderDetail fromJson(JSONObject object) {
        OrderDetail orderDetail = null;
        try {
            orderDetail = new OrderDetail();
            orderDetail.id = object.getString("id");
            orderDetail.orderSn = object.getString("order_sn");
            orderDetail.status = object.getInt("status");
            orderDetail.contactName = object.getString("contact_name");
            orderDetail.contactPhone = object.getString("contact_phonenumber");
            orderDetail.company = object.getString("company");
            orderDetail.deliveryAddress = object.getString("delivery_address");
            orderDetail.loadingCityProvince = object.getString("loading_city_province");
            orderDetail.loadingCityName = object.getString("loading_city_name");
            orderDetail.loadingAreaName = object.getString("loading_area_name");
            orderDetail.unloadedCityProvince = object.getString("unloaded_city_province");
            orderDetail.unloadedCityName = object.getString("unloaded_city_name");
            orderDetail.unloadedAreaName = object.getString("unloaded_area_name");
            orderDetail.arriveAddress = object.getString("arrive_address");
            orderDetail.goodsName = object.getString("goods_name");
            orderDetail.packageName = object.getString("package");
            orderDetail.goodsType = object.getInt("goods_type");
            // Volume and weight are optional: a missing or non-numeric value becomes -1, which
            // callers can read as not given. Price, read next, has no default and must be present.
            orderDetail.volume = object.optDouble("volume", -1);
            orderDetail.weight = object.optDouble("weight", -1);
            orderDetail.price = object.getDouble("price");
            String paymentMethodString = object.getString("payment_method_string");
            // The flags are substring tests on the text. For "1,2" both options become true, for
            // "2" only option two does, and a string containing neither digit leaves both false.
            orderDetail.paymentOptionOne = paymentMethodString != null && paymentMethodString.indexOf(String.valueOf(1)) >= 0;
            paymentMethodString = object.getString("payment_method_string");
            orderDetail.paymentOptionTwo = paymentMethodString != null && paymentMethodString.indexOf(String.valueOf(2)) >= 0;
            orderDetail.departureTime = object.getLong("departure_time");
            orderDetail.arriveTime = object.getLong("arrive_time");
            String deliveryMethodString = object.getString("delivery_method_string");
            // Delivery flags follow the same digit test as payment: a "1" anywhere sets option one
            // and a "2" anywhere sets option two.
            orderDetail.deliveryOptionOne = deliveryMethodString != null && deliveryMethodString.indexOf(String.valueOf(1)) >= 0;
            deliveryMethodString = object.getString("delivery_method_string");
            orderDetail.deliveryOptionTwo = deliveryMethodString != null && deliveryMethodString.indexOf(String.valueOf(2)) >= 0;
            // fare_price is only required when delivery option two is set. Otherwise fareFee stays
            // at 0.0, and a missing fare_price does not fail the parse.
            if (orderDetail.deliveryOptionTwo) {
                orderDetail.fareFee = object.getDouble("fare_price");
            }
            orderDetail.carType = object.getString("car_type_value");
            // Remarks fall back to an empty string, so getRemarks on a parsed object does not
            // return null.
            orderDetail.remarks = object.optString("remarks", "");
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            orderDetail = null;
        }
        return orderDetail;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCompany() {
        return company;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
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

    public String getArriveAddress() {
        return arriveAddress;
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
     * Returns -1 when the JSON gave no usable volume.
     */
    public double getVolume() {
        return volume;
    }

    /**
     * Returns -1 when the JSON gave no usable weight.
     */
    public double getWeight() {
        return weight;
    }

    public double getPrice() {
        return price;
    }

    public boolean isPaymentOptionOne() {
        return paymentOptionOne;
    }

    public boolean isPaymentOptionTwo() {
        return paymentOptionTwo;
    }

    public long getDepartureTime() {
        return departureTime;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public String getCarType() {
        return carType;
    }

    public boolean isDeliveryOptionOne() {
        return deliveryOptionOne;
    }

    public boolean isDeliveryOptionTwo() {
        return deliveryOptionTwo;
    }

    /**
     * Returns the value read from fare_price, or 0.0 when delivery option two was not set.
     */
    public double getDeliveryFee() {
        return fareFee;
    }

    public String getRemarks() {
        return remarks;
    }
}
