/*
 * Parses a logistics company's id, name, address, contact and route cities from JSON. Every key is
 * required, so a missing key makes parse return null. end_city_line is kept as one string without
 * splitting.
 */
package com.hn.client.logistics;

import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

public class CompanyInfo {
	public static CompanyInfo parse(JSONObject source){
		try{
			CompanyInfo info = new CompanyInfo();
			info.id = source.getString("id");
			info.company = source.getString("company");
			info.address = source.getString("address");
			info.contactName = source.getString("contact_name");
			info.contactPhone = source.getString("contact_phonenumber");
			info.startCity = source.getString("start_city");
			info.endCityLine = source.getString("end_city_line");
			return info;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private String id;
	private String company;
	private String address;
	private String contactName;
	private String contactPhone;
	private String startCity;
	private String endCityLine;
}
