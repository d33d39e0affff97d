/*
 * Maps one cargo order JSON object onto a CargoOrder whose values are exposed only through
 * getters. parse reads nearly every key with a throwing getter, so any missing or wrongly typed
 * required key makes it return null. Only volume and weight are optional, and they default to -1.
 * There are no setters, so parse is the only code that fills the fields.
 */
package com.hn.client.home.order;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class CargoOrder {
	public static CargoOrder parse(JSONObject source){
		try{
			CargoOrder cargoOrder = new CargoOrder();
			cargoOrder.id = source.getString("id");
			cargoOrder.status = source.getInt("status");
			cargoOrder.orderSn = source.getString("order_sn");
			cargoOrder.departureTime = source.getLong("departure_time");
			cargoOrder.loadingProvince = source.getString("loading_city_province");
			cargoOrder.loadingCity = source.getString("loading_city_name");
			cargoOrder.loadingArea = source.getString("loading_area_name");
			cargoOrder.unloadedProvince = source.getString("unloaded_city_province");
			cargoOrder.unloadedCity = source.getString("unloaded_city_name");
			cargoOrder.unloadedArea = source.getString("unloaded_area_name");
			cargoOrder.goodsName = source.getString("goods_name");
			// goods_attribute is read as text here, while goods_types is read as an int.
			cargoOrder.goodsAttribute = source.getString("goods_attribute");
			cargoOrder.goodsTypes = source.getInt("goods_types");
			cargoOrder.packageInfo = source.getString("package");
			// Either measure may be missing, and -1 then means not given, so callers should test
			// for a negative value before showing it. For example, a body with only weight 3.5
			// yields volume -1 and weight 3.5.
			cargoOrder.volume = source.optDouble("volume", -1);
			cargoOrder.weight = source.optDouble("weight", -1);
			cargoOrder.price = source.getDouble("price");
			// carType holds the value of car_type_value as a string, not as a numeric code.
			cargoOrder.carType = source.getString("car_type_value");
			cargoOrder.contactName = source.getString("contact_name");
			cargoOrder.contactPhone = source.getString("contact_phonenumber");
			return cargoOrder;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private String id;
	private String orderSn;
	private int status;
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
	public String getId(){
		return id;
	}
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
