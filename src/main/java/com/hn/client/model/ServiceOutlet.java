/*
 * Parses a service outlet from JSON, requiring name, coordinates, address, service number and icon
 * URL while the other fields are optional; the class declares Serializable. If any required key is
 * missing, parse reports the error and returns null.
 */
package com.hn.client.model;

import com.hn.util.ExceptionUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class ServiceOutlet implements Serializable {

	private String code;
	private String name;
	private double longitude;
	private double latitude;
	private String address;
	private String serviceNumber;
	private String iconId;
	private String iconUrl;
	private String description;
	private double distance;
	private String nameHighlight;
	private String serviceLines;

	public static ServiceOutlet parse(JSONObject object) {
		ServiceOutlet serviceOutlet = null;
		try {
			serviceOutlet = new ServiceOutlet();
			serviceOutlet.code = object.getString("");
			serviceOutlet.name = object.getString("name");
			serviceOutlet.longitude = object.getDouble("longitude");
			serviceOutlet.latitude = object.getDouble("latitude");
			serviceOutlet.address = object.getString("address");
			serviceOutlet.serviceNumber = object.getString("service_number");
			serviceOutlet.iconId = object.optString("icon_id", null);
			serviceOutlet.iconUrl = object.getString("icon_url");
			// The one-argument optString yields an empty string when desc is absent, unlike the
			// null defaults used for the other optional strings here.
			serviceOutlet.description = object.optString("desc");
			// Distance falls back to -1 when the key is absent or not a number.
			serviceOutlet.distance = object.optDouble("distance", -1);
			serviceOutlet.nameHighlight = object.optString("name_highlight", null);
			serviceOutlet.serviceLines = object.optString("service_lines", null);
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			serviceOutlet = null;
		}
		return serviceOutlet;
	}
}
