/*
 * Parses a delivery order from JSON into an object with getters only. It holds identity, status,
 * departure time, route, goods data, a name and phone, plus optional price and size figures.
 * Required keys use throwing getters, and any failure makes parse return null through the trailing
 * return. The optional keys use different fallbacks: -1 for price and 0 for weights and volumes.
 */
package com.hn.client.home.order;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class DeliveryOrder {
	public static DeliveryOrder parse(JSONObject source){
		try{
			DeliveryOrder deliveryOrder = new DeliveryOrder();
			deliveryOrder.id = source.getString("id");
			deliveryOrder.orderSn = source.getString("order_sn");
			deliveryOrder.status = source.getInt("status");
			deliveryOrder.departureTime = source.getLong("departure_time");
			deliveryOrder.loadingProvince = source.getString("loading_city_province");
			deliveryOrder.loadingCity = source.getString("loading_city_name");
			deliveryOrder.loadingArea = source.getString("loading_area_name");
			deliveryOrder.unloadedProvince = source.getString("unloaded_city_province");
			deliveryOrder.unloadedCity = source.getString("unloaded_city_name");
			deliveryOrder.unloadedArea = source.getString("unloaded_area_name");
			deliveryOrder.goodsProperty = source.getString("goods_property");
			// goods_type is read as an int, while goods_property is read as text.
			deliveryOrder.goodsType = source.getInt("goods_type");
			// name and phone come from the keys name and phone, not from the contact_ keys that
			// the other order classes read.
			deliveryOrder.name = source.getString("name");
			deliveryOrder.phone = source.getString("phone");
			// A missing price gives -1, so a negative value marks absence. A missing size gives 0,
			// which cannot be told apart from a real zero.
			deliveryOrder.price = source.optDouble("price", -1);
			deliveryOrder.priceAlt = source.optDouble("price", -1);
			// Example: a body with total_weight 10 and no weight key gives totalWeight 10.0 and
			// weight 0.0.
			deliveryOrder.totalWeight = source.optDouble("total_weight", 0);
			deliveryOrder.weight = source.optDouble("weight", 0);
			deliveryOrder.totalVolume = source.optDouble("total_volume", 0);
			deliveryOrder.volume = source.optDouble("volume", 0);
			return deliveryOrder;
		}catch(Exception e){
			ExceptionUtil.printException(e);
		}
		// Reached only when the try block threw.
		return null;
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
	private int goodsType;
	private String goodsProperty;
	private double price;
	private double priceAlt;
	private double totalVolume;
	private double volume;
	private double totalWeight;
	private double weight;
	private String name;
	private String phone;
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
	public int getGoodsType() {
		return goodsType;
	}
	public double getPrice() {
		return price;
	}
	public double getPriceAlt(){
		return priceAlt;
	}
	public double getTotalVolume() {
		return totalVolume;
	}
	public double getVolume() {
		return volume;
	}
	public double getTotalWeight() {
		return totalWeight;
	}
	public double getWeight() {
		return weight;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	
}
