/*
 * Parses a logistics site that is either a park or a company, as chosen by the type key. The type
 * is checked first, and an unknown value throws inside the try, so parse returns null. A park
 * fills the park name, address and coordinates. A company fills the company fields plus a contact
 * name and phone, reading the same address, longitude and latitude keys. Start and end city are
 * required for both kinds.
 */
package com.hn.client.logistics;

import java.io.Serializable;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class LogisticsSite implements Serializable{
	public static final int TYPE_LOGISTICS_PARK = 1;
	public static final int TYPE_LOGISTICS_COMPANY = 2;
	public static LogisticsSite parse(JSONObject source){
		try{
			LogisticsSite site = new LogisticsSite();
			site.id = source.getString("id");
			site.type = source.getInt("type");
			// Rejecting other values here ensures that exactly one of the two branches below runs.
			// For example, type 3 makes parse return null.
			if(site.type != TYPE_LOGISTICS_PARK && site.type != TYPE_LOGISTICS_COMPANY){
				throw new RuntimeException("type value invalidate");
			}
			if(site.type == TYPE_LOGISTICS_PARK){
				site.parkName = source.getString("logistics_park_name");
				site.parkAddress = source.getString("address");
				site.parkLongitude = source.getDouble("longitude");
				site.parkLatitude = source.getDouble("latitude");
			}else if(site.type == TYPE_LOGISTICS_COMPANY){
				site.companyName = source.getString("company");
				site.companyAddress = source.getString("address");
				site.companyLongitude = source.getDouble("longitude");
				site.companyLatitude = source.getDouble("latitude");
				site.contactName = source.getString("contact_name");
				site.contactPhone = source.getString("contact_phonenumber");
			}
			site.startCity = source.getString("start_city");
			site.endCity = source.getString("end_city");
			return site;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private String id;
	private int type;
	private String parkName;
	private String parkAddress;
	private double parkLongitude;
	private double parkLatitude;
	private String companyName;
	private String companyAddress;
	private double companyLongitude;
	private double companyLatitude;
	private String contactName;
	private String contactPhone;
	private String startCity;
	private String endCity;
	private int index = 0;
}
