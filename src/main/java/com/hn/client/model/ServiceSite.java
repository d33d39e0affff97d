/*
 * Parses a service site from JSON with required name, icon URL, address and contact fields; any
 * missing required key makes parse report the exception and return null.
 */
package com.hn.client.model;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class ServiceSite {

	private String code;
	private String name;
	private String iconId;
	private String iconUrl;
	private String address;
	private double longitude;
	private double latitude;
	private String serviceLines;
	private String contactName;
	private String contactPhoneNumber;

	public static ServiceSite parse(JSONObject object) {
		ServiceSite serviceSite = null;
		try {
			serviceSite = new ServiceSite();
			serviceSite.code = object.getString("");
			serviceSite.name = object.getString("name");
			// Optional strings such as icon_id and service_lines default to null, not an empty
			// string.
			serviceSite.iconId = object.optString("icon_id", null);
			serviceSite.iconUrl = object.getString("icon_url");
			serviceSite.address = object.getString("address");
			// Unlike ServiceOutlet, coordinates are optional here and each defaults to -1 when
			// absent or not numeric.
			serviceSite.longitude = object.optDouble("longitude", -1);
			serviceSite.latitude = object.optDouble("latitude", -1);
			serviceSite.serviceLines = object.optString("service_lines", null);
			serviceSite.contactName = object.getString("contact_name");
			serviceSite.contactPhoneNumber = object.getString("contact_phonenumber");
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			serviceSite = null;
		}
		return serviceSite;
	}
}
