package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers sendGetHandlingCarpoolOrders until run, with the page size captured when the task is
 * queued.
 */
class HandlingCarpoolTask implements Runnable {
    final ConsignorApi owner;
    final int pageSize;
    final FragmentCallbacks callback;

    HandlingCarpoolTask(ConsignorApi owner, int pageSize, FragmentCallbacks callback) {
        this.owner = owner;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetHandlingCarpoolOrders(pageSize, callback);
    }
}
