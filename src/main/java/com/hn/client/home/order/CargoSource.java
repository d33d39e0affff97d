/*
 * Parses a cargo source from JSON, including total and remaining capacity, and picks one of two
 * pricing groups by goods_type_value. A value of 1 fills the space price, purchased space and
 * money fields, and 2 fills the volume counterparts from the same price and money keys. Any other
 * value fills neither group, leaving those six fields at 0.0. All other keys are required, so a
 * missing one makes parse return null.
 */
package com.hn.client.home.order;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class CargoSource {
	public static CargoSource parse(JSONObject source){
		try{
			CargoSource cargoSource = new CargoSource();
			cargoSource.id = source.getString("id");
			cargoSource.status = source.getInt("status");
			cargoSource.orderSn = source.getString("order_sn");
			cargoSource.departureTime = source.getLong("departure_time");
			cargoSource.loadingProvince = source.getString("loading_city_province");
			cargoSource.loadingCity = source.getString("loading_city_name");
			cargoSource.loadingArea = source.getString("loading_area_name");
			cargoSource.unloadedProvince = source.getString("unloaded_city_province");
			cargoSource.unloadedCity = source.getString("unloaded_city_name");
			cargoSource.unloadedArea = source.getString("unloaded_area_name");
			cargoSource.goodsTypeValue = source.getInt("goods_type_value");
			cargoSource.goodsProperty = source.getString("goods_property");
			// The capacity totals and remainders are read for both pricing types, whatever
			// goods_type_value says.
			cargoSource.totalSpace = source.getDouble("total_space");
			cargoSource.surplusSpace = source.getDouble("surplus_space");
			cargoSource.totalVolume = source.getDouble("total_volume");
			cargoSource.surplusVolume = source.getDouble("surplus_volume");
			// The same price and money keys feed different fields, so callers must check
			// getGoodsTypeValue before choosing which getters to read. For example, type 2 with
			// price 50 and purchase_volume 3 sets volumePrice to 50 and purchaseVolume to 3, while
			// spacePrice stays 0.0.
			if(cargoSource.goodsTypeValue == 1){
				cargoSource.spacePrice = source.getDouble("price");
				cargoSource.purchaseSpace = source.getDouble("purchase_space");
				cargoSource.spaceMoney = source.getDouble("money");
			}else if(cargoSource.goodsTypeValue == 2){
				cargoSource.volumePrice = source.getDouble("price");
				cargoSource.purchaseVolume = source.getDouble("purchase_volume");
				cargoSource.volumeMoney = source.getDouble("money");
			}
			cargoSource.contactName = source.getString("contact_name");
			cargoSource.contactPhone = source.getString("contact_phonenumber");
			return cargoSource;
		}catch(Exception e){
			// On failure, control falls through to the trailing return null below.
			ExceptionUtil.printException(e);
		}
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
	/**
	 * 1 selects space pricing and 2 selects volume pricing. Any other value leaves both groups
	 * unset.
	 */
	private int goodsTypeValue;
	private String goodsProperty;
	private double totalVolume;
	private double surplusVolume;
	private double totalSpace;
	private double surplusSpace;
	/**
	 * Only one of the two groups below is filled per instance, and the other keeps Java's default
	 * of 0.0.
	 */
	private double spacePrice;
	private double purchaseSpace;
	private double spaceMoney;
	private double volumePrice;
	private double purchaseVolume;
	private double volumeMoney;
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
	public int getGoodsTypeValue() {
		return goodsTypeValue;
	}
	public double getSpacePrice() {
		return spacePrice;
	}
	public double getPurchaseSpace() {
		return purchaseSpace;
	}
	public double getSpaceMoney() {
		return spaceMoney;
	}
	public double getVolumePrice() {
		return volumePrice;
	}
	public double getPurchaseVolume() {
		return purchaseVolume;
	}
	public double getVolumeMoney() {
		return volumeMoney;
	}
	public String getContactName() {
		return contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public double getTotalVolume() {
		return totalVolume;
	}
	public double getSurplusVolume() {
		return surplusVolume;
	}
	public double getTotalSpace() {
		return totalSpace;
	}
	public double getSurplusSpace() {
		return surplusSpace;
	}
	
}
