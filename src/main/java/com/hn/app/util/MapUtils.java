/*
 * Builds map bounds and AMap web page addresses. getBoundsWithMarkers turns marker positions into
 * an array for computeBounds, which makes a box centred on a given point; getMarkersBounds instead
 * fits the markers alone. The two URL builders join coordinates and optional names into query
 * text.
 */
package com.hn.app.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;

import java.util.List;

/**
 * 地图工具类
 */
public class MapUtils {

    /**
     * 获取一个中心点，能够包含上面标记
     */
    public static LatLngBounds getBoundsWithMarkers(LatLng position, List<Marker> markerList){
        int size = markerList==null?0:markerList.size();
        // Stays null when the list is null or empty, which computeBounds treats as no locations.
        LatLng[] locations = null;

        if(size > 0){
            locations = new LatLng[markerList.size()];
            for(int i=0; i<size; ++i){
                Marker marker = markerList.get(i);
                // A null marker leaves a null slot, which computeBounds skips.
                if(marker != null){
                    locations[i] = marker.getPosition();
                }
            }
        }
        return computeBounds(position, locations);
    }

    public static LatLngBounds getMarkersBounds(List<Marker> markerList){
        int size = markerList==null?0:markerList.size();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLngBounds result = null;
        // With no markers, the result stays null.
        if(size > 0){
            builder = new LatLngBounds.Builder();
            for(int i=0; i<size; ++i){
                Marker marker = markerList.get(i);
                if(marker != null){
                    builder.include(marker.getPosition());
                }
            }
            result = builder.build();
        }

        return result;
    }

    /**
     * Takes the largest latitude and longitude distance from position to any location and extends
     * that far both ways, so position is the centre: position (30, 120) with locations (31, 119.5)
     * and (29.8, 121) gives corners (31, 121) and (29, 119). A null position returns null, and no
     * locations give bounds around position alone.
     */
    public static LatLngBounds computeBounds(LatLng position, LatLng... locations){
        if(position == null)
            return null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(position);
        int size = locations==null?0:locations.length;
        int index = 0;
        double additionalLatitude = 0;
        double additionalLongtitude = 0;
        while(index < size){
            LatLng location = locations[index];
            if(location != null){
                double latSpan = Math.abs(position.latitude-location.latitude);
                if(latSpan>additionalLatitude){
                    additionalLatitude = latSpan;
                }

                double longSpan = Math.abs(position.longitude - location.longitude);
                if(longSpan > additionalLongtitude){
                    additionalLongtitude = longSpan;
                }
            }
            index++;
        }

        LatLng northeast = new LatLng(position.latitude + additionalLatitude, position.longitude + additionalLongtitude);
        LatLng southwest = new LatLng(position.latitude - additionalLatitude, position.longitude - additionalLongtitude);
        builder.include(northeast);
        builder.include(southwest);
        LatLngBounds bounds = builder.build();
        return bounds;
    }

    /**
     * 构建高德搜索页面跳转链接
     */
    public static String buildSearchUrl(double longitude,double latitude,String name){
        StringBuilder builder = new StringBuilder(64);

        // The order here is name, then latitude, then longitude.
        builder.append("http://m.amap.com/searchmore/index/user_loc=")
                .append(name)
                .append(",").append(latitude)
                .append(",").append(longitude);

        return builder.toString();
    }

    /**
     * 构建高德路线查询页面跳转链接
     * @param fromLong 出发点经度
     * @param fromLat 出发点纬度
     * @param toLong 目的地经度
     * @param toLat 目的地纬度
     */
    public static String buildRouteUrl(double fromLong,double fromLat,String fromName,
                                       double toLong,double toLat,String toName){
        StringBuilder builder = new StringBuilder(64);

        builder.append("http://m.amap.com/?");

        // Each point is longitude then latitude, with a name in parentheses only when one is
        // given, as in from=120.1,30.2(A)&to=120.3,30.4.
        builder.append("from=").append(fromLong)
                .append(",").append(fromLat);

        if(fromName != null) {
            builder.append("(").append(fromName).append(")");
        }

        builder.append("&");
        builder.append("to=").append(toLong).append(",").append(toLat);

        if(toName !=null){
            builder.append("(").append(toName).append(")");
        }

        return builder.toString();
    }
}
