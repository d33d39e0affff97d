package com.amap.api.location;

/**
 * Stand-in for AMap's provider names (com.amap.api.location.LocationProviderProxy, old SDK).
 */
public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
