package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers sendGetHistoryCarpoolOrders until run, with the page size captured when the task is
 * queued.
 */
class HistoryCarpoolTask implements Runnable {
    final ConsignorApi owner;
    final int pageSize;
    final FragmentCallbacks callback;

    HistoryCarpoolTask(ConsignorApi owner, int pageSize, FragmentCallbacks callback) {
        this.owner = owner;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetHistoryCarpoolOrders(pageSize, callback);
    }
}
