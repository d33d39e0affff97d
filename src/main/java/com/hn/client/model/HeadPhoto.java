/*
 * Reads a head photo key and URL from a JSON object; both keys are required, and if either is
 * missing parse reports the error and returns null.
 */
package com.hn.client.model;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class HeadPhoto {

	private String headPhotoKey;
	private String headPhotoUrl;

	public String getHeadPhotoKey() {
		return headPhotoKey;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public static HeadPhoto parse(JSONObject object) {
		HeadPhoto headPhoto = null;
		try {
			headPhoto = new HeadPhoto();
			headPhoto.headPhotoKey = object.getString("head_photo_key");
			headPhoto.headPhotoUrl = object.getString("head_photo_url");
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			headPhoto = null;
		}
		return headPhoto;
	}
}
