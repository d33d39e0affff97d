/*
 * Holds one group within a delivery branch: province and city codes, the line detail points and
 * the area price list. All of these are set by DeliveryBranch.fromJson through package access, and
 * the lists arrive unmodifiable.
 */
package com.hn.client.delivery;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 用途：线路组
 */
public final class LineGroup implements Serializable {
    List<CityLinePoint> lineDetails; // 线路信息
    List<PriceEntry> areaPrices;     // 区域价格
    String province;                 // 省（代码）
    String city;                     // 市（代码）

    public String getCity() {
        return city;
    }

    public List<CityLinePoint> getLineDetails() {
        return lineDetails;
    }

    public List<PriceEntry> getAreaPrices() {
        return areaPrices;
    }
}
