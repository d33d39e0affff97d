/*
 * Lists connection kinds, each with a distinct single-bit code except UNAVAILABLE at zero; each
 * constant is one shared instance, so extraInfo keeps the last value set.
 */
package com.hn.app.network;

/**
 * 网络类型
 * 2G/3G/Wifi
 *
 */
public enum NetworkType{
	
	UNAVAILABLE(0x00000000,"unavailable"),
	WIFI(0x00000001, "wifi"), 
	NET_2G(0x00000002,"2gnet"),
	NET_2G_WAP(0x00000004,"2gwap"),
	NET_3G(0x00000008,"3g"),
	NET_4G(0x00000010,"4g");

	private int code;
	private String label;
	private String extraInfo;
	NetworkType(int code,String label){
		this.code = code;
		this.label = label;
	}
	
	public int getCode(){
		return code;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
