package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers sendDealCarpoolOrder until run, with the order id captured when the task is queued.
 */
class DealCarpoolOrderTask implements Runnable {
    final ConsignorApi owner;
    final String id;
    final FragmentCallbacks callback;

    DealCarpoolOrderTask(ConsignorApi owner, String id, FragmentCallbacks callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendDealCarpoolOrder(id, callback);
    }
}
