/*
 * Supplies a fixed application key string through a static getter.
 */
package com.hn.client.recharge.alipay;

public class AppConstants {

    public static final String getAppKey() {
        return "app_is" ;
    }
}
