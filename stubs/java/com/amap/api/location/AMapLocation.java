package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix (com.amap.api.location.AMapLocation, old SDK): an Android
 * Location plus the city it lies in and its error (none).
 */
public class AMapLocation extends Location {
    private String city;
    private final AMapLocException error = new AMapLocException(0);

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public AMapLocException getAMapException() {
        return error;
    }
}
