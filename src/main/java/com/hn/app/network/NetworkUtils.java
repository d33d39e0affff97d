/*
 * Classifies the active connection as WIFI, 2G, 2G WAP or 3G, falling back to UNAVAILABLE, and
 * records a network name on the returned constant; isNetworkAvailable reduces that result to yes
 * or no.
 */
package com.hn.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 * 
 */
public class NetworkUtils{
	
	/**
	 * 获取网络类型
	 */
	public static NetworkType getNetworkType(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		NetworkType netType = null;
		// No active network, or one that is not connected, ends as UNAVAILABLE.
		if(activeNetworkInfo != null && activeNetworkInfo.isConnected()){
			if(activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
				netType = NetworkType.WIFI;
			}
			// Mobile subtypes above 4 map to NET_3G; for example, subtype 2 with extra info
			// containing "wap" gives NET_2G_WAP.
			if(activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				// 子类型 0..4 视为 2G
				if(activeNetworkInfo.getSubtype() <= 4){
					if(isWap(activeNetworkInfo.getExtraInfo())){
						netType = NetworkType.NET_2G_WAP;
					} else {
						netType = NetworkType.NET_2G;
					}
				} else {
					netType = NetworkType.NET_3G;
				}
			}
		}
		if(netType == null){
			netType = NetworkType.UNAVAILABLE;
		}
		// WIFI is labelled "wifi"; other results take the connection's extra info, or its subtype
		// name when that is null, and UNAVAILABLE with no active network keeps its earlier
		// extraInfo.
		if(netType == NetworkType.WIFI){
			netType.setExtraInfo("wifi");
		} else if(activeNetworkInfo != null) {
			netType.setExtraInfo(getNetworkName(activeNetworkInfo));
		}
		return netType;
	}
	
	private static String getNetworkName(NetworkInfo info){
		String name = info.getExtraInfo();
		if(name == null){
			name = info.getSubtypeName();
		}
		return name;
	}
	
	/**
	 * The match is case sensitive, and null gives false.
	 */
	public static boolean isWap(String netName){
		return netName != null && netName.contains("wap");
	}

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context){
        NetworkType networkType = getNetworkType(context);
        return networkType.getCode() != NetworkType.UNAVAILABLE.getCode();
    }
}
