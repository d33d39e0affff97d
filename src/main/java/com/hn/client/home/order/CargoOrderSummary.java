/*
 * Reads a shorter form of a cargo order from JSON: route, goods name, package, type, size, price
 * and car type, without an order number or contact details. Required keys use throwing getters.
 * volume and weight are optional, with -1 marking a value that was not given. On any failure, the
 * catch reports the exception and control falls through to the trailing return null.
 */
package com.hn.client.home.order;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class CargoOrderSummary {
	public static CargoOrderSummary parse(JSONObject source){
		try{
			CargoOrderSummary cargoOrderSummary = new CargoOrderSummary();
			cargoOrderSummary.id = source.getString("id");
			cargoOrderSummary.status = source.getInt("status");
			cargoOrderSummary.departureTime = source.getLong("departure_time");
			cargoOrderSummary.loadingProvince = source.getString("loading_city_province");
			cargoOrderSummary.loadingCity = source.getString("loading_city_name");
			cargoOrderSummary.loadingArea = source.getString("loading_area_name");
			cargoOrderSummary.unloadedProvince = source.getString("unloaded_city_province");
			cargoOrderSummary.unloadedCity = source.getString("unloaded_city_name");
			cargoOrderSummary.unloadedArea = source.getString("unloaded_area_name");
			cargoOrderSummary.goodsName = source.getString("goods_name");
			cargoOrderSummary.packageInfo = source.getString("package");
			// This reads goods_type, a different key from the goods_types used by CargoOrder and
			// CargoOrderDetail, so the payload for this class must carry this exact key.
			cargoOrderSummary.goodsType = source.getInt("goods_type");
			// Example: a row with weight 1.2 and no volume gives volume -1 and weight 1.2.
			cargoOrderSummary.volume = source.optDouble("volume", -1);
			cargoOrderSummary.weight = source.optDouble("weight", -1);
			cargoOrderSummary.price = source.getDouble("price");
			cargoOrderSummary.carType = source.getString("car_type_value");
			return cargoOrderSummary;
		}catch(Exception e){
			ExceptionUtil.printException(e);
		}
		// Reached only after the catch, since the try block returns the built object on success.
		return null;
	}
	private String id;
	private int status;
	private long departureTime;
	private String loadingProvince;
	private String loadingCity;
	private String loadingArea;
	private String unloadedProvince;
	private String unloadedCity;
	private String unloadedArea;
	private String goodsName;
	private int goodsType;
	private String packageInfo;
	private double volume;
	private double weight;
	private double price;
	private String carType;
	public String getId(){
		return id;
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
	public int getGoodsType() {
		return goodsType;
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
	public String getPackageInfo() {
		return packageInfo;
	}
	
}
