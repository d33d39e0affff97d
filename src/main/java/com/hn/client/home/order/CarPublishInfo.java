/*
 * Holds a carrier's publishing form and converts it to and from JSON text. parse(String) wraps the
 * text in a JSONObject and hands it to parse(JSONObject), which reads every key with an opt
 * getter, so missing keys fall back to null, -1 or false instead of failing. toJson writes the
 * same keys back and turns the two cash flags into 1 or 0, and toString delegates to it. Setters
 * let the form be filled field by field before it is serialised.
 */
package com.hn.client.home.order;

import org.json.JSONException;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class CarPublishInfo {
	/**
	 * Absent numbers become -1, which matches the field initialisers, so a parsed object and a
	 * newly constructed one agree on what unset means.
	 */
	public static CarPublishInfo parse(JSONObject source){
		try{
			CarPublishInfo carPublishInfo = new CarPublishInfo();
			carPublishInfo.companyName = source.optString("company_name", null);
			carPublishInfo.contactName = source.optString("contact_name", null);
			carPublishInfo.contactPhone = source.optString("contact_phonenumber", null);
			carPublishInfo.carType = source.optInt("car_type", -1);
			carPublishInfo.goodsAttribute = source.optInt("goods_attribute", -1);
			carPublishInfo.weight = source.optDouble("weight", -1);
			carPublishInfo.weightLimit = source.optDouble("weight_limit", -1);
			carPublishInfo.volume = source.optDouble("volume", -1);
			carPublishInfo.volumeLimit = source.optDouble("volume_limit", -1);
			carPublishInfo.loadingCity = source.optString("loading_city", null);
			carPublishInfo.loadingAddress = source.optString("loading_address", null);
			carPublishInfo.unloadedCity = source.optString("unloaded_city", null);
			carPublishInfo.unloadedAddress = source.optString("unloaded_address", null);
			carPublishInfo.loadingTime = source.optLong("loading_time", -1);
			carPublishInfo.deliveryTime = source.optLong("delivery_time", -1);
			carPublishInfo.freightByWeight = source.optDouble("freight_by_weight", -1);
			carPublishInfo.freightByVolume = source.optDouble("freight_by_volume", -1);
			// Any non-zero integer counts as true. For example, 2 becomes true, and toJson later
			// writes it back as 1.
			carPublishInfo.cashOnDelivery = source.optInt("cash_on_delivery", 0)==0?false:true;
			carPublishInfo.cashOnArrival = source.optInt("cash_on_arrival", 0)==0?false:true;
			carPublishInfo.remark = source.optString("remark", null);
			return carPublishInfo;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	/**
	 * Malformed text makes the JSONObject constructor throw. The catch turns that into a null
	 * return, so callers must null-check the result.
	 */
	public static CarPublishInfo parse(String data){
		try{
			return parse(new JSONObject(data));
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	/**
	 * The keys here mirror the ones parse reads, so parse(toJson()) rebuilds the same values for
	 * the fields written here.
	 */
	public String toJson(){
		JSONObject source = new JSONObject();
		try {
			// A null string field is left out of the output, because put with a null value drops
			// the key. parse then reads the absent key back as null.
			source.put("company_name", companyName);
			source.put("contact_name", contactName);
			source.put("contact_phonenumber", contactPhone);
			// Numeric markers such as -1 are written as real values rather than left out, so the
			// receiver sees -1 for unset fields.
			source.put("car_type", carType);
			source.put("goods_attribute", goodsAttribute);
			source.put("weight", weight);
			source.put("weight_limit", weightLimit);
			source.put("volume", volume);
			source.put("volume_limit", volumeLimit);
			source.put("loading_city", loadingCity);
			source.put("loading_address", loadingAddress);
			source.put("unloaded_city", unloadedCity);
			source.put("unloaded_address", unloadedAddress);
			source.put("loading_time", loadingTime);
			source.put("delivery_time", deliveryTime);
			source.put("freight_by_weight", freightByWeight);
			source.put("freight_by_volume", freightByVolume);
			// The flags go out as 1 or 0, the same encoding that parse accepts.
			source.put("cash_on_delivery", cashOnDelivery?1:0);
			source.put("cash_on_arrival", cashOnArrival?1:0);
			source.put("remark", remark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return source.toString();
	}
	/**
	 * Returns the JSON text, so logging this object or concatenating it into a string yields the
	 * serialised form.
	 */
	@Override
	public String toString(){
		return toJson();
	}
	/**
	 * The initialisers use the same null, -1 and false markers that parse applies to absent keys.
	 */
	private String companyName = null;
	private String contactName = null;
	private String contactPhone = null;
	private int carType = -1;
	private String carNumber = null;
	private int goodsAttribute = -1;
	private double weight = -1;
	private double weightLimit = -1;
	private double volume = -1;
	private double volumeLimit = -1;
	private String loadingCity = null;
	private String loadingAddress = null;
	private String unloadedCity = null;
	private String unloadedAddress = null;
	/**
	 * -1 marks an unset time.
	 */
	private long loadingTime = -1;
	private long deliveryTime = -1;
	private double freightByWeight = -1;
	private double freightByVolume = -1;
	/**
	 * These are stored as booleans but carried in JSON as the integers 0 or 1.
	 */
	private boolean cashOnDelivery = false;
	private boolean cashOnArrival = false;
	private String remark = null;
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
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
	public int getCarType() {
		return carType;
	}
	public void setCarType(int carType) {
		this.carType = carType;
	}
	public int getGoodsAttribute() {
		return goodsAttribute;
	}
	public void setGoodsAttribute(int goodsAttribute) {
		this.goodsAttribute = goodsAttribute;
	}
	public double getWeight() {
		return weight;
	}
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public double getWeightLimit() {
		return weightLimit;
	}
	public void setWeightLimit(double weightLimit) {
		this.weightLimit = weightLimit;
	}
	public double getVolume() {
		return volume;
	}
	public void setVolume(double volume) {
		this.volume = volume;
	}
	public double getVolumeLimit() {
		return volumeLimit;
	}
	public void setVolumeLimit(double volumeLimit) {
		this.volumeLimit = volumeLimit;
	}
	public String getLoadingCity() {
		return loadingCity;
	}
	public void setLoadingCity(String loadingCity) {
		this.loadingCity = loadingCity;
	}
	public String getLoadingAddress() {
		return loadingAddress;
	}
	public void setLoadingAddress(String loadingAddress) {
		this.loadingAddress = loadingAddress;
	}
	public String getUnloadedCity() {
		return unloadedCity;
	}
	public void setUnloadedCity(String unloadedCity) {
		this.unloadedCity = unloadedCity;
	}
	public String getUnloadedAddress() {
		return unloadedAddress;
	}
	public void setUnloadedAddress(String unloadedAddress) {
		this.unloadedAddress = unloadedAddress;
	}
	public void setLoadingTime(long loadingTime) {
		this.loadingTime = loadingTime;
	}
	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public double getFreightByWeight() {
		return freightByWeight;
	}
	public void setFreightByWeight(double freightByWeight) {
		this.freightByWeight = freightByWeight;
	}
	public double getFreightByVolume() {
		return freightByVolume;
	}
	public void setFreightByVolume(double freightByVolume) {
		this.freightByVolume = freightByVolume;
	}
	public boolean isCashOnDelivery() {
		return cashOnDelivery;
	}
	public void setCashOnDelivery(boolean cashOnDelivery) {
		this.cashOnDelivery = cashOnDelivery;
	}
	public boolean isCashOnArrival() {
		return cashOnArrival;
	}
	public void setCashOnArrival(boolean cashOnArrival) {
		this.cashOnArrival = cashOnArrival;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
}
