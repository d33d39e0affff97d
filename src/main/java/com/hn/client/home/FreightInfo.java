/*
 * Turns one JSON object into a FreightInfo that holds the route from the loading place to the
 * unloading place, a message and price strings. Every key is read with a throwing getter, so a
 * single missing or mistyped key makes parse return null rather than a partly filled object.
 */
package com.hn.client.home;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class FreightInfo {
	public static FreightInfo parse(JSONObject source){
		try{
			FreightInfo info = new FreightInfo();
			info.infoId = source.getString("info_id");
			// type must be present as an int, and no default is applied here.
			info.type = source.getInt("type");
			info.loadingProvince = source.getString("loading_city_province");
			info.loadingCity = source.getString("loading_city_name");
			info.loadingArea = source.getString("loading_area_name");
			info.unloadedProvince = source.getString("unloaded_city_province");
			info.unloadedCity = source.getString("unloaded_city_name");
			info.unloadedArea = source.getString("unloaded_area_name");
			info.message = source.getString("message");
			info.price = source.getString("price_str");
			info.priceHighlight = source.getString("price_str_hightlight");
			return info;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
		
	}
	private String infoId;
	private int type;
	private String loadingProvince;
	private String loadingCity;
	private String loadingArea;
	private String unloadedProvince;
	private String unloadedCity;
	private String unloadedArea;
	private String message;
	private String price;
	private String priceHighlight;
}
