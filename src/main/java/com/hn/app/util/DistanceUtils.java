package com.hn.app.util;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

/**
 * 距离计算工具类
 */
public class DistanceUtils {

    /**
     * 计算两个经纬度点之间的距离，单位米
     * @param startLongitude    经度
     * @param startLatitude     纬度
     * @param endLongitude      经度
     * @param endLatitude       纬度
     */
    public static float calculateDistance(double startLongitude, double startLatitude, double endLongitude, double endLatitude){
        // Arguments take longitude first, but LatLng takes latitude first, hence the swap. The
        // result is in metres.
        LatLng startPoint = new LatLng(startLatitude,startLongitude);
        LatLng endPoint = new LatLng(endLatitude,endLongitude);
        return AMapUtils.calculateLineDistance(startPoint,endPoint);
      }
}
