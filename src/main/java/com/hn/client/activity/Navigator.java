/*
 * Builds and starts intents for three kinds of screen: fragment screens hosted by AppActivity, a
 * dispatch activity that carries a request and a response, and route or nearby-search screens in
 * an external map app addressed by package name. Each call adds FLAG_ACTIVITY_NEW_TASK so that a
 * non-activity context can start it. The fragment and map calls return false instead of throwing
 * when building or starting the intent fails.
 */
package com.hn.client.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hn.app.UIFragment;
import com.hn.client.consignor.DispatchActivity;

public class Navigator {

	/**
	 * Extras keys that AppActivity.handleIntent reads back to rebuild the fragment.
	 */
	public static final String FRAGMENT_CLASS_KEY = "fragment_class";
	public static final String FRAGMENT_ARGS_KEY = "fragment_args";

	// 打开界面
	public static boolean openFragment(Context context,
	    Class<? extends UIFragment> fragmentClass) {
		return openFragmentWithArgs(context, fragmentClass, null);
	}

	public static boolean openFragmentWithArgs(Context context,
	    Class<? extends UIFragment> fragmentClass, Bundle args) {
		// Stays false if building or starting the intent throws, for example when fragmentClass is
		// null.
		boolean flag = false;
		try {
			Intent intent2 = new Intent(context, AppActivity.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent2.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent2.putExtra(FRAGMENT_CLASS_KEY, fragmentClass.getName());
			intent2.putExtra(FRAGMENT_ARGS_KEY, args);
			context.startActivity(intent2);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Wraps innerIntent, plus a response intent holding data and responseCode, as extras of one
	 * DispatchActivity intent.
	 */
	public static final void startDispatch(Context context, Intent innerIntent, int responseCode, Bundle data){
		Intent intent = new Intent(context, DispatchActivity.class);
		intent.putExtra("com.hn.app.intent.extra.REQUEST_INTENT", innerIntent);
		Intent responseIntent = new Intent();
		responseIntent.putExtra("data", data);
		responseIntent.putExtra("response_code", responseCode);
		intent.putExtra("com.hn.app.intent.extra.RESPONSE_DATA", responseIntent);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Asks the map app for a route between two named points, and returns false when no activity
	 * takes the intent or any step throws.
	 */
	public static final boolean openAmapRoute(Context context, double slat, double slon, String sname, 
			double dlat, double dlon, String dname){
		boolean result = false;
		try {
			Intent intent = new Intent();   
			intent.setAction("android.intent.action.VIEW");    
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setPackage("com.autonavi.minimap"); 
			StringBuilder sb = new StringBuilder(64);
			sb.append("androidamap://route?");
			sb.append("sourceApplication=").append(context.getPackageName());
			
			// Names are URI-encoded so that spaces and non-ASCII text survive in the query;
			// coordinates are written as Java's decimal form of the doubles.
			sb.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(Uri.encode(sname));
			sb.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname));
			sb.append("&dev=").append(0);
			sb.append("&t=2&m=2");
			intent.setData(Uri.parse(sb.toString()));    
			context.startActivity(intent); 
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	/**
	 * Asks the map app for places around a point, optionally filtered by keywords, and returns
	 * false on any exception.
	 */
	public static final boolean openAmapNearby(Context context, double lat, double lon, String keywords){
		boolean result = false;
		try {
			Intent intent = new Intent();   
			intent.setAction("android.intent.action.VIEW");    
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.DEFAULT");
			intent.setPackage("com.autonavi.minimap"); 
			StringBuilder sb = new StringBuilder(64);
			sb.append("androidamap://arroundpoi?");
			sb.append("sourceApplication=").append(context.getPackageName());
			
			sb.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(0);
			// A null keywords value leaves the parameter out entirely.
			if(keywords != null){
				sb.append("&keywords=").append(Uri.encode(keywords));
			}
			
			intent.setData(Uri.parse(sb.toString()));    
			context.startActivity(intent); 
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
