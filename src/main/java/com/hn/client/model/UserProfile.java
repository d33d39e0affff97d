/*
 * Parses a user's profile from JSON, requiring only the phone number; name and real name default
 * to empty strings, unlike UserAccount, where name defaults to null. The head photo URL and key
 * must be both set or both empty, otherwise parse reports the error and returns null.
 */
package com.hn.client.model;

import com.hn.text.StringUtils;
import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class UserProfile {

	private String headPhotoUrl;
	private String headPhotoKey;
	private int sex;
	private String name;
	private String phoneNumber;
	private String realName;

	public static UserProfile parse(JSONObject object) {
		UserProfile userProfile = null;
		try {
			userProfile = new UserProfile();
			userProfile.headPhotoUrl = object.optString("head_photo_url", null);
			userProfile.headPhotoKey = object.optString("head_photo_key", null);
			if (StringUtils.isEmpty(userProfile.headPhotoUrl) != StringUtils.isEmpty(userProfile.headPhotoKey)) {
				throw new RuntimeException();
			}
			// Sex defaults to -1 when absent or not an integer.
			userProfile.sex = object.optInt("", -1);
			userProfile.name = object.optString("name", "");
			userProfile.realName = object.optString("real_name", "");
			// The phone number is the only required key, so a profile holding nothing else still
			// parses.
			userProfile.phoneNumber = object.getString("phonenumber");
			if (StringUtils.isEmpty(userProfile.headPhotoUrl) != StringUtils.isEmpty(userProfile.headPhotoKey)) {
				throw new RuntimeException();
			}
		} catch (Exception e) {
			ExceptionUtil.printException(e);
			userProfile = null;
		}
		return userProfile;
	}


	public String getHeadPhotoUrl() {
		return headPhotoUrl;
	}

	public String getHeadPhotoKey() {
		return headPhotoKey;
	}

	public int getSex() {
		return sex;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}


	public String getRealName() {
		return realName;
	}
}
