/*
 * Parses an entry with an id, name and price from JSON. id and name are required, while a missing
 * price becomes 0 and can be replaced later through setPrice.
 */
package com.hn.client.home.order;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class PriceItem {
	public static PriceItem parse(JSONObject source){
		try{
			PriceItem priceItem = new PriceItem();
			priceItem.id = source.getString("id");
			priceItem.name = source.getString("name");
			priceItem.price = source.optDouble("price", 0);
			return priceItem;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	public void setPrice(double price) {
		this.price = price;
	}
	private String id;
	private String name;
	private double price;
	public String getId(){
		return id;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	
}
