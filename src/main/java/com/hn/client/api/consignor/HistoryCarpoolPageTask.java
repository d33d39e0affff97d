/*
 * Keeps a page size and an untyped callback until run. It then reaches the private
 * doGetHistoryCarpoolOrders through CarOwnerApi.access$2800, which is the only way in from this
 * class.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class HistoryCarpoolPageTask implements Runnable {
    final CarOwnerApi api;
    final int pageSize;
    final ApiCallback funciton;

    HistoryCarpoolPageTask(final CarOwnerApi api, final int pageSize,
                           final ApiCallback funciton) {
        super();
        this.api = api;
        this.pageSize = pageSize;
        this.funciton = funciton;
    }

    @Override
    public void run() {
        CarOwnerApi.access$2800(api, pageSize, funciton);
    }
}
