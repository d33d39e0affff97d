/*
 * Builds a user account from JSON: user id, auth token and phone number are required, while the
 * photo fields and name are optional. The fields are public, so the getters and direct field
 * access read the same values. parse returns null after reporting any failure.
 */
package com.hn.client.model;

import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class UserAccount {

	public String userId;
	public String authToken;
	public String headPhotoUrl;
	public String headPhotoKey;
	public int ordinal;
	public String name;
	public String phoneNumber;

	public static UserAccount parse(JSONObject object) {
		UserAccount userAccount = null;
		try {
			userAccount = new UserAccount();
			userAccount.userId = object.getString("user_id");
			userAccount.authToken = object.getString("auth_token");
			userAccount.headPhotoUrl = object.optString("head_photo_url", null);
			userAccount.headPhotoKey = object.optString("head_photo_key", null);
			// Head photo url and key must be both present or both absent
			if (StringUtils.isEmpty(userAccount.headPhotoUrl) != StringUtils.isEmpty(userAccount.headPhotoKey)) {
				throw new RuntimeException();
			}
			// Ordinal defaults to -1 when absent and has no getter, so it is read through the
			// public field.
			userAccount.ordinal = object.optInt("", -1);
			userAccount.name = object.optString("name", null);
			userAccount.phoneNumber = object.getString("phonenumber");
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			userAccount = null;
		}
		return userAccount;
	}

	public String getUserId() {
		return userId;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public String getHeadPhotoKey() {
		return headPhotoKey;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
