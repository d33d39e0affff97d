/*
 * Captures a page size and callback; running it calls sendGetHandlingCarpoolOrders on the owning
 * ConsignorApi, which reports a SpaceOrder page or null.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class HandlingCarpoolTask implements Runnable {
    final ConsignorApi owner;
    final int pageSize;
    final ApiCallback callback;

    HandlingCarpoolTask(ConsignorApi owner, int pageSize, ApiCallback callback) {
        this.owner = owner;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetHandlingCarpoolOrders(pageSize, callback);
    }
}
