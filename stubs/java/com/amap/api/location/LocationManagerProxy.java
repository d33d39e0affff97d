package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's old location API (com.amap.api.location.LocationManagerProxy), which no
 * served SDK has. It hands on to Android's LocationManager: "lbs" (or any name the manager does
 * not know) means the network provider, plus GPS once setGpsEnable(true). A negative minTime asks
 * for one fix. Fixes arrive on the main thread as AMapLocation; the city is the fix's "city" extra,
 * else the Geocoder's locality.
 */
public class LocationManagerProxy {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Each call builds a new proxy with its own listener map, unlike AMap's getInstance, which
     * hands back one shared proxy; so removeUpdates and destory only reach listeners registered
     * through the same instance.
     */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        removeUpdates(listener);
        final Relay relay = new Relay(listener, minTime < 0);
        relays.put(listener, relay);
        List<String> providers = new ArrayList<String>();
        List<String> known = manager.getAllProviders();
        providers.add(known.contains(provider) ? provider : LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled && !providers.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        Location last = null;
        for (String p : providers) {
            if (known.contains(p)) {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
        }
        if (last != null) {
            final Location fix = last;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    relay.onLocationChanged(fix);
                }
            });
            if (relay.once) {
                return;
            }
        }
        for (String p : providers) {
            if (known.contains(p)) {
                manager.requestLocationUpdates(p, Math.max(minTime, 0), minDistance, relay, Looper.getMainLooper());
            }
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            relay.listener = null;
            manager.removeUpdates(relay);
        }
    }

    public void destory() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(relays.keySet())) {
            removeUpdates(listener);
        }
    }

    AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        Bundle extras = location.getExtras();
        if (extras != null && extras.getString("city") != null) {
            result.setCity(extras.getString("city"));
        } else if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result.setCity(found.get(0).getLocality());
                }
            } catch (IOException e) {
                // no city without a geocoder answer
            }
        }
        return result;
    }

    private class Relay implements LocationListener {
        AMapLocationListener listener;
        final boolean once;

        Relay(AMapLocationListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        @Override
        public void onLocationChanged(Location location) {
            AMapLocationListener target = listener;
            if (target == null) {
                return;
            }
            if (once) {
                removeUpdates(target);
            }
            target.onLocationChanged(toAMapLocation(location));
        }
    }
}
