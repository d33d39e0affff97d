/*
 * Carries route search criteria (origin, destination and keyword), parsed from JSON and written
 * back out by toString, with value equality over all three fields.
 */
package com.hn.client.delivery;

import org.json.JSONException;
import org.json.JSONObject;

import com.hn.util.ExceptionUtil;

/**
 *
 * 用途：线路查询条件
 */
public class RouteQuery {
    public String original;
    public String destination;
    public String keyword;

    public static RouteQuery fromJson(JSONObject json) {
        try {
            RouteQuery query = new RouteQuery();
            query.original = json.optString("original", null);
            query.destination = json.optString("destination", null);
            query.keyword = json.optString("keyword", null);
            return query;
        } catch (Exception e) {
            ExceptionUtil.printException(e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteQuery)) return false;

        RouteQuery other = (RouteQuery) o;
        // Equality needs all three fields to be non-null and equal. If any field on this side is
        // null the result is false, so a query with only an origin never equals another, not even
        // an identical copy.
        return original != null && original.equals(other.original) &&
                destination != null && destination.equals(other.destination) &&
                keyword != null && keyword.equals(other.keyword);
    }

    @Override
    public int hashCode() {
        int result = original != null ? original.hashCode() : 0;
        result = 31 * result + (destination != null ? destination.hashCode() : 0);
        result = 31 * result + (keyword != null ? keyword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are written as empty strings, so the output always has all three keys;
            // unlike GeoPoint, a failure here is not logged.
            json.put("original", original == null ? "" : original);
            json.put("destination", destination == null ? "" : destination);
            json.put("keyword", keyword == null ? "" : keyword);
            return json.toString();
        } catch (JSONException e) {
            return super.toString();
        }
    }
}
