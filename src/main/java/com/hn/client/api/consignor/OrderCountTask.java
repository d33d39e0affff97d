/*
 * Holds a HomeApi and an untyped callback; run calls the package-private doGetOrderCountInfo
 * directly.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class OrderCountTask implements Runnable {
    final HomeApi api;
    final ApiCallback function;

    OrderCountTask(final HomeApi api, final ApiCallback function) {
        super();
        this.api = api;
        this.function = function;
    }

    @Override
    public void run() {
        api.doGetOrderCountInfo(function);
    }
}
