/*
 * Holds one area's id, name and price, all set by BranchInfo.fromJson through package access;
 * price is -1 when the JSON has no usable value.
 */
package com.hn.client.company;

/**
 *
 * 用途：区域价格
 */
public final class AreaPrice {
    String areaId;     // 区域代码
    String name;       // 区域名称
    double price;      // 价格，缺省为-1

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
