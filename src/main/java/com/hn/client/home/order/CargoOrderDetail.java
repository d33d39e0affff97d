/*
 * Parses a detailed cargo order from JSON into an object whose fields are filled only by parse.
 * Required keys are read with throwing getters, so a single missing or mistyped key turns the
 * whole result into null. Only volume and weight are optional, and they fall back to -1. The keys
 * match the ones CargoOrder reads, so a change to the server's key names affects both classes.
 */
package com.hn.client.home.order;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class CargoOrderDetail {
	public static CargoOrderDetail parse(JSONObject source){
		try{
			CargoOrderDetail cargoOrderDetail = new CargoOrderDetail();
			cargoOrderDetail.id = source.getString("id");
			// status stays a raw int, and its meaning is not defined in this class.
			cargoOrderDetail.status = source.getInt("status");
			cargoOrderDetail.orderSn = source.getString("order_sn");
			cargoOrderDetail.departureTime = source.getLong("departure_time");
			cargoOrderDetail.loadingProvince = source.getString("loading_city_province");
			cargoOrderDetail.loadingCity = source.getString("loading_city_name");
			cargoOrderDetail.loadingArea = source.getString("loading_area_name");
			cargoOrderDetail.unloadedProvince = source.getString("unloaded_city_province");
			cargoOrderDetail.unloadedCity = source.getString("unloaded_city_name");
			cargoOrderDetail.unloadedArea = source.getString("unloaded_area_name");
			cargoOrderDetail.goodsName = source.getString("goods_name");
			cargoOrderDetail.goodsAttribute = source.getString("goods_attribute");
			cargoOrderDetail.goodsTypes = source.getInt("goods_types");
			cargoOrderDetail.packageInfo = source.getString("package");
			// For example, a body that has volume 2 but no weight key gives volume 2.0 and weight
			// -1, while a missing price key makes parse return null.
			cargoOrderDetail.volume = source.optDouble("volume", -1);
			cargoOrderDetail.weight = source.optDouble("weight", -1);
			// price is mandatory here, unlike volume and weight.
			cargoOrderDetail.price = source.getDouble("price");
			cargoOrderDetail.carType = source.getString("car_type_value");
			cargoOrderDetail.contactName = source.getString("contact_name");
			cargoOrderDetail.contactPhone = source.getString("contact_phonenumber");
			return cargoOrderDetail;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private String id;
	private String orderSn;
	private int status;
	/**
	 * Copied as-is from departure_time, with no conversion here.
	 */
	private long departureTime;
	private String loadingProvince;
	private String loadingCity;
	private String loadingArea;
	private String unloadedProvince;
	private String unloadedCity;
	private String unloadedArea;
	private String goodsName;
	private int goodsTypes;
	private String goodsAttribute;
	private String packageInfo;
	private double volume;
	private double weight;
	private double price;
	private String carType;
	private String contactName;
	private String contactPhone;
	public String getOrderSn() {
		return orderSn;
	}
	public int getStatus(){
		return status;
	}
	public long getDepartureTime() {
		return departureTime;
	}
	public String getLoadingProvince() {
		return loadingProvince;
	}
	public String getLoadingCity() {
		return loadingCity;
	}
	public String getLoadingArea() {
		return loadingArea;
	}
	public String getUnloadedProvince() {
		return unloadedProvince;
	}
	public String getUnloadedCity() {
		return unloadedCity;
	}
	public String getUnloadedArea() {
		return unloadedArea;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public int getGoodsTypes() {
		return goodsTypes;
	}
	public String getPackageInfo() {
		return packageInfo;
	}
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
	public String getContactName() {
		return contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	
}
