package com.amap.api.location;

import android.location.LocationListener;

/**
 * Stand-in for AMap's location callback (com.amap.api.location.AMapLocationListener, old SDK),
 * which extended Android's LocationListener.
 */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
