/*
 * Holds the fields of a delivery request as it is filled in, with setters for editing and a JSON
 * string form for storing or passing it on. Each field starts at an unset marker: null for text,
 * -1 for numbers and dates, and false for flags. fromJson reads every key with an optional getter
 * that falls back to those same markers, so a string from toJsonString reads back into the same
 * values. Booleans are stored in JSON as 1 or 0. fromJsonString and toJsonString are the entry and
 * exit points for the string form.
 */
package com.hn.client.order.model;

import com.hn.util.ExceptionUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryRequest {
    /**
     * These initial values double as markers for fields not yet entered. fromJson uses the same
     * markers as its defaults, so a missing key and a field that was never set look the same.
     */
    private String contactName = null;
    private String contactPhone = null;
    private String companyName = null;
    private String takingGoodsAddress = null;
    private String goodsName = null;
    /**
     * -1 marks an unset goods attribute. Any value given to setGoodsAttribute is written out as a
     * plain int.
     */
    private int goodsAttribute = -1;
    private String goodsPackage = null;
    /**
     * Weight and volume use -1 for not given. The value is serialized as-is, so -1 survives a
     * round trip through the string form.
     */
    private double weight = -1;
    private double volume = -1;
    private int carType = -1;
    private String carTypeName = null;
    private String loadingCity = null;
    private String unloadedCity = null;
    private String unloadedAddress = null;
    /**
     * Dates are longs kept exactly as the caller passes them, and -1 means no date was chosen.
     */
    private long deliveryDate = -1;
    private long arrivalDate = -1;
    private double freight = -1;
    /**
     * The four flags default to false and are serialized as 1 or 0, not as JSON booleans.
     */
    private boolean cashOnDelivery = false;
    private boolean cashOnArrival  = false;
    private boolean deliveredByCustomer = false;
    private boolean deliveryService = false;
    /**
     * -1 marks a delivery charge that was never set, in the same way as freight.
     */
    private double deliveryCharge = -1;
    private String remark = null;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTakingGoodsAddress() {
        return takingGoodsAddress;
    }

    public void setTakingGoodsAddress(String takingGoodsAddress) {
        this.takingGoodsAddress = takingGoodsAddress;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsAttribute() {
        return goodsAttribute;
    }

    public void setGoodsPackage(String goodsPackage) {
        this.goodsPackage = goodsPackage;
    }

    public String getGoodsPackage() {
        return goodsPackage;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public double getWeight() {
        return weight;
    }

    public void setLoadingCity(String loadingCity) {
        this.loadingCity = loadingCity;
    }

    public double getVolume() {
        return volume;
    }

    public void setUnloadedCity(String unloadedCity) {
        this.unloadedCity = unloadedCity;
    }

    public int getCarType() {
        return carType;
    }

    public void setUnloadedAddress(String unloadedAddress) {
        this.unloadedAddress = unloadedAddress;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLoadingCity() {
        return loadingCity;
    }

    public String getUnloadedCity() {
        return unloadedCity;
    }

    public String getUnloadedAddress() {
        return unloadedAddress;
    }

    public long getDeliveryDate() {
        return deliveryDate;
    }

    public long getArrivalDate() {
        return arrivalDate;
    }

    public double getFreight() {
        return freight;
    }

    public boolean isCashOnDelivery() {
        return cashOnDelivery;
    }

    public boolean isCashOnArrival() {
        return cashOnArrival;
    }

    public boolean isDeliveredByCustomer() {
        return deliveredByCustomer;
    }

    public boolean isDeliveryService() {
        return deliveryService;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getRemark() {
        return remark;
    }

    public void setCashOnDelivery(boolean cashOnDelivery) {
        this.cashOnDelivery = cashOnDelivery;
    }

    public void setCashOnArrival(boolean cashOnArrival) {
        this.cashOnArrival = cashOnArrival;
    }

    public void setDeliveredByCustomer(boolean deliveredByCustomer) {
        this.deliveredByCustomer = deliveredByCustomer;
    }

    public void setDeliveryService(boolean deliveryService) {
        this.deliveryService = deliveryService;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setGoodsAttribute(int goodsAttribute) {
        this.goodsAttribute = goodsAttribute;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setDeliveryDate(long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setArrivalDate(long arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * Uses only opt getters, so a missing key never throws. The catch is reached when object
     * itself is null; the method then logs through ExceptionUtil.printException and returns null.
     */
    public static DeliveryRequest fromJson(JSONObject object) {
        DeliveryRequest deliveryRequest = null;
        try {
            deliveryRequest = new DeliveryRequest();
            deliveryRequest.contactName = object.optString("contact_name", null);
            // The key here is contact_phoneNumber with a capital N, matching toJsonString. Keys
            // are case-sensitive, so the read and write sides must change together.
            deliveryRequest.contactPhone = object.optString("contact_phoneNumber", null);
            deliveryRequest.companyName = object.optString("company_name", null);
            deliveryRequest.takingGoodsAddress = object.optString("taking_goods_address", null);
            deliveryRequest.goodsName = object.optString("goods_name", null);
            // Numeric fields fall back to -1 when the key is missing or not convertible, the same
            // value their field initializers use.
            deliveryRequest.goodsAttribute = object.optInt("goods_attribute", -1);
            deliveryRequest.goodsPackage = object.optString("goods_package", null);
            deliveryRequest.weight = object.optDouble("weight", -1);
            deliveryRequest.volume = object.optDouble("volume", -1);
            deliveryRequest.carType = object.optInt("car_type", -1);
            deliveryRequest.carTypeName = object.optString("car_type_name", null);
            deliveryRequest.loadingCity = object.optString("loading_city", null);
            deliveryRequest.unloadedCity = object.optString("unloaded_city", null);
            deliveryRequest.unloadedAddress = object.optString("unloaded_address", null);
            deliveryRequest.deliveryDate = object.optLong("delivery_date", -1);
            deliveryRequest.arrivalDate = object.optLong("arrival_date", -1);
            deliveryRequest.freight = object.optDouble("freight", -1);
            // Any non-zero integer counts as true: 1 or 2 gives true, while 0 or a missing key
            // gives false.
            deliveryRequest.cashOnDelivery = object.optInt("cash_on_delivery", 0) == 0 ? false : true;
            deliveryRequest.cashOnArrival = object.optInt("cash_on_arrival", 0) == 0 ? false : true;
            deliveryRequest.deliveredByCustomer = object.optInt("delivery_by_customer", 0) == 0 ? false : true;
            deliveryRequest.deliveryService = object.optInt("delivery_service", 0) == 0 ? false : true;
            deliveryRequest.deliveryCharge = object.optDouble("delivery_charge", -1);
            deliveryRequest.remark = object.optString("remark", null);
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            deliveryRequest = null;
        }
        return deliveryRequest;
    }

    /**
     * Returns null when the text is not a JSON object, because the JSONObject constructor throws
     * and the exception is caught here. Otherwise it returns whatever fromJson produces.
     */
    public static DeliveryRequest fromJsonString(String jsonString) {
        DeliveryRequest deliveryRequest = null;
        try {
            deliveryRequest = fromJson(new JSONObject(jsonString));
        } catch (Exception e) {
            ExceptionUtil.printException(e);
        }
        return deliveryRequest;
    }

    /**
     * Writes every field under the key fromJson reads. JSONObject.put with a null value removes
     * the key, so null text fields are left out of the output and come back as null through
     * optString with a null default. Example: with only weight set to 12.5 and cashOnArrival set
     * to true, the string holds weight 12.5, cash_on_arrival 1, cash_on_delivery 0, and -1 for the
     * other numbers.
     */
    public String toJsonString(){
        JSONObject object = new JSONObject();
        try {
            object.put("contact_name", contactName);
            object.put("contact_phoneNumber", contactPhone);
            object.put("company_name", companyName);
            object.put("taking_goods_address", takingGoodsAddress);
            object.put("goods_name",this.goodsName);
            object.put("goods_attribute", goodsAttribute);
            object.put("goods_package", goodsPackage);
            object.put("weight",weight);
            object.put("volume",this.volume);
            object.put("car_type",carType);
            object.put("car_type_name",carTypeName);
            object.put("loading_city",loadingCity);
            object.put("unloaded_city",unloadedCity);
            object.put("unloaded_address",unloadedAddress);
            object.put("delivery_date",deliveryDate);
            object.put("arrival_date",arrivalDate);
            object.put("freight",freight);
            object.put("cash_on_delivery",cashOnDelivery ? 1 : 0 );
            object.put("cash_on_arrival",cashOnArrival ? 1 : 0 );
            object.put("delivery_by_customer",deliveredByCustomer ? 1 : 0 );
            object.put("delivery_service",deliveryService ? 1 : 0 );
            object.put("delivery_charge",deliveryCharge);
            object.put("remark",remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Returns the same JSON text as toJsonString, so string concatenation and logging show every
     * non-null field.
     */
    @Override
    public String toString(){
        return toJsonString();
    }
}
