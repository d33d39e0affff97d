/*
 * Represents a named coordinate with public mutable fields, built from the JSON keys lat, lng and
 * name and compared by value over all three. toString writes the same three keys back out as JSON.
 */
package com.hn.client.delivery;

import org.json.JSONException;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：地理坐标点
 */
public class GeoPoint {
    /**
     * -1 marks an unset coordinate, both as the field default and when fromJson finds no number.
     */
    public double latitude = -1;
    public double longitude = -1;
    public String name = null;

    public static GeoPoint fromJson(JSONObject json) {
        try {
            GeoPoint point = new GeoPoint();
            point.latitude = json.optDouble("lat", -1);
            point.longitude = json.optDouble("lng", -1);
            point.name = json.optString("name", null);
            return point;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoPoint)) return false;

        GeoPoint other = (GeoPoint) o;
        // Two distinct points with a null name are never equal, even at the same coordinates; only
        // the identity check above can match them.
        return name != null && name.equals(other.name) &&
                latitude == other.latitude &&
                longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        int result = name == null ? 0 : name.hashCode();
        // Adding 0.0 maps -0.0 to 0.0, matching the == comparison in equals.
        long bits = Double.doubleToLongBits(latitude + 0.0);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        bits = Double.doubleToLongBits(longitude + 0.0);
        result = 31 * result + (int) (bits ^ (bits >>> 32));
        return result;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // A null name is written as an empty string. JSONObject.put throws JSONException for a
            // NaN or infinite coordinate, and the default Object.toString is then returned
            // instead.
            json.put("name", name == null ? "" : name);
            json.put("lat", latitude);
            json.put("lng", longitude);
            return json.toString();
        } catch (JSONException e) {
            ExceptionUtil.printException(e);
            return super.toString();
        }
    }
}
