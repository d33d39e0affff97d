/*
 * Reads six order counters from a JSON object and exposes counts through four getters. Every
 * counter uses optInt with a default of 0, so missing keys give zero counts instead of a parse
 * failure.
 */
package com.hn.client.home;

import com.hn.util.ExceptionUtil;

import org.json.JSONObject;

public class OrderCounts {
	public static OrderCounts parse(JSONObject source){
		try{
			OrderCounts orderCounts = new OrderCounts();
			orderCounts.releaseLackCount = source.optInt("myReleaseLackCount", 0);
			orderCounts.lsGrabLackOrderCount = source.optInt("myLsGrabLackOrderCount", 0);
			orderCounts.grabSourceOrderCount = source.optInt("myGrabSourceOrderCount", 0);
			
			orderCounts.releaseSourceCount = source.optInt("myReleaseSourceCount", 0);
			orderCounts.grabLackOrderCount = source.optInt("myGrabLackOrderCount", 0);
			orderCounts.lsGrabSourceOrderCount = source.optInt("myLsGrabSourceOrderCount", 0);
			return orderCounts;
		}catch(Exception e){
			ExceptionUtil.printException(e);
			return null;
		}
	}
	private int releaseLackCount;
	private int lsGrabLackOrderCount;
	private int grabSourceOrderCount;
	private int releaseSourceCount;
	private int grabLackOrderCount;
	private int lsGrabSourceOrderCount;
	/**
	 * Returns the count read from myGrabLackOrderCount. The getter names and the JSON key names
	 * differ, so trace each getter to its key before editing.
	 */
	public int getConsignorCarpoolOrderCount() {
		return grabLackOrderCount;
	}
	public int getConsignorSourceOfGoodsOrderCount() {
		return lsGrabSourceOrderCount;
	}
	public int getCarownerCarpoolOrderCount() {
		return lsGrabLackOrderCount;
	}
	public int getCarownerSourceOfGoodsOrderCount() {
		return grabSourceOrderCount;
	}
	
}
