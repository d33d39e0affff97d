/*
 * Builds a Banner from a JSON object in which picAddress is required and link and title may be
 * absent. parse returns null instead of throwing when the required key is missing.
 */
package com.hn.client.home;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class Banner {
	public static Banner parse(JSONObject source){
		try{
			Banner banner = new Banner();
			banner.picAddress = source.getString("picAddress");
			banner.link = source.optString("link", null);
			banner.title = source.optString("title", null);
			return banner;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private String picAddress;
	private String link;
	private String title;
	public String getPicAddress(){
		return picAddress;
	}
	public String getLink(){
		return link;
	}
	public String getTitle(){
		return title;
	}
}
