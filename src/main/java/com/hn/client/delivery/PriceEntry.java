/*
 * One named price within a LineGroup, set by DeliveryBranch.fromJson; price is -1 when absent.
 */
package com.hn.client.delivery;

import java.io.Serializable;

/**
 *
 * 用途：价格条目
 */
public final class PriceEntry implements Serializable {
    String name;    // 名称
    double price;   // 价格，缺省为-1

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
